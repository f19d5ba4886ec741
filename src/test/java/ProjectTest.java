/*
 * Checks project files. Before each test the sample project is loaded again. saveProjectAs clicks
 * save as through later, chooses the file and joins. The tests cover saving and reopening, a
 * project file whose end marker is missing, saves that fail because a folder stands in the way,
 * and the question shown before a new project or the sample replaces the editors, answered no, yes
 * or cancel.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import COMMAND.ControlCommands;

import GUI.ControlGUI;
import GUI.MainGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

/** Jobs 5 to 7: project files, the sample project, and the save question before going on. */
public class ProjectTest extends FoEditFixture {

	@Before
	public void sample() throws Exception {
		run(() -> ControlCommands.openSample("properties/neu.fop"));
	}

	private void saveProjectAs(File file) throws Exception {
		Thread save = later(ControlGUI.saveAsButton::doClick);
		choose(file);
		save.join();
	}

	@Test
	public void projectSavedAsComesBackWhenOpened() throws Exception {
		File file = new File(HOME, "projekt.fop");
		String xml = text(XmlGUI.xmlPane);
		String xsl = text(XslGUI.xslPane);
		saveProjectAs(file);
		// After saving as, the title is the version string followed by the path in parentheses.
		assertEquals(MainGUI.versionString + " (" + file + ")", MainGUI.frame.getTitle());
		// After the save, the XSL label has no icon.
		assertNull(XslGUI.labelXslEditor.getIcon());
		run(() -> {
			XmlGUI.xmlPane.setText("");
			XslGUI.xslPane.setText("");
		});
		Thread open = later(ControlGUI.openButton::doClick);
		choose(file);
		open.join();
		assertEquals(xml, text(XmlGUI.xmlPane));
		assertEquals(xsl, text(XslGUI.xslPane));
		// Opening remembers the path in saveString, and the XML label shows sternIcon afterwards.
		assertEquals(file.getPath(), ControlCommands.saveString);
		assertTrue(XmlGUI.labelXmlEditor.getIcon() == XslGUI.sternIcon);
	}

	@Test
	public void projectWithoutItsEndMarkerIsReportedAndNotSavedOverTheOldOne() throws Exception {
		File file = new File(HOME, "alt.fop");
		saveProjectAs(file);
		String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		File broken = new File(HOME, "kaputt.fop");
		// Cutting the XSL end marker, together with the newline before it, gives a project the
		// program must report.
		Files.write(broken.toPath(), saved.replace("\n[xslSourceEnd]", "").getBytes(StandardCharsets.UTF_8));
		// The message field is cleared first, so a non-empty message after opening must come from
		// this open.
		run(() -> ControlGUI.messageTextField.setText(""));
		Thread open = later(ControlGUI.openButton::doClick);
		choose(broken);
		open.join();
		assertFalse(message().trim().isEmpty());
		// After the broken open, save shows a chooser instead of writing to the old file;
		// cancelling it must leave alt.fop byte for byte as saved.
		Thread save = later(ControlGUI.saveButton::doClick);
		cancelChooser();
		save.join();
		assertEquals(saved, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void failedSavesAreShown() throws Exception {
		File folder = new File(HOME, "ordner.fop");
		folder.mkdirs();
		Thread save = later(ControlGUI.saveAsButton::doClick);
		choose(folder);
		// Choosing a folder that ends in .fop raises a question; answering yes lets the save go
		// ahead, it fails, and the message names the folder.
		answer("yes");
		save.join();
		assertTrue(message(), message().contains(folder.getPath()));
		File file = new File(HOME, "ersetzt.fop");
		saveProjectAs(file);
		file.delete();
		// The saved file is replaced by a folder of the same name, so quick save fails and reports
		// that path.
		file.mkdir();
		click(ControlGUI.saveButton);
		assertTrue(message(), message().contains(file.getPath()));
	}

	@Test
	public void newProjectAnsweredNoEmptiesTheEditors() throws Exception {
		Thread neu = later(ControlGUI.newButton::doClick);
		// Answering no discards the edits: both editors are emptied, the title ends with "(Neu)"
		// and saveString is empty.
		answer("no");
		neu.join();
		assertEquals("", text(XmlGUI.xmlPane));
		assertEquals("", text(XslGUI.xslPane));
		assertTrue(MainGUI.frame.getTitle().endsWith("(Neu)"));
		assertEquals("", ControlCommands.saveString);
	}

	@Test
	public void newProjectAnsweredYesFirstSavesTheProject() throws Exception {
		File file = new File(HOME, "gesichert.fop");
		saveProjectAs(file);
		run(() -> XmlGUI.xmlPane.setText("<geaendert/>"));
		Thread neu = later(MainGUI.newItem::doClick);
		// Answering yes first saves the changed XML into gesichert.fop, keeping the marker layout,
		// and only then empties the editors.
		answer("yes");
		neu.join();
		assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
				.startsWith("[xmlSourceBegin]\n<geaendert/>\n[xmlSourceEnd]\n[xslSourceBegin]\n"));
		assertEquals("", text(XmlGUI.xmlPane));
	}

	@Test
	public void cancelledQuestionChangesNothing() throws Exception {
		String xml = text(XmlGUI.xmlPane);
		String title = MainGUI.frame.getTitle();
		Thread neu = later(ControlGUI.newButton::doClick);
		// Cancel leaves both the editor text and the title as they were.
		answer("cancel");
		neu.join();
		assertEquals(xml, text(XmlGUI.xmlPane));
		assertEquals(title, MainGUI.frame.getTitle());
	}

	@Test
	public void sampleProjectComesBack() throws Exception {
		run(() -> XmlGUI.xmlPane.setText(""));
		Thread sample = later(MainGUI.sampleItem::doClick);
		// Answering no skips saving, and the sample project with its title element is loaded.
		answer("no");
		sample.join();
		assertTrue(text(XmlGUI.xmlPane).contains("<titel>Beispielprojekt</titel>"));
	}
}
