/*
 * Checks the FO view. Before each test it opens the view if it is not open yet, waits until the FO
 * editor holds a complete fo:root, and runs ConvertCommands.convertFO on the event thread. The
 * tests cover the layout of the view and closing it with the save question, compiling to a PDF
 * that is handed to the opener, validation messages, saving as, quick saving, and a save that
 * fails.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import COMMAND.ConvertCommands;
import COMMAND.PreviewCommands;

import GUI.ControlGUI;
import GUI.FoGUI;
import GUI.MainGUI;
import GUI.PreviewGUI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** Jobs 16 and 17: the FO view, its files, its PDF and the validation against the FO schema. */
public class FoViewTest extends FoEditFixture {

	@Before
	public void openFoView() throws Exception {
		// The view is opened only when it is not already showing, since an earlier test in this
		// class may have left it open.
		if (!MainGUI.foWindowBool) {
			click(ControlGUI.foViewButton);
			waitFor(() -> MainGUI.foWindowBool && FoGUI.foPane != null
					&& FoGUI.foPane.getText().contains("</fo:root>"));
		}
		run(ConvertCommands::convertFO);
	}

	@Test
	public void foViewShowsTheFoOfTheSampleAndCloses() throws Exception {
		assertTrue(text(FoGUI.foPane).contains("<fo:flow flow-name=\"xsl-region-body\">"));
		// While the FO view is open, its panel sits in panel1 and panel22 is shown.
		assertTrue(FoGUI.panelFo.getParent() == MainGUI.panel1);
		assertTrue(ControlGUI.panel22.isVisible());
		focus(FoGUI.foPane);
		// The current view of the preview is kept so that a redraw can be told apart by identity.
		Object preview = onEdt(() -> PreviewGUI.jsp.getViewport().getView());
		type(" ");
		assertTrue(MainGUI.foSaveBool);
		// a user's answer takes longer than the auto refresh of the preview after the edit
		waitFor(() -> PreviewGUI.jsp.getViewport().getView() != preview);
		// pageInt is set to 0 so that the value 2 asserted at the end proves the preview was drawn
		// again after the view closed.
		run(() -> PreviewCommands.pageInt = 0);
		Thread close = later(ControlGUI.xslViewButton::doClick);
		// The edit has left the FO unsaved, so closing the view asks whether to save; "no" closes
		// it without saving.
		answer("no");
		close.join();
		assertFalse(MainGUI.foWindowBool);
		assertNull(FoGUI.panelFo.getParent());
		// After closing, the split pane goes back into panel1, panel2 replaces panel22, and window
		// number 1 is in use.
		assertTrue(MainGUI.splitPane.getParent() == MainGUI.panel1);
		assertTrue(ControlGUI.panel2.isVisible() && !ControlGUI.panel22.isVisible());
		assertEquals(1, MainGUI.fensterInt);
		assertEquals(2, PreviewCommands.pageInt);
	}

	@Test
	public void compileInTheFoViewWritesAPdf() throws Exception {
		int before = ConvertCommands.counterInt;
		// The compile runs on a thread of its own; waitFor then polls until the counter rises and
		// the success message is shown.
		inThread(ControlGUI.foCompileButton::doClick);
		waitFor(() -> ConvertCommands.counterInt > before && message().contains("FO zu PDF erfolgreich kompiliert!"));
		byte[] pdf = Files.readAllBytes(new File(ConvertCommands.tempPdf).toPath());
		assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
		// "PDF öffnen" is ticked: stubs/rundll32 hands the PDF on to the desktop's opener
		waitFor(() -> SHOWN.exists() && new String(Files.readAllBytes(SHOWN.toPath()), StandardCharsets.UTF_8)
				.contains(ConvertCommands.tempPdf));
		assertTrue(message().contains("FO zu PDF erfolgreich kompiliert!"));
	}

	@Test
	public void validationReportsAnUnknownElementWithItsLine() throws Exception {
		click(FoGUI.w3cButton);
		assertTrue(message(), message().contains("0 Fehler / 0 Warnungen."));
		run(() -> FoGUI.foPane.setText("<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\">\n<fo:blok/>\n</fo:root>"));
		click(FoGUI.w3cButton);
		assertTrue(message(), message().contains("Zeile 2") && message().contains(":blok}"));
	}

	@Test
	public void saveAsThenQuickSaveWriteTheFoEditor() throws Exception {
		File file = new File(HOME, "dokument.fo");
		// Saving as opens a modal chooser, so the click goes through later while the test thread
		// chooses the file and then joins.
		Thread save = later(FoGUI.foSaveAsButton::doClick);
		choose(file);
		save.join();
		assertEquals(text(FoGUI.foPane), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		// After a successful save, the label shows just this text, and foSaveBool is false.
		assertEquals("FO-Editor    ", FoGUI.labelFoEditor.getText());
		assertFalse(MainGUI.foSaveBool);
		assertTrue(MainGUI.frame.getTitle().endsWith("(" + file + ")"));
		run(() -> FoGUI.foPane.setText("<fo:root/>"));
		// Quick save writes to the file chosen before, with no chooser, so the file then holds
		// only the new text.
		click(FoGUI.foSaveButton);
		assertEquals("<fo:root/>", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		// a save that fails is shown and leaves the FO unsaved
		file.delete();
		// A folder now stands where the file was, so the next save cannot write it; the typed
		// space first marks the FO as unsaved, and the failed save leaves it marked.
		file.mkdir();
		focus(FoGUI.foPane);
		type(" ");
		click(FoGUI.foSaveButton);
		assertTrue(message(), message().contains(file.getPath()));
		assertTrue(MainGUI.foSaveBool);
	}
}
