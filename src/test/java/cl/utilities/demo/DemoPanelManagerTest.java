/*
 * Builds a DemoPanelManager from Properties on the event thread; the curricula tree comes from a
 * temporary properties file written in setUp. demo.* keys set the window, while <panel>.<n>.<key>
 * keys define each panel's options, and otherpanel, launchpanel and backtopanel move between
 * panels. Options are driven by calling the mouse listeners of the component that holds their
 * label, and the tree is checked through its model. The window's size is compared across repeated
 * shows. tearDown disposes the manager and deletes the file.
 */
package cl.utilities.demo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import junit.framework.TestCase;

/**
 * The demo.properties file read into panels and actions; an option switches the panel; the curricula
 * tree; showing the window again keeps its size. Needs a display (the CI runs under xvfb-run).
 */
public class DemoPanelManagerTest extends TestCase {

    /**
     * Curricula properties file: curriculumN, then .unitM, then .sectionK, with .student on a
     * section.
     */
    private File curricula;
    /**
     * Set inside the event-thread Runnable and disposed in tearDown.
     */
    private DemoPanelManager manager;

    protected void setUp() throws Exception {
        curricula = File.createTempFile("curricula", ".properties");
        FileWriter w = new FileWriter(curricula);
        // Geometry has no unit, and Equations has two sections.
        w.write("rootname=Curricula\ncurriculum1=Algebra I\ncurriculum1.unit1=Equations\n"
                + "curriculum1.unit1.section1=One-Step\ncurriculum1.unit1.section1.student=_Alg Unit01-1\n"
                + "curriculum1.unit1.section2=Two-Step\ncurriculum2=Geometry\n");
        w.close();
    }

    protected void tearDown() throws Exception {
        // Null when loadFromProperties did not complete.
        if (manager != null)
            manager.dispose();
        curricula.delete();
    }

    public void testPropertiesMakePanelsAndActions() throws Exception {
        final Properties p = new Properties();
        p.setProperty("demo.root", "main");
        p.setProperty("demo.title", "Demo");
        p.setProperty("demo.bgpanel", "demo_background.gif");
        p.setProperty("demo.width", "600");
        p.setProperty("demo.height", "400");
        p.setProperty("main.1.label", "Welcome");
        p.setProperty("main.2.label", "Sections");
        p.setProperty("main.2.otherpanel", "sections");
        p.setProperty("sections.1.label", "Tree");
        p.setProperty("sections.1.curriculafile", curricula.getPath());
        p.setProperty("sections.1.launchpanel", "sections");
        p.setProperty("sections.2.label", "Back");
        p.setProperty("sections.2.backtopanel", "main");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                manager = DemoPanelManager.loadFromProperties(p);
            }
        });

        // The content pane holds one card per panel, with sections before main.
        Component[] cards = manager.getContentPane().getComponents();
        assertEquals(2, cards.length);
        DemoPanel sections = (DemoPanel) cards[0];
        DemoPanel main = (DemoPanel) cards[1];
        assertEquals("sections", sections.getLabel());
        assertEquals("main", main.getLabel());
        assertTrue(main.isVisible());

        // the "Sections" option switches to its panel, "Back" returns
        click(label(main, "Sections"));
        // The click on "Sections" shows that panel and hides main.
        assertTrue(sections.isVisible());
        assertFalse(main.isVisible());
        click(label(sections, "Back"));
        assertTrue(main.isVisible());

        // curriculum -> unit -> section; a unit with no section and a curriculum with no unit
        TreeNode root = (TreeNode) find(sections, JTree.class).getModel().getRoot();
        // The root node takes its name from rootname.
        assertEquals("Curricula", root.toString());
        assertEquals(2, root.getChildCount());
        // First unit of the first curriculum, Algebra I.
        TreeNode unit = root.getChildAt(0).getChildAt(0);
        assertEquals("Equations", unit.toString());
        assertEquals(2, unit.getChildCount());
        assertEquals("Two-Step", unit.getChildAt(1).toString());
        // Geometry, with no unit, has no children.
        assertEquals(0, root.getChildAt(1).getChildCount());

        // showing the window again keeps its size (the first show only makes the window's peer)
        show();
        // The first show is only a warm-up; the size is compared between the second and third
        // shows.
        manager.setVisible(false);
        Dimension first = show();
        manager.setVisible(false);
        assertEquals(first, show());
    }

    public void testNoBackgroundImage() throws Exception {
        // main names an image folder before reading demo.properties
        System.setProperty("CL_ImageBase", curricula.getParent());
        // Without demo.bgpanel, no background image is set.
        final Properties p = new Properties();
        p.setProperty("demo.root", "main");
        p.setProperty("main.1.label", "Welcome");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                manager = DemoPanelManager.loadFromProperties(p);
            }
        });
        // Only checks that the window opens with no background image.
        show();
        assertTrue(manager.isShowing());
        // Cleared so that later tests do not use this image folder.
        System.clearProperty("CL_ImageBase");
    }

    private Dimension show() throws Exception {
        // setVisible is called from the test thread, and the empty invokeAndWait waits until the
        // events it queued have run before the size is read.
        manager.setVisible(true);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        return manager.getSize();
    }

    /** The option component holding the label with that text. */
    private static Component label(Container panel, String text) {
        // The parent is returned because the option component that holds the label is the one with
        // the mouse listeners.
        Component c = find(panel, JLabel.class, text);
        assertNotNull(text, c);
        return c.getParent();
    }

    private static void click(final Component c) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Listeners are called directly with a one-click MOUSE_CLICKED event, on the event
                // thread, so no real mouse is needed.
                MouseListener[] listeners = c.getMouseListeners();
                for (int i = 0; i < listeners.length; i++)
                    listeners[i].mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            }
        });
    }

    private static JTree find(Component c, Class type) {
        return (JTree) find(c, type, null);
    }

    private static Component find(Component c, Class type, String text) {
        // When a text is given the component is cast to JLabel, and the text must appear between
        // '>' and '<', as it does in the labels' markup.
        if (type.isInstance(c) && (text == null || ((JLabel) c).getText().indexOf(">" + text + "<") != -1))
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
}
