/*
 * Builds the FO editor panel: a styled text pane with a read-only dark gutter pane on its left,
 * both inside one scroll pane, plus a column of tool buttons and a header row of file buttons, and
 * a right-click popup with a tab-count field and a format item. None of the event handling happens
 * here: every listener that is registered is MainGUI.frame, cast to ActionListener, MouseListener,
 * KeyListener or DropTargetListener. Components live in public static fields, so other code
 * reaches the current editor through them. Because FoPanel and addMenu replace those fields on
 * each call, they first unregister the frame from the components built by the previous call.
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
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.undo.UndoManager;

/**
 * Holds only static state, so there is one FO editor at a time; every field is overwritten when
 * FoPanel or addMenu runs again.
 */
public class FoGUI {
    /**
     * foPane is the editable document; foLinePane is the narrow uneditable pane placed west of it
     * in the same scrolled panel.
     */
    public static JTextPane foPane, foLinePane;
    public static JButton foOpenButton, foSaveButton, foSaveAsButton, clearButton, printButton, closeButton, undoButton, redoButton, formatButton, numberButton, einrueckenButton, autoEinrueckenButton, ausrueckenButton, w3cButton, commentButton, minButton;
    /**
     * Size 10 "Dialog" font; addMenu declares a local size 11 font that shadows this field inside
     * that method.
     */
    public static Font font = new Font("Dialog",Font.PLAIN,10);
    public static JPanel panelFo, panel3, toolsPanel1;
    public static JLabel labelFo, labelFoEditor;
    /**
     * Recreated with each foPane and attached to that pane's document, so undo history never
     * carries over to a rebuilt editor.
     */
    public static UndoManager undomanager;
    /**
     * Created by addMenu and seeded with FormattingCommands.tabCount as text; the value typed
     * there is not read in this file.
     */
    public static JTextField tabCountTextField;
    public static JMenuItem jmenuitemFormat;
    public static JScrollPane jsp;
    /**
     * Starts true; autoEinrueckenButton is created with the icon resource named
     * autoEinrueckenAktiv, which agrees with this starting value.
     */
    public static boolean autoEinrueckenBoolean = true;



    /** GUI-Code / Panels / Custom Coponents **/

    public static JPanel FoPanel() {

        // detach the main frame from the components of a previously built panel
        if (closeButton != null) {
            // Runs only after a previous call, since closeButton is null until the first build.
            // Without these removals the frame would stay registered on the old components, which
            // the static fields then no longer reference.
            closeButton.removeActionListener((ActionListener)MainGUI.frame);
            foSaveAsButton.removeActionListener((ActionListener)MainGUI.frame);
            foSaveButton.removeActionListener((ActionListener)MainGUI.frame);
            foPane.removeKeyListener((KeyListener)MainGUI.frame);
            foPane.removeMouseListener((MouseListener)MainGUI.frame);
            foOpenButton.removeActionListener((ActionListener)MainGUI.frame);
            clearButton.removeActionListener((ActionListener)MainGUI.frame);
            printButton.removeActionListener((ActionListener)MainGUI.frame);
            undoButton.removeActionListener((ActionListener)MainGUI.frame);
            redoButton.removeActionListener((ActionListener)MainGUI.frame);
            // formatButton is the one tool button wired as a MouseListener rather than an
            // ActionListener, so its removal has to match that type.
            formatButton.removeMouseListener((MouseListener)MainGUI.frame);
            numberButton.removeActionListener((ActionListener)MainGUI.frame);
            w3cButton.removeActionListener((ActionListener)MainGUI.frame);
            commentButton.removeActionListener((ActionListener)MainGUI.frame);
            minButton.removeActionListener((ActionListener)MainGUI.frame);
            autoEinrueckenButton.removeActionListener((ActionListener)MainGUI.frame);
            // Setting the drop target to null detaches the old pane from the DropTarget created
            // for it at the end of the previous build.
            foPane.setDropTarget(null);
        }

        // Each button follows the same pattern: a normal icon, then pressed and rollover icons
        // loaded from the classpath, a flat look through the light grey background and empty
        // compound border, a tooltip, and the frame as listener. The frame must tell the buttons
        // apart by event source, because it is one listener for all of them.
        foOpenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/open")));
        foOpenButton.setBackground(new Color(238, 238, 238));
        foOpenButton.setBorder(new CompoundBorder(null,null));
        foOpenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/openD")));
        foOpenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/openH")));
        foOpenButton.setToolTipText("FO-Datei öffnen");
        foOpenButton.addActionListener((ActionListener)MainGUI.frame);

        foSaveAsButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/save")));
        foSaveAsButton.setBackground(new Color(238, 238, 238));
        foSaveAsButton.setBorder(new CompoundBorder(null,null));
        foSaveAsButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveD")));
        foSaveAsButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveH")));
        foSaveAsButton.setToolTipText("FO-Datei speichern unter...");
        foSaveAsButton.addActionListener((ActionListener)MainGUI.frame);

        foSaveButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/saveB")));
        foSaveButton.setBackground(new Color(238, 238, 238));
        foSaveButton.setBorder(new CompoundBorder(null,null));
        foSaveButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveBD")));
        foSaveButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveBH")));
        foSaveButton.setToolTipText("FO-Datei speichern");
        foSaveButton.addActionListener((ActionListener)MainGUI.frame);

        printButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/print")));
        printButton.setBackground(new Color(238, 238, 238));
        printButton.setBorder(new CompoundBorder(null,null));
        printButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/printD")));
        printButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/printH")));
        printButton.setToolTipText("Drucken");
        printButton.addActionListener((ActionListener)MainGUI.frame);

        clearButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/clear")));
        clearButton.setBackground(new Color(238, 238, 238));
        clearButton.setBorder(new CompoundBorder(null,null));
        clearButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearD")));
        clearButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearH")));
        clearButton.setToolTipText("FO-Editor löschen");
        clearButton.addActionListener((ActionListener)MainGUI.frame);

        closeButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/close")));
        closeButton.setBackground(new Color(238, 238, 238));
        closeButton.setBorder(new CompoundBorder(null,null));
        closeButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/closeD")));
        closeButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/closeH")));
        closeButton.setToolTipText("Schließen und zurück zur XML-Ansicht");
        closeButton.addActionListener((ActionListener)MainGUI.frame);
        // Built and registered like the others but hidden at first, so it stays out of the header
        // row until some other code makes it visible.
        closeButton.setVisible(false);

        undoButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/undo")));
        undoButton.setBackground(new Color(238, 238, 238));
        undoButton.setBorder(new CompoundBorder(null,null));
        undoButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/undoD")));
        undoButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/undoH")));
        undoButton.setToolTipText("Undo");
        undoButton.addActionListener((ActionListener)MainGUI.frame);

        redoButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/redo")));
        redoButton.setBackground(new Color(238, 238, 238));
        redoButton.setBorder(new CompoundBorder(null,null));
        redoButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/redoD")));
        redoButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/redoH")));
        redoButton.setToolTipText("Redo");
        redoButton.addActionListener((ActionListener)MainGUI.frame);

        formatButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/formatting")));
        formatButton.setBackground(new Color(238, 238, 238));
        formatButton.setBorder(new CompoundBorder(null,null));
        formatButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formattingD")));
        formatButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formattingH")));
        formatButton.setToolTipText("Quelltext formatieren");
        // Registered for mouse events, so the frame gets press, release and click callbacks from
        // this button instead of an action event.
        formatButton.addMouseListener((MouseListener)MainGUI.frame);

        numberButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/number")));
        numberButton.setBackground(new Color(238, 238, 238));
        numberButton.setBorder(new CompoundBorder(null,null));
        numberButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/numberD")));
        numberButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/numberH")));
        numberButton.setToolTipText("Zeilennummern");
        numberButton.addActionListener((ActionListener)MainGUI.frame);

        // einrueckenButton and ausrueckenButton get no listener in this method, and the removal
        // block leaves them out as well.
        einrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/einruecken")));
        einrueckenButton.setBackground(new Color(238, 238, 238));
        einrueckenButton.setBorder(new CompoundBorder(null,null));
        einrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/einrueckenD")));
        einrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/einrueckenH")));
        einrueckenButton.setToolTipText("Zeilen einrücken");

        ausrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/ausruecken")));
        ausrueckenButton.setBackground(new Color(238, 238, 238));
        ausrueckenButton.setBorder(new CompoundBorder(null,null));
        ausrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/ausrueckenD")));
        ausrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/ausrueckenH")));
        ausrueckenButton.setToolTipText("Zeilen ausrücken");

        autoEinrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenAktiv")));
        autoEinrueckenButton.setBackground(new Color(238, 238, 238));
        autoEinrueckenButton.setBorder(new CompoundBorder(null,null));
        autoEinrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenInaktivD")));
        autoEinrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenInaktivH")));
        autoEinrueckenButton.setToolTipText("Zeilenumbruch einrücken");
        autoEinrueckenButton.addActionListener((ActionListener)MainGUI.frame);

        commentButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar2")));
        commentButton.setBackground(new Color(238, 238, 238));
        commentButton.setBorder(new CompoundBorder(null,null));
        commentButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar2D")));
        commentButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar2H")));
        commentButton.setToolTipText("Kommentar einfügen");
        commentButton.addActionListener((ActionListener)MainGUI.frame);

        w3cButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/w3c")));
        w3cButton.setBackground(new Color(238, 238, 238));
        w3cButton.setBorder(new CompoundBorder(null,null));
        w3cButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/w3cD")));
        w3cButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/w3cH")));
        w3cButton.setToolTipText("Aktuelles Dokument überprüfen");
        w3cButton.addActionListener((ActionListener)MainGUI.frame);

        minButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/min")));
        minButton.setBackground(new Color(238, 238, 238));
        minButton.setBorder(new CompoundBorder(null,null));
        minButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/minD")));
        minButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/minH")));
        minButton.setToolTipText("Tools ein/ausblenden");
        minButton.addActionListener((ActionListener)MainGUI.frame);

        // XmlTextPane stands in for a plain JTextPane; the key, mouse and drop wiring below all
        // targets this new instance.
        foPane = new XmlTextPane();
        // listenerInt is a static field of IndentAction, so this assignment is shared by the class
        // rather than tied to the action created on the next line, and it is made before that
        // action is registered.
        IndentAction.listenerInt = 3;
        // Stores the action under the "indent" key of the pane's action map; only key bindings
        // that name "indent" in the input map will invoke it.
        foPane.getActionMap().put("indent", new IndentAction());
        foPane.addKeyListener((KeyListener)MainGUI.frame);
        foPane.addMouseListener((MouseListener)MainGUI.frame);

        undomanager = new UndoManager();
        // The manager is registered on the document, not the pane, so it records edits made
        // through any view or code path that changes this document.
        foPane.getDocument().addUndoableEditListener(undomanager);
        // Caps the history at 1000 edits; once that is exceeded, UndoManager discards the oldest
        // edits first.
        undomanager.setLimit(1000);

        // Constructing the DropTarget with foPane and the frame makes the frame receive
        // drag-and-drop events over the text pane.
        foPane.setDropTarget(new DropTarget(foPane, (DropTargetListener)MainGUI.frame));

        foLinePane = new JTextPane();
        foLinePane.setEditable(false);
        foLinePane.setBackground(new Color(90, 90, 90));
        foLinePane.setForeground(Color.white);
        // Only the width of 14 pixels matters here: BorderLayout gives a WEST child its preferred
        // width but stretches its height to the panel's height, so the 1-pixel height is ignored.
        foLinePane.setPreferredSize(new Dimension(14, 1));


        // Both panes go into one panel, and that panel becomes the scroll pane's view, so the
        // gutter scrolls vertically together with the text instead of staying fixed.
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(0,0));
        panel.add(foPane,BorderLayout.CENTER);
        panel.add(foLinePane,BorderLayout.WEST);


        jsp = new JScrollPane();
        // Styles the scroll pane through ScrollbarUI before the view is set; the meaning of 11 is
        // decided inside ScrollbarUI.
        ScrollbarUI.setUI(jsp, 11);
        jsp.setViewportView(panel);


        toolsPanel1 = new JPanel();
        // Nine rows and one column with a 4-pixel vertical gap, which matches the nine buttons
        // added below exactly; adding a tenth makes GridLayout work out a different row and column
        // count.
        toolsPanel1.setLayout(new GridLayout(9,1,0,4));
        toolsPanel1.add(formatButton);
        toolsPanel1.add(numberButton);
        toolsPanel1.add(commentButton);
        toolsPanel1.add(einrueckenButton);
        toolsPanel1.add(ausrueckenButton);
        toolsPanel1.add(autoEinrueckenButton);
        toolsPanel1.add(undoButton);
        toolsPanel1.add(redoButton);
        toolsPanel1.add(w3cButton);

    JPanel toolsPanel = new JPanel();
    toolsPanel.setLayout(new BorderLayout(0,0));
    // Placing the grid at NORTH of a BorderLayout keeps the buttons at their preferred height at
    // the top, instead of letting the grid stretch over the whole editor height.
    toolsPanel.add(toolsPanel1,BorderLayout.NORTH);

    JPanel panel1 = new JPanel();
    panel1.setLayout(new BorderLayout(1,0));
    panel1.add(jsp, BorderLayout.CENTER);
    // Leaves a 1-pixel horizontal gap between the tool column on the west and the scrolled editor
    // in the center.
    panel1.add(toolsPanel, BorderLayout.WEST);

        /** FO-Menüleiste **/

        labelFo = new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator")));
        JPanel panel2 = new JPanel();
        // Right-aligned flow with 15-pixel horizontal spacing between the header buttons and
        // separators.
        panel2.setLayout(new FlowLayout(FlowLayout.RIGHT,15,0));
        panel2.add(foOpenButton);
        panel2.add(foSaveButton);
        panel2.add(foSaveAsButton);
        // A fresh JLabel is needed for each separator because a Swing component can only have one
        // parent.
        panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel2.add(printButton);
        panel2.add(clearButton);
        panel2.add(closeButton);

        labelFoEditor = new JLabel("FO-Editor");
        labelFoEditor.setHorizontalTextPosition(JLabel.LEFT);
        labelFoEditor.setIcon(XslGUI.sternIcon);
        // panel3 is kept in a static field, which lets other code reach the row that holds
        // minButton and the editor title.
        panel3 = new JPanel();
        panel3.setLayout(new FlowLayout(FlowLayout.LEADING,0,0));
        panel3.add(minButton);
        panel3.add(labelFoEditor);
        JPanel panel2a = new JPanel();
        panel2a.setLayout(new FlowLayout(FlowLayout.LEADING,0,0));
        panel2a.add(panel3);
        JPanel panel2b = new JPanel();
        panel2b.setLayout(new BorderLayout(0,0));
        panel2b.add(panel2, BorderLayout.EAST);
        // The file buttons sit east and the title row sits west, so they stay at opposite edges
        // when the window is resized.
        panel2b.add(panel2a, BorderLayout.WEST);
        JPanel panel2c = new JPanel();
        panel2c.setLayout(new BorderLayout(0,5));
        panel2c.add(panel2b, BorderLayout.SOUTH);


    panelFo = new JPanel();
    panelFo.setBorder(BorderFactory.createEtchedBorder());
    panelFo.setLayout(new BorderLayout(0,5));
    panelFo.add(panel1,BorderLayout.CENTER);
    panelFo.add(panel2c,BorderLayout.NORTH);

    // Only the constructor's effect on foPane matters here, since no reference to the created
    // object is kept.
    new CopyAndPasteCommands(foPane);
    // Changes the frame title on each build, so building a new panel also resets the title to the
    // version string with a fixed suffix.
    MainGUI.frame.setTitle(MainGUI.versionString + " (Neu)");
    return panelFo;
    }



/** FO Context-PopupMenü **/

    public static JPopupMenu addMenu() {
        // Null only before the first call; afterwards it detaches the frame from the menu item of
        // the previous popup before a new one replaces it.
        if (jmenuitemFormat != null) {
            jmenuitemFormat.removeActionListener((ActionListener)MainGUI.frame);
        }
        // Local 11-point font for the popup, slightly larger than the static 10-point field it
        // shadows.
        Font font = new Font("Dialog",Font.PLAIN,11);

        JPopupMenu jpPopup = new JPopupMenu();
        jmenuitemFormat = new JMenuItem("Formatieren");
        jmenuitemFormat.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formatting")));
        jmenuitemFormat.setFont(font);

        JLabel label = new JLabel("  Tabulatoren");
        label.setFont(font);

        tabCountTextField = new JTextField();
        tabCountTextField.setFont(font);
        // Fixed preferred size of 19 by 16 pixels, wide enough for a short number such as 4 or 12.
        tabCountTextField.setPreferredSize(new Dimension(19, 16));
        // Concatenating with an empty string turns the numeric tab count into text, for example 4
        // becomes "4".
        tabCountTextField.setText(FormattingCommands.tabCount+"");

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
        panel.add(tabCountTextField);
        panel.add(label);

        // A JPanel can be added to a JPopupMenu as a plain component, so the text field stays
        // editable inside the popup above the menu item.
        jpPopup.add(panel);
        jpPopup.add(jmenuitemFormat);

        // Registered last, after the item is fully built; each call returns a new popup, so
        // callers must show the returned one, not keep an old one.
        jmenuitemFormat.addActionListener((ActionListener)MainGUI.frame);

    return jpPopup;
    }


}
