/*
 * Covers saving and opening the XML file through the file chooser, saving onto a folder's name,
 * moving each editor panel into its own frame and back, and writing the two "erinnern" check boxes
 * to settings.ini. Each file action is clicked in a thread from later because the chooser blocks;
 * the test thread picks the file and then joins.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COMMAND.XmlCommands;
import COMMAND.XslCommands;

import GUI.MainGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JFrame;

import org.junit.Test;

/** Jobs 8 and 9: the XML and XSL editors' files, their own windows, "erinnern" and clear. */
public class XmlEditorTest extends FoEditFixture {

	@Test
	public void xmlSavedAndOpenedAgain() throws Exception {
		File file = new File(HOME, "daten.xml");
		// The tabs and newlines check that the file is read back character for character.
		run(() -> XmlGUI.xmlPane.setText("<daten>\n\t<wert/>\n</daten>"));
		Thread save = later(XmlGUI.xmlSaveButton::doClick);
		choose(file);
		save.join();
		click(XmlGUI.clearButton);
		assertEquals("", text(XmlGUI.xmlPane));
		// Clearing the XML editor puts the shared sternIcon on its label.
		assertTrue(XmlGUI.labelXmlEditor.getIcon() == XslGUI.sternIcon);
		Thread open = later(XmlGUI.xmlOpenButton::doClick);
		choose(file);
		open.join();
		assertEquals("<daten>\n\t<wert/>\n</daten>", text(XmlGUI.xmlPane));
		File folder = new File(HOME, "ordner.xml");
		// A folder named like an XML file makes the save target a directory.
		folder.mkdirs();
		save = later(XmlGUI.xmlSaveButton::doClick);
		choose(folder);
		// The dialog that follows the chosen folder is answered with yes before joining.
		answer("yes");
		save.join();
		// The message must name the folder's path; it is also the assertion text, so a failure
		// shows it.
		assertTrue(message(), message().contains(folder.getPath()));
	}

	@Test
	public void editorsGetTheirOwnWindowAndComeBack() throws Exception {
		click(XslGUI.maxButton);
		assertTrue(XslCommands.frame.isShowing());
		assertTrue(XslCommands.frame.getContentPane() == XslGUI.panelXSL);
		close(XslCommands.frame);
		// Closing the frame puts the XSL panel back as the split pane's left side, and the XML
		// panel returns on the right.
		assertTrue(XslGUI.panelXSL.getParent() == MainGUI.splitPane);
		assertTrue(MainGUI.splitPane.getLeftComponent() == XslGUI.panelXSL);
		click(XmlGUI.maxButton);
		assertTrue(XmlCommands.frame.getContentPane() == XmlGUI.panelXML);
		close(XmlCommands.frame);
		assertTrue(MainGUI.splitPane.getRightComponent() == XmlGUI.panelXML);
		assertTrue(XslGUI.maxButton.isVisible());
	}

	private static void close(JFrame frame) throws Exception {
		// Sends WINDOW_CLOSING on the event thread, as the title bar's close does, so the frame's
		// own close handling runs.
		run(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(frame.isShowing());
	}

	@Test
	public void rememberBoxesAreStoredInTheSettings() throws Exception {
		// The save methods run straight after the boxes are set: unchecked is stored as "0",
		// checked as "1".
		run(() -> {
			XslGUI.checkBox.setSelected(false);
			XmlGUI.checkBox.setSelected(true);
			XslCommands.saveOpenXSL();
			XmlCommands.saveOpenXML();
		});
		Properties settings = new Properties();
		settings.load(new FileInputStream(FOEDIT + "/properties/settings.ini"));
		assertEquals("0", settings.getProperty("openXSL"));
		assertEquals("1", settings.getProperty("openXML"));
	}
}
