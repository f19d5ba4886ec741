/*
 * Checks that a file named at start-up is opened according to its type. Each file is written into
 * the test home; then MainGUI.openString is set and OpenCommands.openFileTyp is called on the
 * event thread, as happens for a file named on the command line. The assertions check which editor
 * got the content, the window title, the message for a refused type and the switch to the FO view
 * for an FO file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import COMMAND.OpenCommands;

import GUI.FoGUI;
import GUI.MainGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** Job 2: a file named on the command line is opened by its type. */
public class OpenFilesTest extends FoEditFixture {

	private static File write(String name, String content) throws Exception {
		File file = new File(HOME, name);
		// Files.write replaces any file of the same name, so repeated writes start from the given
		// content.
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static void open(File file) throws Exception {
		run(() -> {
			// The path is set first, because openFileTyp reads it from MainGUI.openString.
			MainGUI.openString = file.getPath();
			OpenCommands.openFileTyp();
		});
	}

	@Test
	public void projectStylesheetAndDataOpenInTheirEditors() throws Exception {
		// The XML text sits between its begin and end marker lines and the XSL text between its
		// own markers; the newlines next to the markers are not part of the content, so the
		// editors get exactly "<a/>" and "<b/>".
		File project = write("p.fop", "[xmlSourceBegin]\n<a/>\n[xmlSourceEnd]\n[xslSourceBegin]\n<b/>\n[xslSourceEnd]");
		open(project);
		assertEquals("<a/>", text(XmlGUI.xmlPane));
		assertEquals("<b/>", text(XslGUI.xslPane));
		assertTrue(MainGUI.frame.getTitle().endsWith("(" + project + ")"));
		// Opening a stylesheet loads it into the XSL editor without its trailing newline, and the
		// XML editor is expected to be empty afterwards.
		open(write("s.xsl", "<xsl:stylesheet/>\n"));
		assertEquals("<xsl:stylesheet/>", text(XslGUI.xslPane));
		assertEquals("", text(XmlGUI.xmlPane));
		// The extension ".XML" in upper case is still recognised as XML.
		open(write("d.XML", "<daten/>"));
		assertEquals("<daten/>", text(XmlGUI.xmlPane));
	}

	@Test
	public void otherTypesAreRefused() throws Exception {
		// A .txt file is refused with a message, and the stylesheet editor is expected to stay
		// empty.
		open(write("notiz.txt", "Hallo"));
		assertTrue(message().contains("Dateityp kann nicht geöffnet werden!"));
		assertEquals("", text(XslGUI.xslPane));
	}

	@Test
	public void foFileOpensTheFoView() throws Exception {
		open(write("d.fo", "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"/>"));
		assertTrue(MainGUI.foWindowBool);
		assertEquals("<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"/>", text(FoGUI.foPane));
		assertTrue(FoGUI.panelFo.getParent() == MainGUI.panel1);
		// The FO view takes the place of the split pane, which no longer has a parent.
		assertNull(MainGUI.splitPane.getParent());
	}
}
