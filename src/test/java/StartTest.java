/*
 * Checks what the fixture's program start leaves behind: the four working folders and the log file
 * under FOEDIT, openPDF set to "1" in settings.ini, the sample XML and stylesheet in the two
 * editors, and a preview opened on page 1 of 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COMMAND.PreviewCommands;

import GUI.PreviewGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

/** Job 1: the first start creates the program's files and shows the sample in the preview. */
public class StartTest extends FoEditFixture {

	@Test
	public void firstStartCreatesFilesAndShowsTheSample() throws Exception {
		for (String dir : new String[] {"out", "temp", "preview", "properties"}) {
			// The folder name is the assertion message, so a failure names the missing folder.
			assertTrue(dir, new File(FOEDIT, dir).isDirectory());
		}
		assertTrue(new File(FOEDIT, "properties/log").isFile());
		Properties settings = new Properties();
		settings.load(new FileInputStream(new File(HOME, "foEdit/properties/settings.ini")));
		assertEquals("1", settings.getProperty("openPDF"));
		assertTrue(text(XmlGUI.xmlPane).contains("<bericht>"));
		assertTrue(text(XslGUI.xslPane).contains("<xsl:stylesheet"));
		// A page count of 2 matches the " / 2" label, and the page label "1" shows the preview
		// opened on its first page.
		assertEquals(2, PreviewCommands.pageInt);
		assertEquals("1", PreviewGUI.pageLabel.getText());
		assertEquals(" / 2", PreviewGUI.maxPageLabel.getText());
	}
}
