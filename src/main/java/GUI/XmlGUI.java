/*
 * Builds the XML editor panel and a small formatting popup from Swing widgets that it keeps in
 * public static fields, so each call replaces the widgets from the previous call. XmlPanel creates
 * icon buttons, the editing pane with its undo manager and indent action, a narrow strip to the
 * left of the text, and a tool column. It nests them in border and flow layouts under a header row
 * and returns the root panel. addMenu builds a popup with a tab-count field and a "Formatieren"
 * item whose clicks go to MainGUI.frame, and it detaches that frame from the item built by the
 * previous call.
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

public class XmlGUI {

	/**
	 * xmlPane holds the XML text, and xmlLinePane is the read-only strip placed WEST of it. Both
	 * are static, so there is one editor at a time.
	 */
	public static JTextPane xmlPane, xmlLinePane;

	/**
	 * XmlPanel gives these buttons icons and tooltips only; it adds no listeners to any of them.
	 */
	public static JButton xmlOpenButton, xmlSaveButton, clearButton, printButton, maxButton, undoButton, redoButton,
			formatButton, numberButton, einrueckenButton, autoEinrueckenButton, ausrueckenButton, commentButton,
			minButton;

	/**
	 * Used only for checkBox; addMenu declares its own 11-point font that shadows this 10-point
	 * one.
	 */
	public static Font font = new Font("Dialog", Font.PLAIN, 10);

	public static JCheckBox checkBox;

	/**
	 * panel holds the text pane and the strip, panelXML is the root that XmlPanel returns, panel2a
	 * and panel2b make up the header row, and toolsPanel wraps the button column.
	 */
	public static JPanel panel, panelXML, panel2a, panel2b, toolsPanel;

	public static JLabel labelXmlEditor;

	/**
	 * Records edits to xmlPane's document, keeping at most 1000 of them (set in XmlPanel).
	 */
	public static UndoManager undomanager;

	/**
	 * Created anew by each addMenu call; it shows FormattingCommands.tabCount as it was when the
	 * popup was built.
	 */
	public static JTextField tabCountTextField;

	/**
	 * Kept static so the next addMenu call can remove the MainGUI.frame listener from the previous
	 * item before creating a new one.
	 */
	public static JMenuItem jmenuitemFormat;

	/**
	 * Starts true, which matches the "Aktiv" icon that autoEinrueckenButton is given at creation.
	 */
	public static boolean autoEinrueckenBoolean = true;

	/**
	 * The steps run in order: buttons, text pane, indent action, undo, layout, then copy-and-paste
	 * setup. Each step writes static fields, so nothing should read those fields before this
	 * method has run.
	 */
	public static JPanel XmlPanel() {

		checkBox = new JCheckBox("erinnern");
		checkBox.setFont(font);

		// Open-Button
		xmlOpenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/open")));
		// A 238 gray background with an empty CompoundBorder (zero insets) leaves only the icon
		// visible. The D and H resources replace it while pressed and on rollover. Every button
		// below repeats this pattern.
		xmlOpenButton.setBackground(new Color(238, 238, 238));
		xmlOpenButton.setBorder(new CompoundBorder(null, null));
		xmlOpenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/openD")));
		xmlOpenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/openH")));
		xmlOpenButton.setToolTipText("XML-Datei öffnen");

		// Save-Button
		xmlSaveButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/save")));
		xmlSaveButton.setBackground(new Color(238, 238, 238));
		xmlSaveButton.setBorder(new CompoundBorder(null, null));
		xmlSaveButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveD")));
		xmlSaveButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveH")));
		xmlSaveButton.setToolTipText("XML-Datei speichern");

		// Print-Button
		printButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/print")));
		printButton.setBackground(new Color(238, 238, 238));
		printButton.setBorder(new CompoundBorder(null, null));
		printButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/printD")));
		printButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/printH")));
		printButton.setToolTipText("Drucken");

		// Löschen-Button
		clearButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/clear")));
		clearButton.setBackground(new Color(238, 238, 238));
		clearButton.setBorder(new CompoundBorder(null, null));
		clearButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearD")));
		clearButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearH")));
		clearButton.setToolTipText("XML-Editor löschen");

		// Maximieren-Button
		maxButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/max")));
		maxButton.setBackground(new Color(238, 238, 238));
		maxButton.setBorder(new CompoundBorder(null, null));
		maxButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/maxD")));
		maxButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/maxH")));
		maxButton.setToolTipText("Maximieren");

		// Undo-Button
		undoButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/undo")));
		undoButton.setBackground(new Color(238, 238, 238));
		undoButton.setBorder(new CompoundBorder(null, null));
		undoButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/undoD")));
		undoButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/undoH")));
		undoButton.setToolTipText("Undo");

		// Redo-Button
		redoButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/redo")));
		redoButton.setBackground(new Color(238, 238, 238));
		redoButton.setBorder(new CompoundBorder(null, null));
		redoButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/redoD")));
		redoButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/redoH")));
		redoButton.setToolTipText("Redo");

		// Formatieren-Button
		formatButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/formatting")));
		formatButton.setBackground(new Color(238, 238, 238));
		formatButton.setBorder(new CompoundBorder(null, null));
		formatButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formattingD")));
		formatButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formattingH")));
		formatButton.setToolTipText("Quelltext formatieren");

		// Zeilennummer-Button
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

		// Zeilen einrücken-Button
		einrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/einruecken")));
		einrueckenButton.setBackground(new Color(238, 238, 238));
		einrueckenButton.setBorder(new CompoundBorder(null, null));
		einrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/einrueckenD")));
		einrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/einrueckenH")));
		einrueckenButton.setToolTipText("Zeilen einrücken");

		// Zeilen ausrücken-Button
		ausrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/ausruecken")));
		ausrueckenButton.setBackground(new Color(238, 238, 238));
		ausrueckenButton.setBorder(new CompoundBorder(null, null));
		ausrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/ausrueckenD")));
		ausrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/ausrueckenH")));
		ausrueckenButton.setToolTipText("Zeilen ausrücken");

		// Umbruche einrücken-Button
		autoEinrueckenButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenAktiv")));
		autoEinrueckenButton.setBackground(new Color(238, 238, 238));
		autoEinrueckenButton.setBorder(new CompoundBorder(null, null));
		// The normal icon is the active variant, while the pressed and rollover icons use the
		// inactive variants.
		autoEinrueckenButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenInaktivD")));
		autoEinrueckenButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/autoEinrueckenInaktivH")));
		autoEinrueckenButton.setToolTipText("Zeilenumbruch einrücken");

		minButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/min")));
		minButton.setBackground(new Color(238, 238, 238));
		minButton.setBorder(new CompoundBorder(null, null));
		minButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/minD")));
		minButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/minH")));
		minButton.setToolTipText("Tools ein/ausblenden");

		// XML-TextPane
		xmlPane = new XmlTextPane();

		// "indent-Action" erstellen
		IndentAction.listenerInt = 2;
		xmlPane.getActionMap().put("indent", new IndentAction());

		// Undo vorbereiten
		undomanager = new UndoManager();
		// The listener is attached to the document that exists now. A document installed later,
		// for example by another setContentType, would not feed this undo manager.
		xmlPane.getDocument().addUndoableEditListener(undomanager);
		undomanager.setLimit(1000);

		xmlLinePane = new JTextPane();
		xmlLinePane.setEditable(false);
		xmlLinePane.setBackground(new Color(90, 90, 90));
		xmlLinePane.setForeground(Color.white);
		// BorderLayout WEST uses only the preferred width, so the strip is 14 pixels wide and is
		// stretched to the panel's height.
		xmlLinePane.setPreferredSize(new Dimension(14, 1));

		panel = new JPanel();
		panel.setLayout(new BorderLayout(0, 0));
		// The pane and the strip share one panel inside the viewport, so they scroll together and
		// the strip stays level with the text.
		panel.add(xmlPane, BorderLayout.CENTER);
		panel.add(xmlLinePane, BorderLayout.WEST);

		JScrollPane jepScroll = new JScrollPane();
		ScrollbarUI.setUI(jepScroll, 11);
		jepScroll.setViewportView(panel);

		JPanel toolsPanel2 = new JPanel();
		// There are eight rows for the eight buttons added below. A ninth component would make
		// GridLayout compute ceil(9/8) = 2 columns.
		toolsPanel2.setLayout(new GridLayout(8, 1, 0, 4));
		toolsPanel2.add(formatButton);
		toolsPanel2.add(numberButton);
		toolsPanel2.add(commentButton);
		toolsPanel2.add(einrueckenButton);
		toolsPanel2.add(ausrueckenButton);
		toolsPanel2.add(autoEinrueckenButton);
		toolsPanel2.add(undoButton);
		toolsPanel2.add(redoButton);

		JScrollPane toolScroll = new JScrollPane();
		toolScroll.setViewportView(toolsPanel2);
		toolScroll.setBorder(null);

		toolsPanel = new JPanel();
		toolsPanel.setLayout(new BorderLayout(0, 0));
		// Placing the column at NORTH keeps it at its preferred height at the top, instead of
		// stretching the grid cells to fill toolsPanel.
		toolsPanel.add(toolScroll, BorderLayout.NORTH);

		JPanel panel_4 = new JPanel();
		panel_4.setLayout(new BorderLayout(1, 0));
		panel_4.add(jepScroll, BorderLayout.CENTER);
		panel_4.add(toolsPanel, BorderLayout.WEST);

		// Buttonreihe1 erstellen
		JPanel panelB4 = new JPanel();
		// Right-aligned with 15-pixel gaps, so the row from left to right is: checkbox, separator,
		// open, save, separator, print, clear, max.
		panelB4.setLayout(new FlowLayout(FlowLayout.RIGHT, 15, 0));
		panelB4.add(checkBox);
		panelB4.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
		panelB4.add(xmlOpenButton);
		panelB4.add(xmlSaveButton);
		panelB4.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
		panelB4.add(printButton);
		panelB4.add(clearButton);
		panelB4.add(maxButton);

		labelXmlEditor = new JLabel("XML-Editor");
		labelXmlEditor.setHorizontalTextPosition(SwingConstants.LEFT);
		// The label reuses the icon object held by XslGUI.sternIcon, with the text placed to the
		// left of the icon.
		labelXmlEditor.setIcon(XslGUI.sternIcon);

		panel2a = new JPanel();
		panel2a.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
		panel2a.add(minButton);
		panel2a.add(labelXmlEditor);

		panel2b = new JPanel();
		panel2b.setLayout(new BorderLayout(0, 0));
		panel2b.add(panelB4, BorderLayout.EAST);
		panel2b.add(panel2a, BorderLayout.WEST);

		JPanel panelB3 = new JPanel();
		panelB3.setLayout(new BorderLayout(0, 5));
		panelB3.add(panel2b, BorderLayout.SOUTH);

		panelXML = new JPanel();
		panelXML.setLayout(new BorderLayout(0, 5));
		panelXML.add(panel_4, BorderLayout.CENTER);
		panelXML.add(panelB3, BorderLayout.NORTH);

		// Initialisierung
		new CopyAndPasteCommands(xmlPane);

		return panelXML;
	}

	/**
	 * Each call builds a fresh popup. On the first call jmenuitemFormat is null, so no listener is
	 * removed. Both casts throw ClassCastException if MainGUI.frame is not an ActionListener.
	 */
	public static JPopupMenu addMenu() {

		if (jmenuitemFormat != null) {
			jmenuitemFormat.removeActionListener((ActionListener) MainGUI.frame);
		}

		Font font = new Font("Dialog", Font.PLAIN, 11);

		JPopupMenu jpPopup = new JPopupMenu();

		jmenuitemFormat = new JMenuItem("Formatieren");
		jmenuitemFormat.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/formatting")));
		jmenuitemFormat.setFont(font);

		JLabel label = new JLabel("  Tabulatoren");
		label.setFont(font);

		tabCountTextField = new JTextField();
		tabCountTextField.setFont(font);
		// 19 by 16 pixels leaves room for about two characters. tabCount is converted to text by
		// concatenating it with an empty string.
		tabCountTextField.setPreferredSize(new Dimension(19, 16));
		tabCountTextField.setText(FormattingCommands.tabCount + "");

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		panel.add(tabCountTextField);
		panel.add(label);

		// JPopupMenu.add(Component) accepts any component, so the field-and-label panel sits above
		// the menu item.
		jpPopup.add(panel);
		jpPopup.add(jmenuitemFormat);

		// MainGUI.frame handles clicks on this item. Only one item holds this listener at a time,
		// because the previous item was detached at the start of the method.
		jmenuitemFormat.addActionListener((ActionListener) MainGUI.frame);

		return jpPopup;
	}
}
