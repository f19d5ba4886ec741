/*
 * Checks the editing aids by driving the editors' buttons and menu items through the shared
 * fixture and reading the document text back. Every Swing call goes through run, focus, type or
 * click, so it happens on the event thread while the test thread waits. Before each test both
 * editors are emptied and MainGUI.previewBool is cleared, so no edit carries over into the next
 * test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import GUI.MainGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import org.junit.Before;
import org.junit.Test;

/** Job 10: format, line numbers, comment, indent, undo and redo, the edit menu, the tools. */
public class EditingAidsTest extends FoEditFixture {

	@Before
	public void emptyEditors() throws Exception {
		// Both editors are emptied before each test, so no test depends on text another one left
		// behind.
		run(() -> {
			XslGUI.xslPane.setText("");
			XmlGUI.xmlPane.setText("");
		});
		MainGUI.previewBool = false;
	}

	@Test
	public void formatIndentsByTheTabCount() throws Exception {
		run(() -> {
			XmlGUI.xmlPane.setText("<a><b/></a>");
			XmlGUI.addMenu();
			// With a tab count of 1, each level of nesting adds one tab: the child <b/> sits at
			// depth 1 and gets one tab, while </a> goes back to depth 0.
			XmlGUI.tabCountTextField.setText("1");
			XmlGUI.jmenuitemFormat.doClick();
		});
		assertEquals("<a>\n\t<b/>\n</a>", text(XmlGUI.xmlPane));
		// children whose names start with the parent's name are not taken for its own tags
		run(() -> {
			XmlGUI.xmlPane.setText("<fo:table><fo:table-column/><fo:table-body/></fo:table>");
			XmlGUI.jmenuitemFormat.doClick();
		});
		// Both children sit one level below fo:table and get one tab each, and the closing tag
		// returns to depth 0 with no tab.
		assertEquals("<fo:table>\n\t<fo:table-column/>\n\t<fo:table-body/>\n</fo:table>", text(XmlGUI.xmlPane));
	}

	@Test
	public void commentIndentAndOutdent() throws Exception {
		focus(XslGUI.xslPane);
		click(XslGUI.commentButton);
		// With an empty, focused pane, the comment button inserts an empty XML comment followed by
		// a space.
		assertEquals("<!----> ", text(XslGUI.xslPane));
		run(() -> {
			XslGUI.xslPane.setText("<a/>\n<b/>");
			// The selection covers all 9 characters of "<a/>\n<b/>", so both lines are indented.
			XslGUI.xslPane.select(0, 9);
		});
		click(XslGUI.einrueckenButton);
		assertEquals("\t<a/>\n\t<b/>", text(XslGUI.xslPane));
		// After indenting, the text is 11 characters long, so select(0, 11) still spans both lines
		// and outdenting removes one tab from each.
		run(() -> XslGUI.xslPane.select(0, 11));
		click(XslGUI.ausrueckenButton);
		assertEquals("<a/>\n<b/>", text(XslGUI.xslPane));
	}

	@Test
	public void undoAndRedoOfTypedText() throws Exception {
		focus(XslGUI.xslPane);
		// The character goes in as pressed, typed and released key events on the focused pane, so
		// the undo and redo buttons see it as an edit the user typed.
		type("x");
		click(XslGUI.undoButton);
		assertEquals("", text(XslGUI.xslPane));
		click(XslGUI.redoButton);
		assertEquals("x", text(XslGUI.xslPane));
		// The main menu's undo item takes back the same "x" that redo restored in the XSL editor.
		click(MainGUI.undoItem);
		assertEquals("", text(XslGUI.xslPane));
	}

	@Test
	public void editMenuActsOnTheEditorInUse() throws Exception {
		run(() -> XmlGUI.xmlPane.setText("<daten/>"));
		focus(XmlGUI.xmlPane);
		// The window number is set to 3 along with focusing the XML pane, and the assertions below
		// expect select all, cut and paste to act on xmlPane.
		MainGUI.fensterInt = 3;
		click(MainGUI.selectAllItem);
		assertEquals("<daten/>", XmlGUI.xmlPane.getSelectedText());
		click(MainGUI.cutItem);
		assertEquals("", text(XmlGUI.xmlPane));
		// Cut and paste go through the clipboard, so pasting into the now empty pane brings back
		// the whole text that was cut.
		click(MainGUI.pasteItem);
		assertEquals("<daten/>", text(XmlGUI.xmlPane));
	}

	@Test
	public void lineNumbersAndToolsAreSwitched() throws Exception {
		// The number button toggles the line-number pane: the first click hides it, the second
		// shows it again.
		click(XslGUI.numberButton);
		assertFalse(XslGUI.xslLinePane.isVisible());
		click(XslGUI.numberButton);
		assertTrue(XslGUI.xslLinePane.isVisible());
		click(XmlGUI.minButton);
		assertFalse(XmlGUI.toolsPanel.isVisible());
		click(XmlGUI.minButton);
		assertTrue(XmlGUI.toolsPanel.isVisible());
	}
}
