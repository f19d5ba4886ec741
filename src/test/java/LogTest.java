/*
 * Checks the message log. It compiles on a thread of its own and waits until the log file under
 * foEdit/properties holds the success message. Then it opens the log panel from the menu, checks
 * that a click at the centre of the save button reaches that button, saves the log through the
 * chooser, clears the log and switches back to the editors.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COMMAND.ConvertCommands;

import GUI.ControlGUI;
import GUI.LogGUI;
import GUI.MainGUI;
import GUI.XmlGUI;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Job 20: the log of the messages, viewed, saved and cleared. */
public class LogTest extends FoEditFixture {

	@Test
	public void logShowsTheMessagesAndIsSavedAndCleared() throws Exception {
		int before = ConvertCommands.counterInt;
		inThread(ControlGUI.compileButton::doClick);
		File log = new File(FOEDIT, "properties/log");
		// Both conditions must hold together: a finished compile and its message written to the
		// log file.
		waitFor(() -> ConvertCommands.counterInt > before && new String(Files.readAllBytes(log.toPath()),
				StandardCharsets.UTF_8).contains("XML/XSL zu PDF erfolgreich kompiliert!"));
		click(MainGUI.logItem);
		assertTrue(MainGUI.panelLog.isVisible());
		// a user's click on the log's buttons reaches them, not what lay over them
		waitFor(() -> reached(LogGUI.saveButton) == LogGUI.saveButton);
		assertTrue(text(LogGUI.logPane).contains("XML/XSL zu PDF erfolgreich kompiliert!"));
		File saved = new File(HOME, "meldungen.log");
		Thread save = later(LogGUI.saveButton::doClick);
		choose(saved);
		save.join();
		assertEquals(text(LogGUI.logPane), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
		click(LogGUI.clearButton);
		assertEquals("", text(LogGUI.logPane));
		// Clearing empties both the log pane and the log file, which drops to 0 bytes.
		assertEquals(0, log.length());
		// A second click on the same menu item leaves the log and shows the editors again.
		click(MainGUI.logItem);
		assertTrue(MainGUI.panelEditors.isVisible());
		// isDescendingFrom also accepts xmlPane itself, so either the pane or a child of it counts
		// as reached.
		waitFor(() -> SwingUtilities.isDescendingFrom(reached(XmlGUI.xmlPane), XmlGUI.xmlPane));
	}

	/** What a click at the centre of the component reaches in the window. */
	static Component reached(JComponent component) {
		// The centre is converted into the frame's coordinates; for a 100 by 30 component this is
		// its own point (50, 15) shifted by the component's offset in the frame.
		Point centre = SwingUtilities.convertPoint(component, component.getWidth() / 2,
				component.getHeight() / 2, MainGUI.frame);
		return SwingUtilities.getDeepestComponentAt(MainGUI.frame, centre.x, centre.y);
	}
}
