/*
 * Builds the message area and the toolbar buttons, then exposes every control through public
 * static fields so other classes can attach listeners and show or hide them. controlPanel must run
 * before any of these fields is used, because they are null until then; calling it again replaces
 * them all. The buttons form two toolbar rows: panel2 for the main view, and panel22, which starts
 * hidden, for the FO view. Both rows are gathered in panel23, which the caller places itself. The
 * returned panel holds only the message header and the message pane. Clicking a link in the
 * message pane highlights a line number in FoGUI.foLinePane.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ControlGUI {

    /**
     * Read-only HTML pane for messages; any link it shows must carry an integer line number as its
     * description, because the hyperlink listener parses it.
     */
    public static JTextPane messageTextField;
    public static JButton compileButton;
    public static JButton exportButton;
    public static JButton xslViewButton;
    public static JButton foViewButton;
    public static JButton foCompileButton;
    public static JButton foExportButton;
    public static JButton psCompileButton;
    public static JButton gifCompileButton;
    public static JButton bmpCompileButton;
    public static JButton FOpsCompileButton;
    public static JButton FOgifCompileButton;
    public static JButton FObmpCompileButton;
    public static JButton saveAsButton;
    public static JButton saveButton;
    public static JButton openButton;
    public static JButton newButton;
    public static JButton closeButton;
    public static JButton clearButton;

 

    /**
     * Shared small font used by both "PDF öffnen" checkboxes.
     */
    public static Font font = new Font("Dialog",Font.PLAIN,10);

    public static JCheckBox checkBox;
    public static JCheckBox foCheckBox;

    public static JPanel panel1;
    public static JPanel panel2;
    public static JPanel panel3;
    public static JPanel panel22;
    public static JPanel panel23;

    public static JLabel messagesLabel;

    /**
     * All four format combo boxes start hidden; whatever needs them must make them visible.
     */
    public static JComboBox gifComboBox;
    public static JComboBox bmpComboBox;
    public static JComboBox FOgifComboBox;
    public static JComboBox FObmpComboBox;

    /**
     * Creates every control, assigns each to its static field, and nests them into panels. Returns
     * the message area with its header row; the toolbar rows are left in panel23 for the caller to
     * place.
     */
    public static JPanel controlPanel()
    {
//Buttons
        //PDF     
        compileButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/compile")));
        // Every button here is styled the same way: a light grey background, and a CompoundBorder
        // with null inner and outer borders, which has zero insets and paints nothing, so only the
        // icon shows.
        compileButton.setBackground(new Color(238,238,238));
        compileButton.setBorder(new CompoundBorder(null, null));
        compileButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/compileD")));
        compileButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/compileH")));
        compileButton.setToolTipText("PDF kompilieren");
        //FO-PDF
        foCompileButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/compile")));
        foCompileButton.setBackground(new Color(238,238,238));
        foCompileButton.setBorder(new CompoundBorder(null, null));
        foCompileButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/compileD")));
        foCompileButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/compileH")));
        foCompileButton.setToolTipText("PDF kompilieren");

        foViewButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/convertFO")));
        foViewButton.setBackground(new Color(238,238,238));
        foViewButton.setBorder(new CompoundBorder(null,null));
        foViewButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/convertFOD")));
        foViewButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/convertFOH")));
        foViewButton.setToolTipText("Fo-Ansicht");

        xslViewButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/convertXSL")));
        xslViewButton.setBackground(new Color(238,238,238));
        xslViewButton.setBorder(new CompoundBorder(null,null));
        xslViewButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/convertXSLD")));
        xslViewButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/convertXSLH")));
        xslViewButton.setToolTipText("XSL/XML-Ansicht");

        exportButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/export")));
        exportButton.setBackground(new Color(238,238,238));
        exportButton.setBorder(new CompoundBorder(null,null));
        exportButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/exportD")));
        exportButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/exportH")));
        exportButton.setToolTipText("Exportieren als");

        foExportButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/export")));
        foExportButton.setBackground(new Color(238,238,238));
        foExportButton.setBorder(new CompoundBorder(null,null));
        foExportButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/exportD")));
        foExportButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/exportH")));
        foExportButton.setToolTipText("Exportieren als");

        psCompileButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/postscript")));
        psCompileButton.setBackground(new Color(238,238,238));
        psCompileButton.setBorder(new CompoundBorder(null, null));
        psCompileButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/postscriptD")));
        psCompileButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/postscriptH")));
        psCompileButton.setToolTipText("Postscript-Datei kompilieren");

        gifCompileButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/gif")));
        gifCompileButton.setBackground(new Color(238,238,238));
        gifCompileButton.setBorder(new CompoundBorder(null, null));
        gifCompileButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/gifD")));
        gifCompileButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/gifH")));
        gifCompileButton.setToolTipText("GIF-Datei kompilieren");

        bmpCompileButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/bitmap")));
        bmpCompileButton.setBackground(new Color(238,238,238));
        bmpCompileButton.setBorder(new CompoundBorder(null, null));
        bmpCompileButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/bitmapD")));
        bmpCompileButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/bitmapH")));
        bmpCompileButton.setToolTipText("PNG-Datei kompilieren");
        //FO-Zusatz
        FOpsCompileButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/postscript")));
        FOpsCompileButton.setBackground(new Color(238,238,238));
        FOpsCompileButton.setBorder(new CompoundBorder(null, null));
        FOpsCompileButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/postscriptD")));
        FOpsCompileButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/postscriptH")));
        FOpsCompileButton.setToolTipText("Postscript-Datei kompilieren");

        FOgifCompileButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/gif")));
        FOgifCompileButton.setBackground(new Color(238,238,238));
        FOgifCompileButton.setBorder(new CompoundBorder(null, null));
        FOgifCompileButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/gifD")));
        FOgifCompileButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/gifH")));
        FOgifCompileButton.setToolTipText("GIF-Datei kompilieren");

        FObmpCompileButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/bitmap")));
        FObmpCompileButton.setBackground(new Color(238,238,238));
        FObmpCompileButton.setBorder(new CompoundBorder(null, null));
        FObmpCompileButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/bitmapD")));
        FObmpCompileButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/bitmapH")));
        FObmpCompileButton.setToolTipText("PNG-Datei kompilieren");


        openButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/open2")));
        openButton.setBackground(new Color(238,238,238));
        openButton.setBorder(new CompoundBorder(null, null));
        openButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/open2D")));
        openButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/open2H")));
        openButton.setToolTipText("Projekt öffnen");

        newButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/new")));
        newButton.setBackground(new Color(238,238,238));
        newButton.setBorder(new CompoundBorder(null, null));
        newButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/newD")));
        newButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/newH")));
        newButton.setToolTipText("Neu");

        saveButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/saveB")));
        saveButton.setBackground(new Color(238,238,238));
        saveButton.setBorder(new CompoundBorder(null, null));
        saveButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveBD")));
        saveButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveBH")));
        saveButton.setToolTipText("Projekt speichern");

        saveAsButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/save")));
        saveAsButton.setBackground(new Color(238,238,238));
        saveAsButton.setBorder(new CompoundBorder(null, null));
        saveAsButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveD")));
        saveAsButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveH")));
        saveAsButton.setToolTipText("Projekt speichern unter...");

        closeButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/close")));
        closeButton.setBackground(new Color(238,238,238));
        closeButton.setBorder(new CompoundBorder(null, null));
        closeButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/closeD")));
        closeButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/closeH")));
        closeButton.setToolTipText("Fenster schließen");

        clearButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/clear")));
        clearButton.setBackground(new Color(238,238,238));
        clearButton.setBorder(new CompoundBorder(null, null));
        clearButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearD")));
        clearButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearH")));
        clearButton.setToolTipText("Meldungen löschen");

//ComboBoxes
        Font font2 = new Font("Dialog",Font.PLAIN,12);

        // Sized to 33 by 16 pixels so it sits as a small drop-down beside its compile button.
        gifComboBox = new JComboBox();
        
        gifComboBox.setBorder(new LineBorder(new Color(91,108,137),1));
        gifComboBox.setFont(font2);
        gifComboBox.setPreferredSize(new Dimension(33,16));
        // createUI ignores its argument, so passing gifComboBox here and for the other three boxes
        // still gives each box its own new ComboBoxUI.
        gifComboBox.setUI((ComboBoxUI)ComboBoxUI.createUI(gifComboBox));
        gifComboBox.setVisible(false);

        bmpComboBox = new JComboBox();
        bmpComboBox.setBorder(new LineBorder(new Color(91,108,137),1));
        bmpComboBox.setFont(font2);
        bmpComboBox.setPreferredSize(new Dimension(33,16));
        bmpComboBox.setUI((ComboBoxUI) ComboBoxUI.createUI(gifComboBox));
        bmpComboBox.setVisible(false);

        FOgifComboBox = new JComboBox();
        FOgifComboBox.setBorder(new LineBorder(new Color(91,108,137),1));
        FOgifComboBox.setFont(font2);
        FOgifComboBox.setPreferredSize(new Dimension(33,16));
        FOgifComboBox.setUI((ComboBoxUI) ComboBoxUI.createUI(gifComboBox));
        FOgifComboBox.setVisible(false);

        FObmpComboBox = new JComboBox();
        FObmpComboBox.setBorder(new LineBorder(new Color(91,108,137),1));
        FObmpComboBox.setFont(font2);
        FObmpComboBox.setPreferredSize(new Dimension(33,16));
        FObmpComboBox.setUI((ComboBoxUI) ComboBoxUI.createUI(gifComboBox));
        FObmpComboBox.setVisible(false);
 
// JCHeckboxen

        checkBox = new JCheckBox("PDF öffnen");
        checkBox.setFont(font);

        foCheckBox = new JCheckBox("PDF öffnen");
        foCheckBox.setFont(font);
 // TextPane

        Font font3 = new Font("Dialog",Font.ITALIC,12);

        // Must be created before the hyperlink listener is added and before it is placed in the
        // scroll pane.
        messageTextField = new JTextPane();
        messageTextField.setEditable(false);
        messageTextField.setForeground(new Color(60,60,60));
        // HTML content is needed for hyperlinks to be delivered; honorDisplayProperties makes the
        // HTML text use the font and foreground color set on the component.
        messageTextField.setContentType("text/html");
        messageTextField.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
        messageTextField.setFont(font3);
        
        // A link's description holds a line number; highlight that line number in the FO line pane
        messageTextField.addHyperlinkListener(new HyperlinkListener()
        {
            // Acts only on ACTIVATED events (clicks), not on hover enter or exit. A description
            // that is not an integer throws NumberFormatException, and the line number must be
            // between 1 and the number of lines in foLinePane.
            public void hyperlinkUpdate(HyperlinkEvent hle) {
                if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
            	    int lineLink = Integer.parseInt(hle.getDescription());
                    StyledDocument doc = (StyledDocument)FoGUI.foLinePane.getDocument();

                    MutableAttributeSet hilight = new SimpleAttributeSet();
                    StyleConstants.setBackground(hilight,Color.red);

                    MutableAttributeSet hilight2 = new SimpleAttributeSet();
                    StyleConstants.setBackground(hilight2,new Color(90,90,90));

                    // First resets the background of the whole line pane to dark grey, which
                    // clears any earlier red highlight. The false argument merges this attribute
                    // with existing ones instead of replacing them.
                    doc.setCharacterAttributes(0, FoGUI.foLinePane.getText().length(), hilight2, false);

                   	// Builds the text of the first lineLink lines, each followed by "\n", so
                   	// temp.length() is the offset just past line lineLink. This relies on the text
                   	// of that line ending in the number itself. Example: text "1\n2\n3\n" with
                   	// lineLink 2 gives temp "1\n2\n" of length 4; start is 4 - 1 - 1 = 2 and
                   	// length is 1, so the "2" turns red.
                   	String temp = "";
                    for (int i = 0; i < lineLink; i++){
                        temp += FoGUI.foLinePane.getText().split("\n")[i] + "\n";
                    }

                    doc.setCharacterAttributes(temp.length()-(lineLink+"").length()-1, (lineLink+"").length() , hilight, false);
                    // Puts the caret on that line's trailing newline so the line pane scrolls to
                    // the highlighted number.
                    FoGUI.foLinePane.setCaretPosition(temp.length()-1);
                }
            }
    	});

     
//ScrollPane

        JScrollPane jsp = new JScrollPane();
        // Only the height of 80 matters; the width of 1 is overridden because panel1 stretches the
        // scroll pane across its CENTER.
        jsp.setPreferredSize(new Dimension(1,80));
        ScrollbarUI.setUI(jsp,11);
        jsp.setViewportView(messageTextField);

//Panels

	panel1 = new JPanel();
	// The scroll pane fills panel1, which in turn fills the center of the returned panel.
	panel1.setLayout(new BorderLayout(0,0));
        panel1.add(jsp,BorderLayout.CENTER);

        // Gap 0 keeps each image button right next to its hidden format combo box, so they read as
        // one control when the box is shown.
        JPanel panel2x = new JPanel();
        panel2x.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));
        panel2x.add(gifCompileButton);
        panel2x.add(gifComboBox);

        JPanel panel2y = new JPanel();
        panel2y.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));
        panel2y.add(bmpCompileButton);
        panel2y.add(bmpComboBox);

        // Output group of the main row: GIF and PNG with their combo boxes, PostScript, PDF, then
        // the switch to the FO view, spaced 10 pixels apart.
        JPanel panel2w = new JPanel();
        panel2w.setLayout(new FlowLayout(FlowLayout.RIGHT,10,0));
        panel2w.add(panel2x);
        panel2w.add(panel2y);
        panel2w.add(psCompileButton);
        panel2w.add(compileButton);
        panel2w.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel2w.add(foViewButton);

        // Main toolbar row with file actions, export, and the output group panel2w, separated by
        // separator images.
        panel2 = new JPanel();
        panel2.setLayout(new FlowLayout(FlowLayout.RIGHT,10,0));
        panel2.add(newButton);
        panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel2.add(openButton);
        panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel2.add(saveButton);
        panel2.add(saveAsButton);
        panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel2.add(exportButton);
        panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel2.add(panel2w);
        
        // FO-view copies of the GIF and PNG button and combo pairs, laid out like panel2x and
        // panel2y.
        JPanel panel3x = new JPanel();
        panel3x.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));
        panel3x.add(FOgifCompileButton);
        panel3x.add(FOgifComboBox);

        JPanel panel3y = new JPanel();
        panel3y.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));
        panel3y.add(FObmpCompileButton);
        panel3y.add(FObmpComboBox);

        // FO output group, the same as panel2w but ending with the button that switches back to
        // the XSL/XML view.
        JPanel panel3w = new JPanel();
        panel3w.setLayout(new FlowLayout(FlowLayout.RIGHT,10,0));
        panel3w.add(panel3x);
        panel3w.add(panel3y);
        panel3w.add(FOpsCompileButton);
        panel3w.add(foCompileButton);
        panel3w.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel3w.add(xslViewButton);


        // Hidden at creation, so only the main row is visible at first; showing the FO row means
        // making panel22 visible.
        panel22 = new JPanel();
        panel22.setVisible(false);      
        panel22.setLayout(new FlowLayout(FlowLayout.RIGHT,10,0));
        panel22.add(foExportButton);
        panel22.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel22.add(panel3w);

        // Holds both toolbar rows side by side. It is not added to the returned panel, so callers
        // must place it through this static field.
        panel23 = new JPanel();
        panel23.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));
        panel23.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel23.add(panel2);
        panel23.add(panel22);

        // Clear and close buttons for the message area, at its right edge.
        JPanel panel24 = new JPanel();
        panel24.setLayout(new FlowLayout(FlowLayout.RIGHT,10,0));
        panel24.add(clearButton);
        panel24.add(closeButton);

        JPanel panel25 = new JPanel();
        panel25.setLayout(new FlowLayout(FlowLayout.RIGHT,10,0));
        panel25.add(panel24);

        // The leading spaces indent the label text from the left edge.
        messagesLabel = new JLabel("    Meldungen");
        
        JPanel panel2a = new JPanel();
        panel2a.setLayout(new FlowLayout(FlowLayout.LEADING,0,0));
        panel2a.add(messagesLabel);

        // Header row for the messages: label on the left (WEST), clear and close buttons on the
        // right (EAST).
        JPanel panel2b = new JPanel();
        panel2b.setLayout(new BorderLayout(0,0));
        panel2b.add(panel25,BorderLayout.EAST);
        panel2b.add(panel2a,BorderLayout.WEST);

        // Adds 5 pixels of vertical gap; only the SOUTH slot is used.
        JPanel panel2c = new JPanel();
        panel2c.setLayout(new BorderLayout(0,5));
        panel2c.add(panel2b,BorderLayout.SOUTH);

        // Final assembly: the header row at NORTH above the message pane at CENTER, so extra
        // height goes to the messages.
        JPanel panel3a = new JPanel();
        panel3a.setLayout(new BorderLayout(0,5));
        
        panel3a.add(panel1,BorderLayout.CENTER);
        panel3a.add(panel2c,BorderLayout.NORTH);

        return panel3a;
    }
}
