/*
 * Builds the second toolbar row of the editor and the shared info dialogs. secondMenuPanel creates
 * the font and size combo boxes and the icon buttons, stores them in public static fields so other
 * classes can reach them, and nests them in panels inside a JMenuBar. colorChooser builds a color
 * chooser reduced to one panel, with one slider row hidden through reflection. updateMenu and
 * aboutMenu both reuse the static dialog dt, so opening either one first disposes whichever dialog
 * is already showing.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

public class SecondMenuGUI
{
	public static JColorChooser chooser; // Farbauswahl, wird in colorChooser() erzeugt.
	public static JButton colorAuswahlButton;
	
	public static JButton tabButton; // Umschaltung des Ansicht-Modus zu Tab.
	public static JButton splitButton; // Umschaltung des Ansicht-Modus zu Split.
	public static JButton fettAktivButton; // Button um die Text-Fett Funktion zu aktivieren
	public static JButton kursivAktivButton; // Button um die Text-Kursiv Funktion zu aktivieren
	public static JButton fettInaktivButton; // Button um die Text-Fett Funktion zu deaktivieren
	public static JButton kursivInaktivButton; // Button um die Text-Kursiv Funktion zu deaktivieren		
	
	public static JButton syntaxColorButton; // Button um die Syntaxfarben Funktion zu aktivieren
	
	public static JDialog dt; // Dialog für Update- und Info-Anzeige.
	
	/**
	 * Both combo boxes stay null until secondMenuPanel runs, which creates them again on every
	 * call.
	 */
	public static JComboBox fontComboBox;
	public static JComboBox sizeComboBox;
	
	//Darstellunden der zweiten Menüleiste
    public static JMenuBar secondMenuPanel() {
    	
    	// Erstellen der ComboBoxes und Buttons für die zweite Menüleiste.
    	Font font = new Font("Dialog", Font.PLAIN, 12);
    	
    	String[] fontStrings = { "Dialog", "Monospaced", "Serif" };
	    fontComboBox = new JComboBox(fontStrings);
	    fontComboBox.setFont(font);
	    fontComboBox.setRenderer(new ComboBoxCellRenderer());
	    // Only the width of 80 matters here: the surrounding BorderLayout stretches WEST and EAST
	    // components to the panel's height, which overrides the height of 1.
	    fontComboBox.setPreferredSize(new Dimension(80, 1));
    	fontComboBox.setUI((ComboBoxUI)ComboBoxUI.createUI(fontComboBox));
    	
    	String[] fontSiteStrings = { "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26" };
	    sizeComboBox = new JComboBox(fontSiteStrings);
	    sizeComboBox.setFont(font);
	    // Index 3 of the list is "12", which matches the 12-point Dialog font set on both boxes.
	    sizeComboBox.setSelectedIndex(3);
	    sizeComboBox.setPreferredSize(new Dimension(33, 1));
    	sizeComboBox.setUI((ComboBoxUI)ComboBoxUI.createUI(sizeComboBox));
    	
    	// Each icon button loads its normal icon plus a "D" variant for the pressed state and an
    	// "H" variant for rollover from the classpath "properties" folder.
    	tabButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/showTab")));
    	tabButton.setBackground(new Color(238,238,238));
		// A CompoundBorder with no inner or outer border paints nothing, so only the icon shows,
		// on the same grey as the panel borders.
		tabButton.setBorder(new CompoundBorder(null, null));
		tabButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/showTabD")));
		tabButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/showTabH")));
		tabButton.setToolTipText("Tab-Ansicht");

    	splitButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/showSplit")));
    	splitButton.setBackground(new Color(238,238,238));
		splitButton.setBorder(new CompoundBorder(null, null));
		splitButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/showSplitD")));
		splitButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/showSplitH")));
		splitButton.setToolTipText("Split-Ansicht");
		// Only one button of each pair starts visible: tab, not-bold and not-italic are shown,
		// while split, bold and italic are hidden.
		splitButton.setVisible(false);
		
		fettAktivButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/fettAktiv")));
		fettAktivButton.setBackground(new Color(238,238,238));
		fettAktivButton.setBorder(new CompoundBorder(null, null));
		fettAktivButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/fettAktivD")));
		fettAktivButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/fettAktivH")));
		fettAktivButton.setToolTipText("Fett");
		fettAktivButton.setVisible(false);
		
		fettInaktivButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/fettInaktiv")));
		fettInaktivButton.setBackground(new Color(238,238,238));
		fettInaktivButton.setBorder(new CompoundBorder(null, null));
		fettInaktivButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/fettInaktivD")));
		fettInaktivButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/fettInaktivH")));
		fettInaktivButton.setToolTipText("Fett");
		
		kursivAktivButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/kursivAktiv")));
		kursivAktivButton.setBackground(new Color(238,238,238));
		kursivAktivButton.setBorder(new CompoundBorder(null, null));
		kursivAktivButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kursivAktivD")));
		kursivAktivButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kursivAktivH")));
		kursivAktivButton.setToolTipText("Kursiv");
		kursivAktivButton.setVisible(false);
		
		kursivInaktivButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/kursivInaktiv")));
		kursivInaktivButton.setBackground(new Color(238,238,238));
		kursivInaktivButton.setBorder(new CompoundBorder(null, null));
		kursivInaktivButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kursivInaktivD")));
		kursivInaktivButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kursivInaktivH")));
		kursivInaktivButton.setToolTipText("Kursiv");
		
		syntaxColorButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/syntaxColorAktiv")));
		syntaxColorButton.setBackground(new Color(238,238,238));
		syntaxColorButton.setBorder(new CompoundBorder(null, null));
		// Unlike the other buttons, the pressed and rollover icons come from the "Inaktiv" images
		// while the normal icon is the "Aktiv" one.
		syntaxColorButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/syntaxColorInaktivD")));
		syntaxColorButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/syntaxColorInaktivH")));
		syntaxColorButton.setToolTipText("Syntaxhervorhebung");
		
		// Darstellung der Komponenten in der Menüleiste.
		JPanel panel1 = new JPanel();
		// The 5-pixel border in the panel background grey acts as spacing between the groups in
		// the bar.
		panel1.setBorder(new LineBorder(new Color(238, 238, 238), 5));
		panel1.setLayout(new BorderLayout(0, 0));
		panel1.add(tabButton, BorderLayout.WEST);
		panel1.add(splitButton, BorderLayout.EAST);
		
		JPanel panel2 = new JPanel();
		// A 1-pixel line in a darker blue-grey frames the two combo boxes as one control.
		panel2.setBorder(new LineBorder(new Color(91, 108, 137), 1));
		panel2.setLayout(new BorderLayout(0,0));
		panel2.add(fontComboBox, BorderLayout.WEST);
		panel2.add(sizeComboBox, BorderLayout.EAST);
		
		JPanel panel3 = new JPanel();
		panel3.setBorder(new LineBorder(new Color(238, 238, 238),5 ));
		panel3.setLayout(new BorderLayout(0,0));
		panel3.add(panel2,BorderLayout.WEST);
		
		JPanel panel4 = new JPanel();
		panel4.setLayout(new BorderLayout(0,0));
		panel4.add(fettAktivButton,BorderLayout.WEST);
		panel4.add(fettInaktivButton,BorderLayout.EAST);
		
		JPanel panel5 = new JPanel();
		panel5.setLayout(new BorderLayout(0,0));
		panel5.add(kursivAktivButton,BorderLayout.WEST);
		// With three buttons, the not-italic button takes CENTER and the syntax-colour button sits
		// at the far right of this group.
		panel5.add(kursivInaktivButton,BorderLayout.CENTER);
		panel5.add(syntaxColorButton,BorderLayout.EAST);
		
		JPanel panel6 = new JPanel();
		panel6.setBorder(new LineBorder(new Color(238,238,238),5));
		panel6.setLayout(new BorderLayout(0,0));
		panel6.add(panel4, BorderLayout.WEST);
		panel6.add(panel5, BorderLayout.EAST);

		JPanel panel7 = new JPanel();
		panel7.setBorder(new LineBorder(new Color(238,238,238),5));
		panel7.setLayout(new BorderLayout());
		panel7.add(ControlGUI.panel23, BorderLayout.EAST);
		
		// The four groups are added left to right in this order: view mode, font, bold and italic,
		// then ControlGUI.panel23.
		JMenuBar mbar = new JMenuBar(); // Die Menüleiste als Menübar anlegen.
		mbar.setBorder(null);
		mbar.add(panel1);
		mbar.add(panel3);
		mbar.add(panel6);
		mbar.add(panel7);
		
		JPanel panelMain = new JPanel();
		panelMain.setLayout(new FlowLayout(FlowLayout.LEADING, 110, 0));
		panelMain.add(mbar);
		
		// The returned bar is the component the caller places in its window.
		return mbar;
    }
    
	/**
	 * Creates the chooser and keeps only the panel at index 3 of the default panels. The indexes
	 * are read from oldPanels, the array fetched before any removal, so removing them in any order
	 * still targets the same panels.
	 */
	public static void colorChooser(){   	
    	// Any exception, for example a missing private field or an index out of range, ends the
    	// method silently. Panels already removed stay removed, and chooser keeps the new
    	// instance.
    	try {
    		chooser = new JColorChooser();
    		// An empty JPanel as the preview panel replaces the default preview area.
    		chooser.setPreviewPanel(new JPanel()); 
    		AbstractColorChooserPanel[] oldPanels = chooser.getChooserPanels(); 
    		chooser.removeChooserPanel(oldPanels[4]); 
    		chooser.removeChooserPanel(oldPanels[2]); 
    		chooser.removeChooserPanel(oldPanels[1]); 
    		chooser.removeChooserPanel(oldPanels[0]);
    		
    		// Regler, Eingabefeld und Beschriftung des verbleibenden Panels per Reflection ausblenden.
    		AbstractColorChooserPanel cp = oldPanels[3];
    		// The private field "panel" of the remaining chooser panel holds the inner panel whose
    		// "spinners" array holds the slider and spinner rows.
    		Field f = cp.getClass().getDeclaredField("panel");
    		f.setAccessible(true);
    		Object colorPanel = f.get(cp);

    		Field f2 = colorPanel.getClass().getDeclaredField("spinners");
    		f2.setAccessible(true);
    		Object spinners = f2.get(colorPanel);
    		Object transpSlispinner = Array.get(spinners, 3);
    		// With exactly four default panels, the fifth entry of the spinners array is taken,
    		// otherwise the fourth.
    		if (3 == oldPanels.length - 1){
    		    transpSlispinner = Array.get(spinners, 4);
    		}

    		Field f3 = transpSlispinner.getClass().getDeclaredField("slider");
    		f3.setAccessible(true);
    		JSlider slider = (JSlider) f3.get(transpSlispinner);
    		// The slider, spinner and label of the chosen row are all hidden, and the first two
    		// are also disabled so they cannot change the colour.
    		slider.setEnabled(false);
    		slider.setVisible(false);

    		Field f4 = transpSlispinner.getClass().getDeclaredField("spinner");
    		f4.setAccessible(true);
    		JSpinner spinner = (JSpinner) f4.get(transpSlispinner);
    		spinner.setEnabled(false);
    		spinner.setVisible(false);

    		Field f5 = transpSlispinner.getClass().getDeclaredField("label");
    		f5.setAccessible(true);
    		JLabel label = (JLabel) f5.get(transpSlispinner);
    		label.setVisible(false);
    	}
    	catch (Exception e){
    	}
    }
	
    /**
     * Shows a 300 by 100 dialog with the given text. With vInt equal to 1 it offers a Download
     * button next to Cancel, otherwise only Cancel.
     */
    public static void updateMenu(int vInt, String info){
    	// Disposing the earlier dialog first means at most one dialog from this class is open at a
    	// time.
    	if(dt != null){
    		dt.dispose();
    	}
    	dt = new JDialog();
    	dt.setResizable(false);
    	// MainGUI.frame must exist. Subtracting half the dialog width centres it horizontally: a
    	// frame at x 100 with width 800 gives 100 + 400 - 150 = 350, so the dialog spans 350 to
    	// 650 around the frame centre of 500.
    	dt.setLocation(MainGUI.frame.getX()+(MainGUI.frame.getWidth()/2-150), MainGUI.frame.getY()+(MainGUI.frame.getHeight()/2-170));
    	dt.setSize(300,100);
    	
    	dt.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("properties/logo")));
    	dt.setAlwaysOnTop(true);
    	dt.setUndecorated(false);
    	
    	JPanel panel = new JPanel();
    	JLabel label = new JLabel(info);
    	
    	
    	final JButton button  = new JButton("Download");
    	button.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent e) {
    	    	// The dialog closes before the browser opens. A failure to open the browser is
    	    	// only printed and leaves the dialog closed.
    	    	dt.dispose();
    	    	try {
    				Desktop.getDesktop().browse(new URI("http://www.editor-home.example/downloads.php?category=downloads"));
    			} catch (Exception ex) {
    				ex.printStackTrace();
    			}
    	    }
    	});
    	
    	final JButton button2  = new JButton("Cancel");
    	button2.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent e) {
    	    	dt.dispose();
    	    }
    	});
    	
    	JPanel panel2 = new JPanel();
    	// Only the value 1 adds the Download button, so any other number leaves Cancel as the only
    	// choice.
    	if(vInt == 1){
    		panel2.add(button);
    	}
    	panel2.add(button2);
    	
    	JPanel panel3 = new JPanel();
    	panel3.setLayout(new FlowLayout(FlowLayout.CENTER));
    	panel3.add(label);
    
    	panel.setLayout(new BorderLayout());
    	panel.add(panel3, BorderLayout.NORTH);
    	panel.add(panel2, BorderLayout.SOUTH);
    	
    	dt.add(panel);
    	dt.setVisible(true);
    }
    /**
     * Shows a 438 by 340 scrollable HTML pane with a linked logo and license text. It reuses dt,
     * so it replaces any update dialog that is open.
     */
    public static void aboutMenu(){
    	if(dt != null){
    		dt.dispose();
    	}
    	dt = new JDialog();
    	dt.setResizable(false);
    	// The 216 offset is about half the 438 width, which centres the dialog horizontally on the
    	// main frame. The vertical offset of 170 matches the one in updateMenu.
    	dt.setLocation(MainGUI.frame.getX()+(MainGUI.frame.getWidth()/2-216), MainGUI.frame.getY()+(MainGUI.frame.getHeight()/2-170));
    	dt.setSize(438,340);
    	dt.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("properties/logo")));
    	dt.setAlwaysOnTop(true);
    	dt.setUndecorated(false);
    	
    	JTextPane pane = new JTextPane();
    	pane.setEditorKit(new HTMLEditorKit());
    	// A JEditorPane fires hyperlink events only when it is not editable, so this line is what
    	// makes the links clickable.
    	pane.setEditable(false);
    	
    	pane.addHyperlinkListener(new HyperlinkListener() {
    	      public void hyperlinkUpdate(HyperlinkEvent e) {
    	        // Only clicks (ACTIVATED) open the browser, not hovering over a link. Without
    	        // desktop support a click does nothing.
    	        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
    	          if (Desktop.isDesktopSupported()) {
    	            try {
    	              Desktop.getDesktop().browse(e.getURL().toURI());
    					} catch (IOException e1) {
    						e1.printStackTrace();
    					} catch (URISyntaxException e1) {
    						e1.printStackTrace();
    					}
    	          } 
    	        }
    	      }
    	    });
    	
    	JScrollPane jsp = new JScrollPane(pane);
    	
    	// The HTML is joined piece by piece. The copyID class gives each block a 10-pixel top
    	// margin.
    	String test = "";
    	test += "<style type=\"text/css\">";
    	test += ".copyID{margin-top:10px;}";
    	test += "</style>";
    	// getSystemResource returns null for a missing resource, so the "properties/logo3"
    	// resource must exist or toString throws here.
    	test += "<a href=\"http://www.editor-home.example/foEdit\"><img src=\""+ClassLoader.getSystemResource("properties/logo3").toString()+"\"/></a>";
    	test += "<div class=\"copyID\">Copyright 2012-14 Max Mustermann</div>";
    	test += "<div class=\"copyID\">Licensed under the Apache License, Version 2.0 (the \"License\"); you may not use this file except in compliance with the License. You may obtain a copy of the License at</div>";
    	test += "<div class=\"copyID\"><a href=\"http://www.apache.org/licenses/LICENSE-2.0\">http://www.apache.org/licenses/LICENSE-2.0</a></div>";
    	test += "<div class=\"copyID\">Unless required by applicable law or agreed to in writing, software distributed under the License is distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied. See the License for the specific language governing permissions and limitations under the License.</div>";
    	
    	pane.setText(test);
    	
    	dt.add(jsp);
    	dt.setVisible(true);
    }
}
