// Stand-in for the WebEq MathML renderer (a commercial library not available here): it draws the
// formula's text, read from the MathML, into an image instead of typesetting it.
package cl.ui.widgets;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Renders MathML as an image.
 */
public class WebEqHelper {

	/**
	 * An image of the formula in mathML, its text drawn at the given point size and color; null
	 * when there is no MathML.
	 */
	public static ImageIcon createImage(String mathML, int size, Color color) {
		if (mathML == null || mathML.length() == 0) return null;
		String text = toText(mathML);
		Font font = new Font("Serif", Font.PLAIN, size);
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D pg = probe.createGraphics();
		FontMetrics fm = pg.getFontMetrics(font);
		int w = Math.max(1, fm.stringWidth(text) + 4), h = fm.getHeight() + 4;
		pg.dispose();
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(font);
		g.setColor(color == null ? Color.black : color);
		g.drawString(text, 2, 2 + fm.getAscent());
		g.dispose();
		return new ImageIcon(img);
	}

	/** The formula's text: fractions as a/b, powers as a^b, roots as sqrt(a), entities decoded. */
	static String toText(String mathML) {
		String s = mathML;
		s = s.replaceAll("<mfrac>(.*?) (.*?)</mfrac>", "($1)/($2)");
		s = s.replaceAll("</msup>", ")").replaceAll("<msup>(.*?) ", "$1^(");
		s = s.replaceAll("<msqrt>", "sqrt(").replaceAll("</msqrt>", ")");
		s = s.replaceAll("<mfenced>", "(").replaceAll("</mfenced>", ")");
		s = s.replaceAll("<mphantom>.*?</mphantom>", " ");
		s = s.replaceAll("<(sin|cos|tan|log|ln)/>", "$1");
		s = s.replaceAll("<[^>]*>", "");
		s = s.replace("&#8901;", "\u00b7").replace("&#0247;", "\u00f7").replace("&#0960;", "\u03c0")
				.replace("&plusmn;", "\u00b1").replace("&#177;", "\u00b1").replace("&nbsp;", " ");
		return s.trim();
	}
}
