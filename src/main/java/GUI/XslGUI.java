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
    public static JTextPane xslPane;
    public static JTextPane xslLinePane;
    public static JButton xslOpenButton, xslSaveButton, clearButton, printButton, maxButton, undoButton, redoButton, formatButton, commentButton, numberButton, einrueckenButton, autoEinrueckenButton, ausrueckenButton, minButton;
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
     * Starts true, to match the "Aktiv" icon set on autoEinrueckenButton.
     */
    public static boolean autoEinrueckenBoolean = true;

    /**
     * Builds the whole XSL editor panel and stores every component in static fields, so calling it
     * again replaces them. Listeners attached elsewhere to the earlier instances then point at
     * components that are no longer shown. Every icon is loaded through
     * ClassLoader.getSystemResource from "properties/..."; a missing resource gives a null URL and
     * the ImageIcon constructor throws.
     */
    public static JPanel XslPanel()
    {
        checkBox = new JCheckBox("erinnern");
        checkBox.setFont(font);

        XslGUI.sternIcon = new ImageIcon(ClassLoader.getSystemResource("properties/stern"));
        XslGUI.xslOpenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/open")));
        XslGUI.xslOpenButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.xslOpenButton.setBorder(new CompoundBorder(null, null));
        XslGUI.xslOpenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/openD")));
        XslGUI.xslOpenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/openH")));
        XslGUI.xslOpenButton.setToolTipText("XSL-Datei öffnen");

        XslGUI.xslSaveButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/save")));
        XslGUI.xslSaveButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.xslSaveButton.setBorder(new CompoundBorder(null, null));
        XslGUI.xslSaveButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveD")));
        XslGUI.xslSaveButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveH")));
        XslGUI.xslSaveButton.setToolTipText("XSL-Datei speichern");

        XslGUI.printButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/print")));
        XslGUI.printButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.printButton.setBorder(new CompoundBorder(null, null));
        XslGUI.printButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/printD")));
        XslGUI.printButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/printH")));
        XslGUI.printButton.setToolTipText("Drucken");

        XslGUI.clearButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/clear")));
        XslGUI.clearButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.clearButton.setBorder(new CompoundBorder(null, null));
        XslGUI.clearButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearD")));
        XslGUI.clearButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearH")));
        XslGUI.clearButton.setToolTipText("XSL-Editor löschen");

        XslGUI.maxButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/max")));
        XslGUI.maxButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.maxButton.setBorder(new CompoundBorder(null, null));
        XslGUI.maxButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/maxD")));
        XslGUI.maxButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/maxH")));
        XslGUI.maxButton.setToolTipText("Maximieren");

        XslGUI.undoButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/undo")));
        XslGUI.undoButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.undoButton.setBorder(new CompoundBorder(null, null));
        XslGUI.undoButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/undoD")));
        XslGUI.undoButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/undoH")));
        XslGUI.undoButton.setToolTipText("Undo");

        XslGUI.redoButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/redo")));
        XslGUI.redoButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.redoButton.setBorder(new CompoundBorder(null, null));
        XslGUI.redoButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/redoD")));
        XslGUI.redoButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/redoH")));
        XslGUI.redoButton.setToolTipText("Redo");

        XslGUI.formatButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/formatting")));
        XslGUI.formatButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.formatButton.setBorder(new CompoundBorder(null, null));
        XslGUI.formatButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formattingD")));
        XslGUI.formatButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formattingH")));
        XslGUI.formatButton.setToolTipText("Quelltext formatieren");

        XslGUI.numberButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/number")));
        XslGUI.numberButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.numberButton.setBorder(new CompoundBorder(null, null));
        XslGUI.numberButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/numberD")));
        XslGUI.numberButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/numberH")));
        XslGUI.numberButton.setToolTipText("Zeilennummern");

        XslGUI.commentButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar2")));
        XslGUI.commentButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.commentButton.setBorder(new CompoundBorder(null, null));
        XslGUI.commentButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar2D")));
        XslGUI.commentButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar2H")));
        XslGUI.commentButton.setToolTipText("Kommentar einfügen");

        XslGUI.einrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/einruecken")));
        XslGUI.einrueckenButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.einrueckenButton.setBorder(new CompoundBorder(null, null));
        XslGUI.einrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/einrueckenD")));
        XslGUI.einrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/einrueckenH")));
        XslGUI.einrueckenButton.setToolTipText("Zeilen einrücken");

        XslGUI.ausrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/ausruecken")));
        XslGUI.ausrueckenButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.ausrueckenButton.setBorder(new CompoundBorder(null, null));
        XslGUI.ausrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/ausrueckenD")));
        XslGUI.ausrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/ausrueckenH")));
        XslGUI.ausrueckenButton.setToolTipText("Zeilen ausrücken");

        // The normal icon shows the active state and the pressed and rollover icons show the
        // inactive state, which matches autoEinrueckenBoolean starting as true.
        XslGUI.autoEinrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenAktiv")));
        XslGUI.autoEinrueckenButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.autoEinrueckenButton.setBorder(new CompoundBorder(null, null));
        XslGUI.autoEinrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenInaktivD")));
        XslGUI.autoEinrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenInaktivH")));
        XslGUI.autoEinrueckenButton.setToolTipText("Zeilenumbruch einrücken");

        // XSL-Panel
        // XSL-Details
        xslPane = new XmlTextPane();
        // listenerInt is a static field on IndentAction that is set just before this pane's
        // IndentAction is created. Another editor that sets it differently can change what this
        // action does, so this order must be kept.
        IndentAction.listenerInt = 1;
        // Replaces the action bound to the "indent" key in this pane's ActionMap, so whatever
        // input maps to "indent" runs IndentAction here.
        xslPane.getActionMap().put("indent", new IndentAction());
        // The undo manager listens to the document that exists now. If xslPane later gets a new
        // Document, undo stops tracking edits unless the listener is added again.
        undomanager = new UndoManager();
        xslPane.getDocument().addUndoableEditListener(undomanager);
        // Keeps at most 1000 edits; older ones are dropped first.
        undomanager.setLimit(1000);

        xslLinePane = new JTextPane();
        xslLinePane.setEditable(false);
        xslLinePane.setBackground(new Color(90, 90, 90));
        xslLinePane.setForeground(Color.white);
        // Width is fixed at 14 px; the height of 1 lets the BorderLayout WEST slot stretch it to
        // the editor's height. Wider line numbers are clipped unless this width changes.
        xslLinePane.setPreferredSize(new Dimension(14, 1));

        // The line pane and the editor share one panel inside the scroll viewport, so both scroll
        // together vertically.
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0, 0));
        panel.add(xslPane, BorderLayout.CENTER);
        panel.add(xslLinePane, BorderLayout.WEST);

        // JScrollPane
        XslGUI.jsp = new JScrollPane();
        ScrollbarUI.setUI(XslGUI.jsp, 11);
        XslGUI.jsp.setViewportView(panel);

        // Tools
        JPanel toolsPanel1 = new JPanel();
        // Eight rows for exactly the eight tool buttons added below. Adding a button needs a
        // larger row count, or GridLayout adds columns.
        toolsPanel1.setLayout(new GridLayout(8, 1, 0, 4));
        toolsPanel1.add(formatButton);
        toolsPanel1.add(numberButton);
        toolsPanel1.add(commentButton);
        toolsPanel1.add(einrueckenButton);
        toolsPanel1.add(ausrueckenButton);
        toolsPanel1.add(autoEinrueckenButton);
        toolsPanel1.add(undoButton);
        toolsPanel1.add(redoButton);

        // Wraps the tools in a scroll pane, so on a short window the buttons scroll instead of
        // being cut off.
        JScrollPane jsp2 = new JScrollPane();
        jsp2.setViewportView(toolsPanel1);
        jsp2.setBorder(null);

        toolsPanel = new JPanel();
        toolsPanel.setLayout(new BorderLayout(0, 0));
        // NORTH keeps the tools at their preferred height instead of stretching them over the full
        // editor height.
        toolsPanel.add(jsp2, BorderLayout.NORTH);

        // JScrollPane und Tools = Panel1
        JPanel panel1 = new JPanel();
        panel1.setLayout(new BorderLayout(1, 0));
        panel1.add(XslGUI.jsp, BorderLayout.CENTER);
        panel1.add(toolsPanel, BorderLayout.WEST);

        // Buttons hinzufügen
        JPanel panel2 = new JPanel();
        panel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
        panel2.add(checkBox);
        panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel2.add(XslGUI.xslOpenButton);
        panel2.add(XslGUI.xslSaveButton);
        panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel2.add(XslGUI.printButton);
        panel2.add(XslGUI.clearButton);
        panel2.add(XslGUI.maxButton);

        // Ueberschrift
        XslGUI.labelXslEditor = new JLabel("XSL-Editor");
        // Places the text to the left of the star icon.
        XslGUI.labelXslEditor.setHorizontalTextPosition(SwingConstants.LEFT);
        XslGUI.labelXslEditor.setIcon(sternIcon);
        XslGUI.minButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/min")));
        XslGUI.minButton.setBackground(new Color(0xee, 0xee, 0xee));
        XslGUI.minButton.setBorder(new CompoundBorder(null, null));
        XslGUI.minButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/minD")));
        XslGUI.minButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/minH")));
        XslGUI.minButton.setToolTipText("Tools ein/ausblenden");
        panel2a = new JPanel();
        panel2a.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        panel2a.add(XslGUI.minButton);
        panel2a.add(XslGUI.labelXslEditor);
        panel2b = new JPanel();
        panel2b.setLayout(new BorderLayout(0, 0));
        panel2b.add(panel2, BorderLayout.EAST);
        panel2b.add(panel2a, BorderLayout.WEST);

        JPanel panel2c = new JPanel();
        panel2c.setLayout(new BorderLayout(0, 5));
        panel2c.add(panel2b, BorderLayout.SOUTH);

        // Alle Komponenten zusammenfassen
        XslGUI.panelXSL = new JPanel();
        XslGUI.panelXSL.setLayout(new BorderLayout(0, 5));
        XslGUI.panelXSL.add(panel1, BorderLayout.CENTER);
        XslGUI.panelXSL.add(panel2c, BorderLayout.NORTH);

        // Attaches copy and paste handling to xslPane. The created object is not kept here.
        new CopyAndPasteCommands(xslPane);
        return XslGUI.panelXSL;
    }

    /**
     * Builds a fresh popup on each call and replaces the shared jmenuitemFormat. The old item's
     * listener is removed first, so MainGUI.frame never stays registered on an item that is no
     * longer shown. This relies on MainGUI.frame being castable to ActionListener; the cast fails
     * with ClassCastException otherwise.
     */
    public static JPopupMenu addMenu()
    {
        // Null only before the first call; after that it holds the item from the previous popup.
        if (XslGUI.jmenuitemFormat != null)
            XslGUI.jmenuitemFormat.removeActionListener((ActionListener) MainGUI.frame);

        Font font = new Font("Dialog", Font.PLAIN, 11);
        JPopupMenu jpPopup = new JPopupMenu();
        XslGUI.jmenuitemFormat = new JMenuItem("Formatieren");
        XslGUI.jmenuitemFormat.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formatting")));
        XslGUI.jmenuitemFormat.setFont(font);

        JLabel label = new JLabel("  Tabulatoren");
        label.setFont(font);
        XslGUI.tabCountTextField = new JTextField();
        XslGUI.tabCountTextField.setFont(font);
        XslGUI.tabCountTextField.setPreferredSize(new Dimension(19, 16));
        // The field shows the current FormattingCommands.tabCount at the moment the popup is
        // built. It is not kept in sync afterwards, so a later change to tabCount only shows up in
        // the next popup.
        XslGUI.tabCountTextField.setText(FormattingCommands.tabCount + "");

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        panel.add(XslGUI.tabCountTextField);
        panel.add(label);
        jpPopup.add(panel);

        jpPopup.add(XslGUI.jmenuitemFormat);
        // The listener is added after the item is created and added to the popup. This keeps
        // exactly one registration per live item, matching the removal above.
        XslGUI.jmenuitemFormat.addActionListener((ActionListener) MainGUI.frame);

        return jpPopup;
    }

}
