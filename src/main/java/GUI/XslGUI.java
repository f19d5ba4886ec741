/*
 * Builds the XSL editor area of a Swing window and keeps every part in public static fields.
 * XslPanel creates the toolbar and tool buttons, the XmlTextPane editor with its undo manager and
 * a narrow side pane, and nests them in panels that it returns. No action listeners are attached
 * to the buttons here, and the fields stay null until XslPanel has run. addMenu builds a popup
 * with a tab-count field and a "Formatieren" item that reports to MainGUI.frame, and unhooks the
 * previous item first. Calling XslPanel again replaces every field with new components.
 */
package GUI;

import COMMAND.CopyAndPasteCommands;
import COMMAND.FormattingCommands;
import COMMAND.IndentAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.undo.UndoManager;

@SuppressWarnings("serial")
public class XslGUI
{
    /**
     * The editor itself; XslPanel wires its indent action, undo recording and copy/paste handling.
     */
    public static JTextPane xslPane;
    public static JTextPane xslLinePane;
    /**
     * All are created in XslPanel; only their look, icons and tooltips are set in this class.
     */
    public static JButton xslOpenButton, xslSaveButton, clearButton, printButton, maxButton, undoButton, redoButton, formatButton, commentButton, numberButton, einrueckenButton, autoEinrueckenButton, ausrueckenButton, minButton;
    /**
     * Used here only for the check box; addMenu declares a local 11-point font that shadows this
     * 10-point one.
     */
    public static Font font = new Font("Dialog", Font.PLAIN, 10);
    public static JCheckBox checkBox;
    public static JPanel panelXSL, panel2a, panel2b, toolsPanel;
    public static JLabel labelXslEditor;
    public static UndoManager undomanager;
    public static JScrollPane jsp;
    public static JTextField tabCountTextField;
    public static JMenuItem jmenuitemFormat;
    public static ImageIcon sternIcon;
    /**
     * Starts true, which matches the "autoEinrueckenAktiv" default icon chosen for
     * autoEinrueckenButton.
     */
    public static boolean autoEinrueckenBoolean = true;

    /**
     * Order matters: buttons and icons are created first, then the editor and undo manager, then
     * the panels are nested from the inside out, and copy/paste is hooked up last before panelXSL
     * is returned.
     */
    public static JPanel XslPanel()
    {
        checkBox = new JCheckBox("erinnern");
        checkBox.setFont(font);

        // Each resource path must exist on the system class path, because ImageIcon cannot be
        // built from the null URL that getSystemResource returns for a missing resource.
        sternIcon = new ImageIcon(ClassLoader.getSystemResource("properties/stern"));
        xslOpenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/open")));
        // The light gray background and the empty CompoundBorder make every button look flat, so
        // the pressed ("D") and rollover ("H") images are the only visual feedback; each button
        // below repeats this pattern.
        xslOpenButton.setBackground(new Color(238, 238, 238));
        xslOpenButton.setBorder(new CompoundBorder(null, null));
        xslOpenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/openD")));
        xslOpenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/openH")));
        xslOpenButton.setToolTipText("XSL-Datei öffnen");

        xslSaveButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/save")));
        xslSaveButton.setBackground(new Color(238, 238, 238));
        xslSaveButton.setBorder(new CompoundBorder(null, null));
        xslSaveButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveD")));
        xslSaveButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveH")));
        xslSaveButton.setToolTipText("XSL-Datei speichern");

        printButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/print")));
        printButton.setBackground(new Color(238, 238, 238));
        printButton.setBorder(new CompoundBorder(null, null));
        printButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/printD")));
        printButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/printH")));
        printButton.setToolTipText("Drucken");

        clearButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/clear")));
        clearButton.setBackground(new Color(238, 238, 238));
        clearButton.setBorder(new CompoundBorder(null, null));
        clearButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearD")));
        clearButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearH")));
        clearButton.setToolTipText("XSL-Editor löschen");

        maxButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/max")));
        maxButton.setBackground(new Color(238, 238, 238));
        maxButton.setBorder(new CompoundBorder(null, null));
        maxButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/maxD")));
        maxButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/maxH")));
        maxButton.setToolTipText("Maximieren");

        undoButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/undo")));
        undoButton.setBackground(new Color(238, 238, 238));
        undoButton.setBorder(new CompoundBorder(null, null));
        undoButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/undoD")));
        undoButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/undoH")));
        undoButton.setToolTipText("Undo");

        redoButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/redo")));
        redoButton.setBackground(new Color(238, 238, 238));
        redoButton.setBorder(new CompoundBorder(null, null));
        redoButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/redoD")));
        redoButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/redoH")));
        redoButton.setToolTipText("Redo");

        formatButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/formatting")));
        formatButton.setBackground(new Color(238, 238, 238));
        formatButton.setBorder(new CompoundBorder(null, null));
        formatButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formattingD")));
        formatButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formattingH")));
        formatButton.setToolTipText("Quelltext formatieren");

        numberButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/number")));
        numberButton.setBackground(new Color(238, 238, 238));
        numberButton.setBorder(new CompoundBorder(null, null));
        numberButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/numberD")));
        numberButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/numberH")));
        numberButton.setToolTipText("Zeilennummern");

        commentButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar2")));
        commentButton.setBackground(new Color(238, 238, 238));
        commentButton.setBorder(new CompoundBorder(null, null));
        commentButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar2D")));
        commentButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar2H")));
        commentButton.setToolTipText("Kommentar einfügen");

        einrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/einruecken")));
        einrueckenButton.setBackground(new Color(238, 238, 238));
        einrueckenButton.setBorder(new CompoundBorder(null, null));
        einrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/einrueckenD")));
        einrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/einrueckenH")));
        einrueckenButton.setToolTipText("Zeilen einrücken");

        ausrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/ausruecken")));
        ausrueckenButton.setBackground(new Color(238, 238, 238));
        ausrueckenButton.setBorder(new CompoundBorder(null, null));
        ausrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/ausrueckenD")));
        ausrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/ausrueckenH")));
        ausrueckenButton.setToolTipText("Zeilen ausrücken");

        autoEinrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenAktiv")));
        autoEinrueckenButton.setBackground(new Color(238, 238, 238));
        autoEinrueckenButton.setBorder(new CompoundBorder(null, null));
        // The default image is the active variant while pressed and rollover use the inactive
        // ones, in line with autoEinrueckenBoolean starting as true.
        autoEinrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenInaktivD")));
        autoEinrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenInaktivH")));
        autoEinrueckenButton.setToolTipText("Zeilenumbruch einrücken");

        // XSL-Panel
        // XSL-Details
        xslPane = new XmlTextPane();
        // This sets a static field on IndentAction before the action is created, so the value is
        // shared by every IndentAction, not just this one.
        IndentAction.listenerInt = 1;
        // Replaces whatever action the pane had under the "indent" key, so any key binding mapped
        // to that key now runs IndentAction.
        xslPane.getActionMap().put("indent", new IndentAction());
        undomanager = new UndoManager();
        // The listener is attached to the current document; if the pane were later given a new
        // document, edits to it would no longer be recorded.
        xslPane.getDocument().addUndoableEditListener(undomanager);
        // At most 1000 edits are kept; once that is exceeded the oldest edits are dropped and can
        // no longer be undone.
        undomanager.setLimit(1000);

        // The side pane cannot be edited; its preferred height of 1 does not matter because
        // BorderLayout.WEST stretches it to the full height of the editor.
        xslLinePane = new JTextPane();
        xslLinePane.setEditable(false);
        xslLinePane.setBackground(new Color(90, 90, 90));
        xslLinePane.setForeground(Color.white);
        xslLinePane.setPreferredSize(new Dimension(14, 1));

        // Editor and side pane share one panel inside the scroll pane, so they scroll together and
        // their rows stay aligned.
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));
        panel.add(xslPane, BorderLayout.CENTER);
        panel.add(xslLinePane, BorderLayout.WEST);

        // JScrollPane
        jsp = new JScrollPane();
        ScrollbarUI.setUI(jsp, 11);
        jsp.setViewportView(panel);

        // Tools
        JPanel toolsPanel1 = new JPanel();
        // Eight rows with one column and 4 px vertical gaps, one row for each of the eight buttons
        // below; a ninth button would make GridLayout compute ceil(9/8) = 2 columns.
        toolsPanel1.setLayout(new GridLayout(8, 1, 0, 4));
        toolsPanel1.add(formatButton);
        toolsPanel1.add(numberButton);
        toolsPanel1.add(commentButton);
        toolsPanel1.add(einrueckenButton);
        toolsPanel1.add(ausrueckenButton);
        toolsPanel1.add(autoEinrueckenButton);
        toolsPanel1.add(undoButton);
        toolsPanel1.add(redoButton);

        // The tool column gets its own borderless scroll pane so it can still be reached when the
        // window is shorter than the eight buttons.
        JScrollPane jsp2 = new JScrollPane();
        jsp2.setViewportView(toolsPanel1);
        jsp2.setBorder(null);

        toolsPanel = new JPanel();
        toolsPanel.setLayout(new BorderLayout(0, 0));
        // Placed NORTH so the tool column keeps its preferred height instead of stretching to the
        // height of the editor.
        toolsPanel.add(jsp2, BorderLayout.NORTH);

        // JScrollPane und Tools = Panel1
        JPanel panel1 = new JPanel();
        panel1.setLayout(new BorderLayout(1, 0));
        panel1.add(jsp, BorderLayout.CENTER);
        // Tools sit left of the editor with a 1 px gap.
        panel1.add(toolsPanel, BorderLayout.WEST);

        // Buttons hinzufügen
        JPanel panel2 = new JPanel();
        // Right-aligned row with 15 px between items and no vertical gap.
        panel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
        panel2.add(checkBox);
        // The same separator image is loaded again for each use, giving two separate labels.
        panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel2.add(xslOpenButton);
        panel2.add(xslSaveButton);
        panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel2.add(printButton);
        panel2.add(clearButton);
        panel2.add(maxButton);

        // Ueberschrift
        labelXslEditor = new JLabel("XSL-Editor");
        // Puts the text to the left of the star icon.
        labelXslEditor.setHorizontalTextPosition(SwingConstants.LEFT);
        labelXslEditor.setIcon(sternIcon);
        minButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/min")));
        minButton.setBackground(new Color(238, 238, 238));
        minButton.setBorder(new CompoundBorder(null, null));
        minButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/minD")));
        minButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/minH")));
        minButton.setToolTipText("Tools ein/ausblenden");
        panel2a = new JPanel();
        panel2a.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        panel2a.add(minButton);
        panel2a.add(labelXslEditor);
        panel2b = new JPanel();
        panel2b.setLayout(new BorderLayout(0, 0));
        // The header places the toolbar row at the right and the minimize button with the title at
        // the left.
        panel2b.add(panel2, BorderLayout.EAST);
        panel2b.add(panel2a, BorderLayout.WEST);

        JPanel panel2c = new JPanel();
        panel2c.setLayout(new BorderLayout(0, 5));
        panel2c.add(panel2b, BorderLayout.SOUTH);

        // Alle Komponenten zusammenfassen
        panelXSL = new JPanel();
        panelXSL.setLayout(new BorderLayout(0, 5));
        panelXSL.add(panel1, BorderLayout.CENTER);
        panelXSL.add(panel2c, BorderLayout.NORTH);

        // The instance is not stored, so whatever it does to the editor must happen in its
        // constructor, which receives xslPane.
        new CopyAndPasteCommands(xslPane);
        return panelXSL;
    }

    /**
     * Builds a new popup on each call and rebinds jmenuitemFormat to the new item.
     */
    public static JPopupMenu addMenu()
    {
        // The old item is unhooked from the main frame before the field is overwritten; on the
        // first call the field is still null and this step is skipped.
        if (jmenuitemFormat != null)
            jmenuitemFormat.removeActionListener((ActionListener) MainGUI.frame);

        // This local font is 11 points and applies only to the popup's contents.
        Font font = new Font("Dialog", Font.PLAIN, 11);
        JPopupMenu jpPopup = new JPopupMenu();
        jmenuitemFormat = new JMenuItem("Formatieren");
        jmenuitemFormat.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formatting")));
        jmenuitemFormat.setFont(font);

        JLabel label = new JLabel("  Tabulatoren");
        label.setFont(font);
        tabCountTextField = new JTextField();
        tabCountTextField.setFont(font);
        tabCountTextField.setPreferredSize(new Dimension(19, 16));
        // Shows the current static tab count as text, e.g. a count of 4 becomes "4"; the field is
        // not read back here.
        tabCountTextField.setText(FormattingCommands.tabCount + "");

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panel.add(tabCountTextField);
        panel.add(label);
        // The tab-count panel is added first, so it appears above the "Formatieren" item.
        jpPopup.add(panel);

        jpPopup.add(jmenuitemFormat);
        // Clicks on the item go to the main frame, so MainGUI.frame must implement ActionListener
        // for this cast to succeed.
        jmenuitemFormat.addActionListener((ActionListener) MainGUI.frame);

        return jpPopup;
    }

}
