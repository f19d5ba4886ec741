/*
 * Inserts text at the caret of whichever of three editor panes the shared static intPane selects
 * (1 XSL, 2 XML, 3 FO), then regenerates the PDF preview and shows it in the preview scroll pane.
 * setColor and setCodeXSL both resolve the target into the shared static fields doc and cursor,
 * set the pane's label with the star icon, insert, and refresh. If intPane holds any other value,
 * doc and cursor keep whatever an earlier call left there. setComment instead works on the pane it
 * is given and moves its caret without refreshing the preview.
 */
package COMMAND;

import GUI.FoGUI;
import GUI.PreviewGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class CodeFragmenteCommands {
	public static Document doc;
	public static int cursor;
	public static int intPane = 1; // FO=3; XML=2; XSL=1

	/**
	 * Lässt den im JColorChooser ausgewählten Farbcode in das dementsprechende Pane einfügen
	 * @param cc
	 */
	public static void setColor(JColorChooser cc) {
		Color c = cc.getColor();
		// Masking drops the alpha byte, so opaque blue 0xFF0000FF becomes 0xFF, giving "ff"; the
		// loop pads it to "0000ff" and the next line yields "#0000ff" in double quotes, ready for
		// an attribute value.
		String temp = Integer.toHexString(c.getRGB() & 0xFFFFFF);
		// auf sechs Hex-Stellen auffüllen
		while (temp.length() < 6) {
			temp = "0" + temp;
		}
		temp = "\"" + "#" + temp + "\"";
		if (intPane == 1) {
			doc = XslGUI.xslPane.getDocument();
			cursor = XslGUI.xslPane.getCaretPosition();
			XslGUI.labelXslEditor.setText("XSL-Editor");
			XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
		}
		if (intPane == 2) {
			doc = XmlGUI.xmlPane.getDocument();
			cursor = XmlGUI.xmlPane.getCaretPosition();
			XmlGUI.labelXmlEditor.setText("XML-Editor");
			XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);
		}
		if (intPane == 3) {
			doc = FoGUI.foPane.getDocument();
			cursor = FoGUI.foPane.getCaretPosition();
			FoGUI.labelFoEditor.setText("FO-Editor");
			FoGUI.labelFoEditor.setIcon(XslGUI.sternIcon);
		}	
		try {
			// A rejected position is silently ignored, and the preview is still regenerated below.
			doc.insertString(cursor, temp, null);
		} catch (BadLocationException ex) {
		}
		PreviewCommands.convertPDF();
		PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
	}
	
	
	/**
	 * Fügt Code-Elemente in das aktive Pane ein
	 * @param code
	 */
	public static void setCodeXSL(String code) {
		if (intPane == 1) {
			doc = XslGUI.xslPane.getDocument();
			cursor = XslGUI.xslPane.getCaretPosition();
			XslGUI.labelXslEditor.setText("XSL-Editor");
			XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
		}
		if (intPane == 2) {
			doc = XmlGUI.xmlPane.getDocument();
			cursor = XmlGUI.xmlPane.getCaretPosition();
			XmlGUI.labelXmlEditor.setText("XML-Editor");
			XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);
		}
		if (intPane == 3) {
			doc = FoGUI.foPane.getDocument();
			cursor = FoGUI.foPane.getCaretPosition();
			FoGUI.labelFoEditor.setText("FO-Editor");
			FoGUI.labelFoEditor.setIcon(XslGUI.sternIcon);
		}
		try {
			doc.insertString(cursor, code, null);
		} catch (BadLocationException ex) {
		}
		PreviewCommands.convertPDF();
		PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
	}
	/**
	 * XSL-Element bei Kommentar
	 * @param pane
	 * @param code
	 */
	public static void setComment(JTextPane pane, String code) {
		Document paneDoc = pane.getDocument();
		int paneCursor = pane.getCaretPosition();
		try {
			paneDoc.insertString(paneCursor, code, null);
		} catch (BadLocationException ex) {
		}
		// The caret lands four characters after where the insertion began, so code must be at
		// least four characters long, or setCaretPosition throws IllegalArgumentException when
		// that position lies past the document end.
		pane.setCaretPosition(paneCursor + 4);
		pane.requestFocus();
	}
}
