/*
 * Checks the live preview. Before each test the sample project is loaded again and
 * MainGUI.previewBool is cleared. The tests cover the auto refresh after a typed edit and the
 * reload button, paging and zoom, moving the preview into its own frame and back, the error border
 * and line number for a broken stylesheet, and the PDF compile, which can be started by the
 * compile button or by a click on the preview.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import COMMAND.ControlCommands;
import COMMAND.ConvertCommands;
import COMMAND.PreviewCommands;

import GUI.ControlGUI;
import GUI.MainGUI;
import GUI.PreviewGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;

import org.junit.Before;
import org.junit.Test;

/** Jobs 3 and 4: the live preview, its pages, zoom and window, errors, and the PDF compile. */
public class PreviewTest extends FoEditFixture {

	@Before
	public void sample() throws Exception {
		run(() -> ControlCommands.openSample("properties/neu.fop"));
		MainGUI.previewBool = false;
	}

	@Test
	public void previewFollowsAnEditAndTheReloadButton() throws Exception {
		// (?s) lets .*? run across lines, and because it is lazy only the first tab-indented
		// chapter and its newline are removed, which leaves content for one page.
		String oneChapter = text(XmlGUI.xmlPane).replaceFirst("(?s)\t<kapitel>.*?</kapitel>\n", "");
		run(() -> XmlGUI.xmlPane.setText(oneChapter));
		focus(XmlGUI.xmlPane);
		// The typed space is the edit that starts the auto refresh, and the wait ends once the
		// preview counts one page.
		type(" ");
		waitFor(() -> PreviewCommands.pageInt == 1);
		run(() -> ControlCommands.openSample("properties/neu.fop"));
		run(() -> PreviewCommands.pageInt = 0);
		click(PreviewGUI.previewButton);
		// pageInt was set to 0 just before, so reading 2 right after the click means the reload
		// button redrew the two-page sample.
		assertEquals(2, PreviewCommands.pageInt);
	}

	@Test
	public void pagesAndZoom() throws Exception {
		click(PreviewGUI.pagePlusButton);
		assertEquals("2", PreviewGUI.pageLabel.getText());
		// The sample has two pages, so a second step forward leaves the label at 2.
		click(PreviewGUI.pagePlusButton);
		assertEquals("2", PreviewGUI.pageLabel.getText());
		click(PreviewGUI.pageMinusButton);
		assertEquals("1", PreviewGUI.pageLabel.getText());
		// The icon width at the current zoom is kept so it can be compared after zooming in and
		// out.
		int width = ((JLabel) PreviewGUI.jsp.getViewport().getView()).getIcon().getIconWidth();
		click(PreviewGUI.plusButton);
		assertEquals(60, PreviewCommands.zoom);
		// After one step in, zoom is 60 and the picture is wider; one step out brings back the
		// same width.
		assertTrue(((JLabel) PreviewGUI.jsp.getViewport().getView()).getIcon().getIconWidth() > width);
		click(PreviewGUI.minusButton);
		assertEquals(width, ((JLabel) PreviewGUI.jsp.getViewport().getView()).getIcon().getIconWidth());
	}

	@Test
	public void previewMaximisesHidesAndComesBack() throws Exception {
		click(PreviewGUI.maxButton);
		assertTrue(PreviewCommands.frame.isShowing());
		assertTrue(PreviewCommands.frame.getContentPane() == PreviewGUI.panelMain);
		// Closing the separate frame puts the preview panel back into panelEditors.
		run(() -> PreviewCommands.frame.dispatchEvent(new WindowEvent(PreviewCommands.frame, WindowEvent.WINDOW_CLOSING)));
		assertTrue(PreviewGUI.panelMain.getParent() == MainGUI.panelEditors);
		// The close button only hides the panel; the menu item shows it again.
		click(PreviewGUI.closeButton);
		assertFalse(PreviewGUI.panelMain.isVisible());
		click(MainGUI.showPreviewItem);
		assertTrue(PreviewGUI.panelMain.isVisible());
	}

	@Test
	public void brokenStylesheetGivesARedBorderAndItsLine() throws Exception {
		run(() -> XslGUI.xslPane.setText(XslGUI.xslPane.getText().replace("</xsl:template>", "</xsl:templat>")));
		click(PreviewGUI.previewButton);
		assertEquals(Color.red, ((LineBorder) PreviewGUI.panel1.getBorder()).getLineColor());
		assertTrue(message(), message().contains("Zeile 20:"));
		// The compile button stays disabled while the stylesheet is broken; loading the sample
		// again removes the border, so getBorder returns null.
		assertFalse(ControlGUI.compileButton.isEnabled());
		run(() -> ControlCommands.openSample("properties/neu.fop"));
		assertNull(PreviewGUI.panel1.getBorder());
	}

	@Test
	public void compileWritesThePdfAndHandsItToTheViewer() throws Exception {
		int before = ConvertCommands.counterInt;
		// The compile runs on a thread of its own, and ConvertCommands.counterInt rising shows
		// that a compile has finished.
		inThread(ControlGUI.compileButton::doClick);
		waitFor(() -> ConvertCommands.counterInt > before && message().contains("XML/XSL zu PDF erfolgreich kompiliert!"));
		File pdf = new File(ConvertCommands.tempPdf);
		assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), 0, 4, StandardCharsets.US_ASCII));
		waitFor(() -> SHOWN.exists() && new String(Files.readAllBytes(SHOWN.toPath()), StandardCharsets.UTF_8)
				.contains(pdf.getPath()));
		// a click on the preview compiles too
		int clicked = ConvertCommands.counterInt;
		// A plain click with no modifiers at (5, 5) on the preview label is enough to start
		// another compile.
		run(() -> PreviewCommands.label.dispatchEvent(new MouseEvent(PreviewCommands.label, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false)));
		waitFor(() -> ConvertCommands.counterInt > clicked);
	}
}
