/*
 * Builds a Test_SMOutputProcessing panel, types "3*x+4" into its first text field and clicks its
 * first button on the Swing event thread, then checks that the second field shows the ASCII form,
 * that some text area holds the MathML and the debug tree, and that some label carries an image.
 */
package cl.utilities.sm.test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/** The output-processing window turns a typed expression into its ASCII, MathML and debug forms and an image. */
public class OutputProcessingWindowTest extends TestCase {

	/**
	 * Depth-first with each component added before its children, so index 0 of each vector is the
	 * first match in tree order.
	 */
	private static void collect(Component c, Class k, Vector out) {
		if (k.isInstance(c)) out.addElement(c);
		if (c instanceof Container) {
			Component[] cs = ((Container) c).getComponents();
			for (int i = 0; i < cs.length; i++) collect(cs[i], k, out);
		}
	}

	public void testTypedExpression() throws Exception {
		final Test_SMOutputProcessing panel = new Test_SMOutputProcessing();
		try {
			final Vector fields = new Vector(), buttons = new Vector(), areas = new Vector(), labels = new Vector();
			// All component access and the click run on the event thread, and the checks below
			// start only after this returns.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					collect(panel, JTextField.class, fields);
					collect(panel, JButton.class, buttons);
					collect(panel, JTextArea.class, areas);
					collect(panel, JLabel.class, labels);
					((JTextField) fields.elementAt(0)).setText("3*x+4");
					((JButton) buttons.elementAt(0)).doClick();
				}
			});
			// The typed "3*x+4" comes back as "3x+4", with the explicit multiplication dropped.
			assertEquals("3x+4", ((JTextField) fields.elementAt(1)).getText());
			String all = "";
			// All text areas are joined so the checks do not depend on which area shows which
			// form.
			for (int i = 0; i < areas.size(); i++) all += ((JTextArea) areas.elementAt(i)).getText() + "\n";
			assertTrue(all, all.indexOf("<mrow><mrow> <mn>3</mn><mi>x</mi></mrow><mo>+</mo><mn>4</mn></mrow>") >= 0);
			assertTrue(all, all.indexOf("[Poly: + [Term: [Number: 3] [Variable: x]] + [Number: 4]]") >= 0);
			boolean image = false;
			for (int i = 0; i < labels.size(); i++) image |= ((JLabel) labels.elementAt(i)).getIcon() != null;
			assertTrue("rendered image", image);
		} finally {
			// Null when the panel was never placed in a window, so there is nothing to dispose.
			Window w = SwingUtilities.getWindowAncestor(panel);
			if (w != null) w.dispose();
		}
	}
}
