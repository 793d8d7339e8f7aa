/*
 * Checks that the server search dialog accepts a folder only when the product's version file sits
 * under that folder's year subfolder, and that it then writes root.ref pointing at the year
 * folder. setUp builds the server tree in a temporary folder, and each test builds a separate
 * client config folder with configFolder. The dialog is then made on the event thread by
 * searchDisplay and driven by enterAndClickOk, which locates the text field and the OK button
 * through the recursive find. The installer test runs InstallerSearchDisplay.install on its own
 * thread, since install returns only after OK, and polls the open windows until the dialog
 * appears.
 */
package cl.utilities.LocateServer;

import cl.launcher.LauncherKeys;
import cl.ui.core.UICommonKeys;

import com.zerog.ia.api.pub.InstallerProxy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * The server search dialog's OK, run as LocateServer and as the installer's custom action.
 * Needs a display (the CI runs under xvfb-run).
 */
public class LocateServerTest extends TestCase {

    /**
     * Root of everything a test creates, so the recursive delete in tearDown clears it all.
     */
    private File tmp;
    /**
     * The folder typed into the dialog; the product lies below its 2005 subfolder, so root.ref is
     * expected to read this path plus "/2005".
     */
    private File server;

    protected void setUp() throws Exception {
        // Cleared so a value set elsewhere in the same JVM does not carry into these tests.
        System.clearProperty("STANDALONE");
        tmp = Files.createTempDirectory("locate").toFile();
        // the server keeps the product under its year: <server>/2005/CL Applications/ALG1/ALG1_version
        server = new File(tmp, "server");
        File product = new File(server, "2005/CL Applications/ALG1");
        product.mkdirs();
        // The presence of this file under the year folder is what makes the server folder
        // acceptable.
        write(new File(product, "ALG1_version"), "2005");
    }

    protected void tearDown() {
        // The dialogs' windows are not disposed here; only the files are removed.
        delete(tmp);
    }

    /** OK refuses a folder without the version file and writes root.ref for the server (through its year). */
    public void testOkWritesRootRefOnlyForTheServerFolder() throws Exception {
        // The client side, apart from the server tree; root.ref is written into this folder.
        File config = configFolder(new File(tmp, "client"));
        LocateServer ls = new LocateServer();
        // The year that is joined to the entered path: entering .../server makes root.ref read
        // .../server/2005.
        ls.product_year_d = "2005";
        SearchDisplay sd = searchDisplay(ls, config);

        // tmp contains the server folder but has no tmp/2005/CL Applications/ALG1/ALG1_version, so
        // OK must refuse it: no root.ref, not finished, and the error label is shown.
        enterAndClickOk(sd, tmp.getPath());
        assertFalse(new File(config, "root.ref").exists());
        assertFalse(ls.isFinished());
        // The error label is found by its exact text, taken from the same localized key the dialog
        // uses.
        assertNotNull(find(sd, JLabel.class, LauncherKeys.getString("LAUNCHER_SERVER_SEARCH_ERROR")));

        // The same dialog stays usable after a refusal, and the second OK succeeds.
        enterAndClickOk(sd, server.getPath());
        assertEquals(server.getPath() + "/2005", read(new File(config, "root.ref")));
        assertTrue(ls.isFinished());
    }

    /** With no Launcher.config the folders alone decide, and OK saves root.ref. */
    public void testOkWithoutLauncherConfig() throws Exception {
        File config = configFolder(new File(tmp, "client"));
        // With the file naming the version file gone, the entered server folder is still accepted.
        new File(config, "Launcher.config").delete();
        LocateServer ls = new LocateServer();
        ls.product_year_d = "2005";
        SearchDisplay sd = searchDisplay(ls, config);

        enterAndClickOk(sd, server.getPath());
        assertEquals(server.getPath() + "/2005", read(new File(config, "root.ref")));
        assertTrue(ls.isFinished());
    }

    /** The installer example's path: install(proxy) shows the dialog and returns once OK saved root.ref. */
    public void testInstallReturnsAfterOk() throws Exception {
        File installDir = new File(tmp, "install");
        // The config folder is USER_INSTALL_DIR joined with THIS_PRODUCT_YEAR, which is where the
        // action is expected to write root.ref.
        File config = configFolder(new File(installDir, "2005"));
        final InstallerProxy proxy = new InstallerProxy();
        proxy.setVariable("USER_INSTALL_DIR", installDir.getPath());
        proxy.setVariable("THIS_PRODUCT_YEAR", "2005");
        proxy.setVariable("Tutor_Folder", "ALG1");
        final InstallerSearchDisplay action = new InstallerSearchDisplay();
        // One-element array that carries an exception out of the anonymous thread, since captured
        // locals must be final.
        final Exception[] failure = new Exception[1];
        Thread installer = new Thread() {
            public void run() {
                try {
                    action.install(proxy);
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        };
        installer.start();

        SearchDisplay sd = null;
        // Polls up to 100 times, every 100 ms, for about ten seconds, until a showing
        // SearchDisplay exists.
        for (int i = 0; i < 100 && sd == null; i++) {
            Thread.sleep(100);
            Window[] windows = Window.getWindows();
            for (int w = 0; w < windows.length; w++)
                if (windows[w] instanceof SearchDisplay && windows[w].isShowing())
                    sd = (SearchDisplay) windows[w];
        }
        assertNotNull("no dialog shown", sd);
        enterAndClickOk(sd, server.getPath());
        // A timeout of ten seconds; the thread no longer being alive proves that install returned
        // once OK had been clicked.
        installer.join(10000);
        assertFalse(installer.isAlive());
        assertNull(failure[0]);
        assertTrue(action.isFinished());
        assertEquals(server.getPath() + "/2005", read(new File(config, "root.ref")));
    }

    /** <parent>/CL Applications/ALG1 holding a Launcher.config that names the version file. */
    private static File configFolder(File parent) throws Exception {
        // Same layout as the server's product folder, but with no year level.
        File config = new File(parent, "CL Applications/ALG1");
        config.mkdirs();
        write(new File(config, "Launcher.config"), "versionFile=ALG1_version\n");
        return config;
    }

    /** The search dialog of ls, made on the event thread, reading config's Launcher.config. */
    private static SearchDisplay searchDisplay(final LocateServer ls, final File config) throws Exception {
        // One-element array that returns the dialog out of the Runnable.
        final SearchDisplay[] sd = new SearchDisplay[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                sd[0] = new SearchDisplay(ls, false);
                // The folder where the dialog reads Launcher.config and writes root.ref.
                sd[0].setConfigFileDirectory(config);
            }
        });
        return sd[0];
    }

    private static void enterAndClickOk(final SearchDisplay sd, final String location) throws Exception {
        // Runs on the event thread and waits for it; doClick fires the OK action synchronously, so
        // the caller's assertions see its result.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextField) find(sd, JTextField.class, null)).setText(location);
                ((AbstractButton) find(sd, AbstractButton.class, UICommonKeys.getString("OK"))).doClick();
            }
        });
    }

    /** The first component of that class (with that text, if given) in c's tree. */
    private static Component find(Component c, Class type, String text) {
        // Checks c before its children, depth first, and returns the first match. A text may only
        // be given for JLabel or AbstractButton types, because other components are cast to
        // AbstractButton.
        if (type.isInstance(c) && (text == null
                || text.equals(c instanceof JLabel ? ((JLabel) c).getText() : ((AbstractButton) c).getText())))
            return c;
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                Component found = find(children[i], type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static void write(File f, String s) throws Exception {
        // Uses the platform's default encoding; the contents written here are plain ASCII.
        FileWriter w = new FileWriter(f);
        w.write(s);
        w.close();
    }

    private static String read(File f) throws Exception {
        // Decoded with the default charset, matching how write stored the text.
        return new String(Files.readAllBytes(f.toPath()));
    }

    private static void delete(File f) {
        // listFiles returns null for a plain file, which ends the recursion; folders are emptied
        // before they are deleted.
        File[] children = f.listFiles();
        if (children != null)
            for (int i = 0; i < children.length; i++)
                delete(children[i]);
        f.delete();
    }
}
