/*
 * Types real key events into the XSL editor and checks the text and dialogs that result. Before
 * each test the completion dialog and colour dialog are hidden, the pane is emptied and it gets
 * focus, because these are static and carry over between tests. The cases cover element and
 * attribute completion, non-ASCII characters turned into decimal character references when typed
 * or pasted, auto-indent, colour and image choosers inserting attribute values, and a save and
 * open of the stylesheet. Steps that open a modal chooser run in a thread while the test picks the
 * file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COMMAND.XslCommands;

import GUI.MainGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.Before;
import org.junit.Test;

/** Jobs 9 to 13 in the XSL editor: completion, colour code, auto-indent, references, the file. */
public class XslCommandsTest extends FoEditFixture {

	@Before
	public void emptyEditor() throws Exception {
		run(() -> {
			XslCommands.codeDialog.setVisible(false);
			XslCommands.dialog.setVisible(false);
			XslGUI.xslPane.setText("");
		});
		// Key events go to the focused component, so typing needs focus in the pane.
		focus(XslGUI.xslPane);
	}

	@Test
	public void typedElementIsCompletedWithItsClosingTag() throws Exception {
		type("<fo:bl");
		assertTrue(XslCommands.codeDialog.isVisible());
		assertEquals("<fo:block>", XslCommands.jtableCode.getValueAt(0, 0));
		// "<fo:bl" leaves two rows in the table, with "<fo:block>" first.
		assertEquals(2, XslCommands.jtableCode.getRowCount());
		type(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		// Down moves focus into the table; the test waits for it before Enter, because the focus
		// change happens later.
		waitFor(XslCommands.jtableCode::hasFocus);
		// Enter replaces the typed prefix with the chosen start tag and its end tag and then hides
		// the dialog.
		type(KeyEvent.VK_ENTER, '\n');
		assertEquals("<fo:block></fo:block>", text(XslGUI.xslPane));
		assertFalse(XslCommands.codeDialog.isVisible());
	}

	@Test
	public void letterAfterWhiteSpaceInATagOffersAttributes() throws Exception {
		type("<fo:block f");
		assertTrue(XslCommands.codeDialog.isVisible());
		assertTrue(MainGUI.codeBool);
		// Every suggestion starts with the letter typed after the space, "f" here.
		for (int row = 0; row < XslCommands.jtableCode.getRowCount(); row++) {
			assertTrue(((String) XslCommands.jtableCode.getValueAt(row, 0)).startsWith("f"));
		}
		assertEquals("font-family=\"\"", XslCommands.jtableCode.getValueAt(0, 0));
		run(() -> XslGUI.xslPane.setCaretPosition(3));
		// Moving the caret away with Left closes the list and clears codeBool.
		type(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
		assertFalse(XslCommands.codeDialog.isVisible());
		assertFalse(MainGUI.codeBool);
	}

	@Test
	public void typedUmlautBecomesACharacterReference() throws Exception {
		type("<a>ä");
		// The ä becomes its decimal code point 228.
		assertEquals("<a>&#228;", text(XslGUI.xslPane));
	}

	@Test
	public void pastedCharactersBecomeReferencesInEveryEditor() throws Exception {
		run(() -> {
			XmlGUI.xmlPane.setText("<w>Öl</w>");
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("Größe"), null);
		});
		// Ctrl+V in the focused XSL pane pastes "Größe" as Gr, ö as &#246;, ß as &#223;, then e.
		type(KeyEvent.VK_V, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
		assertEquals("Gr&#246;&#223;e", text(XslGUI.xslPane));
		// The paste also rewrites the XML pane's existing Ö as &#214;.
		assertEquals("<w>&#214;l</w>", text(XmlGUI.xmlPane));
	}

	@Test
	public void enterIndentsTheNewLineAsTheLineAbove() throws Exception {
		run(() -> XslGUI.xslPane.setText("\t\t<fo:block/>"));
		type("\n");
		// The two leading tabs of the line above are copied after the new line break.
		assertEquals("\t\t<fo:block/>\n\t\t", text(XslGUI.xslPane));
	}

	@Test
	public void colourChosenAfterColorIsInserted() throws Exception {
		run(() -> XslGUI.xslPane.setText("<fo:block "));
		// Offset 10 is the end of "<fo:block ", so the attribute is typed after the space.
		run(() -> XslGUI.xslPane.setCaretPosition(10));
		type("color=");
		assertTrue(XslCommands.dialog.isVisible());
		// Just setting the chooser's colour inserts it as quoted lowercase hex and hides the
		// dialog; blue 0,0,255 becomes "#0000ff".
		run(() -> XslCommands.chooser.setColor(new Color(0, 0, 255)));
		assertEquals("<fo:block color=\"#0000ff\"", text(XslGUI.xslPane));
		assertFalse(XslCommands.dialog.isVisible());
	}

	@Test
	public void imageChosenAfterSrcIsInsertedAsItsUrl() throws Exception {
		File image = new File(HOME, "bild.png");
		run(() -> XslGUI.xslPane.setText("<fo:external-graphic "));
		// Offset 21 is the end of "<fo:external-graphic ".
		run(() -> XslGUI.xslPane.setCaretPosition(21));
		// Typing "src=" opens a file chooser and blocks, so it runs in its own thread while the
		// test picks the image.
		Thread typing = inThread(() -> {
			try {
				type("src=");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		choose(image);
		typing.join();
		// The chosen file's path goes in as src="url('path')".
		assertEquals("<fo:external-graphic src=\"url('" + image + "')\"", text(XslGUI.xslPane));
	}

	@Test
	public void stylesheetSavedAndOpenedAgain() throws Exception {
		File file = new File(HOME, "stil.xsl");
		run(() -> XslGUI.xslPane.setText("<xsl:stylesheet/>\n<!-- zwei -->"));
		// Saving runs in a thread from later, since the chooser it opens blocks until a file is
		// picked.
		Thread save = later(XslCommands::saveXSL);
		choose(file);
		save.join();
		run(() -> XslGUI.xslPane.setText(""));
		Thread open = later(XslCommands::openXsl);
		choose(file);
		open.join();
		assertEquals("<xsl:stylesheet/>\n<!-- zwei -->", text(XslGUI.xslPane));
	}
}
