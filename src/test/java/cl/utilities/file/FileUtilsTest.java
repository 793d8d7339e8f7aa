/*
 * Exercises FileUtils inside a new folder under the system temp directory, which setUp creates for
 * each test and tearDown removes with deleteFolder. The first test chains writing, appending,
 * reading, copying, listing, name checks and two kinds of delete on the same two files, so each
 * step relies on what the earlier ones left behind. The second test expects reading a missing file
 * to raise LMS_NoDataAvailable.
 */
package cl.utilities.file;

import java.io.File;
import java.util.List;

import cl.LMS.exception.LMS_NoDataAvailable;
import junit.framework.TestCase;

public class FileUtilsTest extends TestCase {

    static {
        // read once when FileUtils loads
        System.setProperty("SLEEP_BETWEEN_RETRIES", "10");
    }

    private File dir;

    protected void setUp() {
        // System.nanoTime in the folder name gives each test its own folder.
        dir = new File(System.getProperty("java.io.tmpdir"), "fileutilstest" + System.nanoTime());
        dir.mkdirs();
    }

    protected void tearDown() {
        FileUtils.deleteFolder(dir);
    }

    public void testWriteAppendReadCopyListDelete() throws Exception {
        File f = new File(dir, "a.txt");
        FileUtils.writeFileWRetry(f, "one");
        FileUtils.appendFile(f, "two", true, true);
        // The assertion expects the append to end with a newline and the write to add none, so
        // "one" followed by "two" reads back as "onetwo\n", one line in the list below.
        assertEquals("onetwo\n", FileUtils.readFile(f, true));
        List lines = FileUtils.readFileIntoList(f);
        assertEquals(1, lines.size());

        File copy = new File(dir, "b.txt");
        assertTrue(FileUtils.copy_file(f, copy));
        assertEquals("onetwo\n", FileUtils.readFileWRetry(copy));

        String[] names = FileUtils.listFileNames(dir, new FileUtils.ExtensionFilter(".txt"), 4);
        assertEquals(2, names.length);
        // Per these assertions, the method gives false for "A", whose lower-case form names the
        // existing a.txt, and true for the unused name "c".
        assertFalse(FileUtils.checkForDuplicateFilename("A", ".txt", dir));
        assertTrue(FileUtils.checkForDuplicateFilename("c", ".txt", dir));

        // suffixDelete renames instead of removing: b.txt is gone but b.txt_DEL now exists.
        assertTrue(FileUtils.suffixDelete(copy));
        assertFalse(copy.exists());
        assertTrue(new File(dir, "b.txt_DEL").exists());
        // retryDeleteFile gives true when it removes an existing file and false once the file is
        // already gone.
        assertTrue(FileUtils.retryDeleteFile(f));
        assertFalse(FileUtils.retryDeleteFile(f));
    }

    /** A missing file is reported as no data, with the LMS failure code F41. */
    public void testReadMissingFileGivesF41() throws Exception {
        try {
            FileUtils.readFileWRetry(new File(dir, "none.txt"));
            fail("no exception");
        } catch (LMS_NoDataAvailable ex) {
            assertEquals("F41", ex.getErrorFailureCode());
        }
    }
}
