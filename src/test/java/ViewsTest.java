/*
 * Drives the view menu items and buttons and checks the results by where the Swing panels sit. Tab
 * mode moves both editor panels into jtp inside panel1, and split mode puts splitPane back. Hiding
 * the XSL panel also disables the item for the XML panel. Choosing the Windows look shows a
 * restart notice, and only after it is answered is "2" read back from settings.ini.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import GUI.MainGUI;
import GUI.SecondMenuGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.junit.Test;

/** Job 15: tabs or split, the parts shown or hidden, and the look and feel for the next start. */
public class ViewsTest extends FoEditFixture {

	@Test
	public void tabsAndSplit() throws Exception {
		click(SecondMenuGUI.tabButton);
		// Identity checks on getParent prove the panels were moved, not copied.
		assertTrue(MainGUI.jtp.getParent() == MainGUI.panel1);
		assertTrue(XslGUI.panelXSL.getParent() == MainGUI.jtp && XmlGUI.panelXML.getParent() == MainGUI.jtp);
		// The split button only shows once tab mode is on, giving the way back.
		assertTrue(SecondMenuGUI.splitButton.isVisible());
		click(SecondMenuGUI.splitButton);
		assertTrue(MainGUI.splitPane.getParent() == MainGUI.panel1);
		assertTrue(XslGUI.panelXSL.getParent() == MainGUI.splitPane);
	}

	@Test
	public void partsAreHiddenAndShownAgain() throws Exception {
		click(MainGUI.showXslItem);
		assertFalse(XslGUI.panelXSL.isVisible());
		// While the XSL panel is hidden, its XML counterpart can't be hidden as well.
		assertFalse(MainGUI.showXmlItem.isEnabled());
		click(MainGUI.showXslItem);
		assertTrue(XslGUI.panelXSL.isVisible());
		click(MainGUI.showMessagesItem);
		assertFalse(MainGUI.panel2.isVisible());
		click(MainGUI.showMessagesItem);
		assertTrue(MainGUI.panel2.isVisible());
	}

	@Test
	public void lookAndFeelIsStoredForTheNextStart() throws Exception {
		// The click runs off the test thread because it waits on the notice, which the test then
		// finds and answers.
		Thread windows = later(MainGUI.windowsItem::doClick);
		JOptionPane notice = find(JOptionPane.class);
		assertEquals("Neustart erforderlich!", notice.getMessage());
		answer("ok");
		// Joining makes sure the click handler has finished and the setting has been written
		// before the file is read.
		windows.join();
		Properties settings = new Properties();
		settings.load(new FileInputStream(FOEDIT + "/properties/settings.ini"));
		assertEquals("2", settings.getProperty("LnF"));
		// After Windows is chosen, the classic item stays enabled so the user can switch back.
		assertTrue(MainGUI.classicItem.isEnabled());
	}
}
