package GUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

/**
 * Draws every line of an editor in the pane's font and, while colorBoolean is set, colours the
 * XML in it: tag names, attribute names, attribute values and comments.
 */
public class XmlView extends PlainView {

	/**
	 * Syntax colours on or off; starts on, as the syntax button shows its "Aktiv" icon first.
	 */
	public static boolean colorBoolean = true;
	/**
	 * Font.BOLD (1) or 0, and Font.ITALIC (2) or 0; their sum is the font style.
	 */
	public static int fettInt = 0, kursivInt = 0;
	/**
	 * Font size of the editors, 12 as the size combo box starts.
	 */
	public static int fontInt = 12;

	private static final Color TAG_COLOR = new Color(0, 0, 160);
	private static final Color ATTRIBUTE_COLOR = new Color(160, 0, 0);
	private static final Color VALUE_COLOR = new Color(0, 128, 0);
	private static final Color COMMENT_COLOR = new Color(128, 128, 128);

	public XmlView(Element elem) {
		super(elem);
	}

	/**
	 * Sets the font chosen in the second menu bar on the XSL, XML and FO editors and on their line
	 * panes, so that the numbers stay level with the lines.
	 */
	public static void setFonts() {
		// The size combo box must hold whole numbers as strings, otherwise parseInt throws
		// NumberFormatException.
		fontInt = Integer.parseInt((String) SecondMenuGUI.sizeComboBox.getSelectedItem());
		// The style is the sum of the flags: bold 1 plus italic 2 gives 3, bold and italic.
		Font font = new Font((String) SecondMenuGUI.fontComboBox.getSelectedItem(), fettInt + kursivInt, fontInt);
		XslGUI.xslPane.setFont(font);
		XslGUI.xslLinePane.setFont(font);
		XmlGUI.xmlPane.setFont(font);
		XmlGUI.xmlLinePane.setFont(font);
		// The FO editor exists only once the FO view has been built.
		if (FoGUI.foPane != null) {
			FoGUI.foPane.setFont(font);
			FoGUI.foLinePane.setFont(font);
		}
	}

	@Override
	protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
		Color normal = getContainer().getForeground();
		if (!colorBoolean) {
			g.setColor(normal);
			return Utilities.drawTabbedText(getText(p0, p1), x, y, g, this, p0);
		}
		// The colours depend on the whole line, so the line is read from its start.
		Element line = getElement().getElement(getElement().getElementIndex(p0));
		int start = line.getStartOffset();
		// A line's end offset counts its newline, and the last line reaches one past the document
		// length, so the end is capped.
		int end = Math.min(line.getEndOffset(), getDocument().getLength());
		// colors is indexed from the line start, hence the "- start" below.
		Color[] colors = lineColors(getText(start, end).toString(), normal);
		int from = p0;
		// Runs of the same colour are drawn in one call, with x carried forward so that tabs
		// expand from the right position.
		while (from < p1) {
			int to = from + 1;
			while (to < p1 && colors[to - start] == colors[from - start]) {
				to++;
			}
			g.setColor(colors[from - start]);
			x = Utilities.drawTabbedText(getText(from, to), x, y, g, this, from);
			from = to;
		}
		return x;
	}

	private Segment getText(int p0, int p1) throws BadLocationException {
		Segment segment = new Segment();
		getDocument().getText(p0, p1 - p0, segment);
		return segment;
	}

	/**
	 * Gives each character of a line its colour: comments, tag names, attribute names and quoted
	 * values inside a tag, everything else in the normal colour.
	 */
	private static Color[] lineColors(String text, Color normal) {
		Color[] colors = new Color[text.length()];
		int i = 0;
		// Colouring starts afresh on every line, so inTag is false at each line start.
		boolean inTag = false;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (text.startsWith("<!--", i)) {
				int end = text.indexOf("-->", i);
				// A comment that does not close runs to the end of the line.
				end = end < 0 ? text.length() : end + 3;
				i = fill(colors, i, end, COMMENT_COLOR);
			} else if (c == '<') {
				inTag = true;
				int end = i + 1;
				// The tag name ends at white space or '>': in "<fo:block font-size" it is
				// "<fo:block".
				while (end < text.length() && " \t\n>".indexOf(text.charAt(end)) < 0) {
					end++;
				}
				i = fill(colors, i, end, TAG_COLOR);
			} else if (inTag && c == '>') {
				inTag = false;
				i = fill(colors, i, i + 1, TAG_COLOR);
			} else if (inTag && (c == '"' || c == '\'')) {
				int end = text.indexOf(c, i + 1);
				// A quote that does not close colours the rest of the line as a value.
				end = end < 0 ? text.length() : end + 1;
				i = fill(colors, i, end, VALUE_COLOR);
			} else if (inTag && " \t\n=/".indexOf(c) < 0) {
				int end = i;
				while (end < text.length() && " \t\n=/>".indexOf(text.charAt(end)) < 0) {
					end++;
				}
				i = fill(colors, i, end, ATTRIBUTE_COLOR);
			} else {
				i = fill(colors, i, i + 1, normal);
			}
		}
		return colors;
	}

	/**
	 * Every branch above moves i on by at least one, so each character gets a colour and the loop
	 * ends.
	 */
	private static int fill(Color[] colors, int from, int to, Color color) {
		for (int i = from; i < to; i++) {
			colors[i] = color;
		}
		return to;
	}
}
