/*
 * Builds the preview side panel as a tree of nested Swing panels and hands back its root. A header
 * row holds a title on the left and a toolbar on the right, made up of an "auto" checkbox,
 * refresh, zoom, maximize and close buttons. A scroll pane fills the middle, and a row at the
 * bottom steps between pages. Every widget is kept in a public static field so that other code can
 * attach listeners and update labels after previewPanel has run.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;

public class PreviewGUI {
	    /**
	     * These fields stay null until previewPanel runs, and each later call replaces them with
	     * new instances, so listeners must be attached to the widgets from the latest call.
	     */
	    public static JButton previewButton;
	    public static JButton plusButton;
	    public static JButton minusButton;
	    public static JButton maxButton;
	    public static JButton pagePlusButton;
	    public static JButton pageMinusButton;
	    public static JButton closeButton;
	    public static JCheckBox checkBox;
	    /**
	     * A small plain font that is applied here only to the "auto" checkbox.
	     */
	    public static Font font = new Font("Dialog",Font.PLAIN,10);
	    public static JScrollPane jsp;
	    public static JPanel panelMain;
	    public static JPanel pagePanel;
	    public static JPanel controlPanel;
	    public static JPanel panel1;
	    public static JLabel labelPreview;
	    public static JLabel pageLabel;
	    public static JLabel maxPageLabel;
    
    /**
     * Creates every widget, then nests them inside out: the toolbar and title form the header, the
     * page controls form the footer, and the scroll pane sits between them in panelMain.
     */
    public static JPanel previewPanel() {
        
    	checkBox = new JCheckBox("auto");
    	checkBox.setFont(font);
    	
    	// The counter starts as "1 / 1"; pageLabel holds the current page and maxPageLabel holds
    	// the total.
    	pageLabel = new JLabel("1");
    	maxPageLabel = new JLabel(" / 1");
    	pagePlusButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/pagePlus")));
    	pagePlusButton.setBackground(new Color(238,238,238));
    	// A CompoundBorder built from two null borders has zero insets, so the button shrinks to
    	// its icon and shows no frame; every icon button here repeats this.
    	pagePlusButton.setBorder(new CompoundBorder(null,null));
    	// Each button loads three icons: the base resource name, the same name with a "D" suffix
    	// for the pressed state and with an "H" suffix for rollover.
    	pagePlusButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/pagePlusD")));
    	pagePlusButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/pagePlusH")));
    	
    	
    	pageMinusButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/pageMinus")));
    	pageMinusButton.setBackground(new Color(238,238,238));
    	pageMinusButton.setBorder(new CompoundBorder(null,null));
    	pageMinusButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/pageMinusD")));
    	pageMinusButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/pageMinusH")));
    	
    	
    	
    	
    	previewButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/reload")));
    	previewButton.setBackground(new Color(238,238,238));
    	previewButton.setBorder(new CompoundBorder(null,null));
    	previewButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/reloadD")));
    	previewButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/reloadH")));
    	previewButton.setToolTipText("Vorschau aktualisieren");
    	
    	
    	plusButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/plus")));
    	plusButton.setBackground(new Color(238,238,238));
    	plusButton.setBorder(new CompoundBorder(null,null));
    	plusButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/plusD")));
    	plusButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/plusH")));
    	plusButton.setToolTipText("Vergrößern");
    	
    	
    	minusButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/minus")));
    	minusButton.setBackground(new Color(238,238,238));
    	minusButton.setBorder(new CompoundBorder(null,null));
    	minusButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/minusD")));
    	minusButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/minusH")));
    	minusButton.setToolTipText("Verkleinern");
    	maxButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/max")));
    	maxButton.setBackground(new Color(238,238,238));
    	maxButton.setBorder(new CompoundBorder(null,null));
    	maxButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/maxD")));
    	maxButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/maxH")));
    	maxButton.setToolTipText("Maximieren");
    	closeButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/close")));
    	closeButton.setBackground(new Color(238,238,238));
    	closeButton.setBorder(new CompoundBorder(null,null));
    	closeButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/closeD")));
    	closeButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/closeH")));
    	closeButton.setToolTipText("Fenster schließen");
    	
    	
    	// The scroll pane starts without a view and with no border; the 11 passed to
    	// ScrollbarUI.setUI makes both scrollbars 11 pixels thick and paints them with flat
    	// colours.
    	jsp = new JScrollPane();
    	jsp.setBorder(null);
        ScrollbarUI.setUI(jsp, 11);
    	
        panel1 = new JPanel();
        panel1.setBorder(null);
    	panel1.setLayout(new BorderLayout(0,0));
    	// panel1 wraps the scroll pane in BorderLayout.CENTER so that it fills all the space
    	// panel1 receives.
    	panel1.add(jsp,BorderLayout.CENTER);
        
    	JPanel panel1a = new JPanel();
        // The zoom buttons are grouped in their own panel with a 2-pixel gap, so they stay
        // together inside the wider-spaced toolbar.
        panel1a.setLayout(new FlowLayout(FlowLayout.RIGHT,2,0));
        panel1a.add(plusButton);
        panel1a.add(minusButton);
        
    	// Unlike the two anonymous separators below, this one is kept in a field; it divides the
    	// zoom group from the maximize/close group.
    	labelPreview = new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator")));
    	
    	
    	JPanel panel2g = new JPanel();
    	panel2g.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));
    	panel2g.add(maxButton);
    	panel2g.add(closeButton);
    	
    	JPanel panel2 = new JPanel();
        // Left to right the toolbar reads: checkbox, separator, refresh, separator, zoom group,
        // separator, maximize/close group, with 5-pixel gaps between them.
        panel2.setLayout(new FlowLayout(FlowLayout.RIGHT,5,0));
    	panel2.add(checkBox);
    	panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
    	panel2.add(previewButton);
    	panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
    	panel2.add(panel1a);
        panel2.add(labelPreview);
        panel2.add(panel2g);
        
        JPanel panel2a = new JPanel();
        panel2a.setLayout(new FlowLayout(FlowLayout.LEADING,0,0));
        panel2a.add(new JLabel("    Vorschau"));
        
        
        JPanel panel2b = new JPanel();
        panel2b.setLayout(new BorderLayout(0,0));
        // Title west and toolbar east pin the two to opposite edges, and any spare width stays
        // empty between them.
        panel2b.add(panel2,BorderLayout.EAST);
        panel2b.add(panel2a,BorderLayout.WEST);
        
        controlPanel = new JPanel();
        controlPanel.setLayout(new BorderLayout(0,5));
        controlPanel.add(panel2b,BorderLayout.SOUTH);
    	
    	JPanel panel2c = new JPanel();
    	panel2c.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
    	panel2c.add(pageLabel);
    	panel2c.add(maxPageLabel);
    	
    	pagePanel = new JPanel();
    	// The footer centres the "n / m" counter between the previous-page and next-page buttons.
    	pagePanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,0));
    	pagePanel.add(pageMinusButton);
    	pagePanel.add(panel2c);
    	pagePanel.add(pagePlusButton);
    	
    	
    	panelMain = new JPanel();
    	panelMain.setBorder(BorderFactory.createEtchedBorder());
    	// The preferred width fixes the panel at 310 pixels, while a preferred height of 1 leaves
    	// the real height to the layout of the enclosing container.
    	panelMain.setPreferredSize(new Dimension(310,1));
    	panelMain.setLayout(new BorderLayout(0,5));
        panelMain.add(panel1,BorderLayout.CENTER);
        panelMain.add(controlPanel,BorderLayout.NORTH);
        panelMain.add(pagePanel,BorderLayout.SOUTH);
        
        return panelMain;
    }
}
