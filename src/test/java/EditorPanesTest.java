/*
 * Checks the font settings and syntax colouring from SecondMenuGUI, and the editors' right-click
 * menu. The font test picks a family and size in the combo boxes, sets the style with two buttons,
 * then compares the font on the two editors and their line-number panes. The colour test paints
 * the XSL pane into an image and compares the commonest non-background colour over two character
 * ranges. The menu test sends a right-button press to a pane, finds the popup that appears and
 * clicks an item by its label.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import GUI.SecondMenuGUI;
import GUI.XmlGUI;
import GUI.XmlView;
import GUI.XslGUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JTextPane;

import org.junit.Test;

/** Job 14 and the editors' right-click menu: fonts, syntax colours, cut, paste, select all. */
public class EditorPanesTest extends FoEditFixture {

	@Test
	public void chosenFontIsSetOnTheEditorsAndTheirLineNumbers() throws Exception {
		run(() -> {
			SecondMenuGUI.fontComboBox.setSelectedItem("Monospaced");
			SecondMenuGUI.sizeComboBox.setSelectedItem("16");
		});
		// Going by the Font built below, clicking these two buttons is expected to add both BOLD
		// and ITALIC to the style.
		click(SecondMenuGUI.fettInaktivButton);
		click(SecondMenuGUI.kursivInaktivButton);
		// The expected style is BOLD | ITALIC, that is 1 | 2 = 3.
		Font font = new Font("Monospaced", Font.BOLD | Font.ITALIC, 16);
		for (JTextPane pane : new JTextPane[] {XslGUI.xslPane, XslGUI.xslLinePane, XmlGUI.xmlPane, XmlGUI.xmlLinePane}) {
			assertEquals(font, pane.getFont());
		}
		assertEquals(16, XmlView.fontInt);
		// Clicking this button drops the bold bit and leaves the style at ITALIC (2).
		click(SecondMenuGUI.fettAktivButton);
		assertEquals(Font.ITALIC, XslGUI.xslPane.getFont().getStyle());
	}

	@Test
	public void syntaxColoursTellTagsFromValuesUntilSwitchedOff() throws Exception {
		// In this text, offsets 2 to 9 span "o:block" inside the tag, and offsets 17 to 21 span
		// the attribute value blau.
		run(() -> XslGUI.xslPane.setText("<fo:block color=\"blau\">"));
		assertNotEquals(inkOf(2, 9), inkOf(17, 21));
		click(SecondMenuGUI.syntaxColorButton);
		// With syntax colouring off, the tag and the value are painted in the same colour, and
		// that colour is the pane's foreground.
		assertEquals(inkOf(2, 9), inkOf(17, 21));
		assertEquals(XslGUI.xslPane.getForeground(), inkOf(2, 9));
		click(SecondMenuGUI.syntaxColorButton);
		assertNotEquals(inkOf(2, 9), inkOf(17, 21));
	}

	/** The commonest colour other than the background in the painted characters from p0 to p1. */
	private Color inkOf(int p0, int p1) throws Exception {
		return onEdt(() -> {
			JTextPane pane = XslGUI.xslPane;
			// The pane is painted into an image of its own size, so view rectangles map one to one
			// onto pixel coordinates.
			BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
			pane.paint(image.getGraphics());
			// modelToView gives narrow caret rectangles, so their union on one line spans from the
			// left edge of p0 to p1 across the height of the line.
			Rectangle r = pane.modelToView(p0).union(pane.modelToView(p1));
			Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
			// The alpha byte is masked off because getRGB returns pixels with alpha set, so only
			// the RGB parts are compared with the background.
			int background = pane.getBackground().getRGB() & 0xffffff;
			for (int x = r.x; x < r.x + r.width; x++) {
				for (int y = r.y; y < r.y + r.height; y++) {
					int rgb = image.getRGB(x, y) & 0xffffff;
					if (rgb != background) {
						counts.merge(rgb, 1, Integer::sum);
					}
				}
			}
			// The most frequent colour wins, so glyph pixels outnumber the lighter edge pixels
			// blended with the background; if the range holds no ink at all, get() throws.
			int ink = counts.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
			return new Color(ink);
		});
	}

	@Test
	public void rightClickMenuActsOnItsOwnEditor() throws Exception {
		run(() -> {
			XmlGUI.xmlPane.setText("<a/>");
			XslGUI.xslPane.setText("<b/>");
		});
		rightClickMenu(XmlGUI.xmlPane, "Alles auswählen");
		assertEquals("<a/>", XmlGUI.xmlPane.getSelectedText());
		rightClickMenu(XmlGUI.xmlPane, "Ausschneiden");
		assertEquals("", text(XmlGUI.xmlPane));
		assertEquals("<b/>", text(XslGUI.xslPane));
		// Position 4 is the end of "<b/>", so pasting appends the cut "<a/>" after it.
		run(() -> XslGUI.xslPane.setCaretPosition(4));
		rightClickMenu(XslGUI.xslPane, "Einfügen");
		assertEquals("<b/><a/>", text(XslGUI.xslPane));
	}

	private void rightClickMenu(JTextPane pane, String item) throws Exception {
		// A press with button 3 and popupTrigger set to true at (5, 5) is what opens the pane's
		// popup menu.
		run(() -> pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
		JPopupMenu popup = find(JPopupMenu.class);
		// Checking the invoker shows that the popup belongs to the pane that was clicked, not to
		// the other editor.
		assertTrue(popup.getInvoker() == pane);
		run(() -> {
			button(popup, item).doClick();
			// The popup is hidden after the click, so the next find does not pick up this menu
			// again.
			popup.setVisible(false);
		});
	}
}
