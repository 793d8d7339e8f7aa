package cl.utilities.Logging;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;

import cl.utilities.file.FileUtils;
import junit.framework.TestCase;

public class LoggerTest extends TestCase {

    /** Messages logged before setLogName are kept and written with the later ones; shutdown gives the console back. */
    public void testLogsIntoTheLogrootFolder() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "loggertest" + System.nanoTime());
        dir.mkdirs();
        System.setProperty("LOGROOT", dir.getAbsolutePath());
        System.setProperty("mylevel", "");
        PrintStream console = System.out;
        Logger.log("buffered before the name");
        Logger.setLogName("unit");
        Logger.log("mylevel", "a level that is on");
        Logger.log("otherlevel", "a level that is off");
        Logger.shutdown();
        assertSame(console, System.out);

        String text = FileUtils.readFile(new File(dir, "unit" + Logger.LOG_EXT));
        assertTrue(text, text.indexOf("buffered before the name") >= 0);
        assertTrue(text, text.indexOf("a level that is on") >= 0);
        assertTrue(text, text.indexOf("a level that is off") < 0);
        FileUtils.deleteFolder(dir);
    }

    /** Strings are found, and so is a standard collection, whose fields can't be opened. */
    public void testInstanceFinderReportsStringsAndCollections() {
        assertTrue(InstanceFinder.findInstances(new Object[] {"text"}, String.class));
        assertTrue(InstanceFinder.findInstances(new Object[] {new ArrayList()}, ArrayList.class));
    }
}
