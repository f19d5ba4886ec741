/*
 * Indents or outdents each line touched by the selection in the XSL, XML or FO code editor by
 * adding or removing one tab at the line start. The constructor reads the static listenerInt, set
 * by the caller beforehand, to choose which editor's buttons it listens on, then resets it to 0.
 * So listenerInt must be set again before each construction. actionPerformed edits only when the
 * pressed button and the edited document belong to the same editor.
 */
package COMMAND;

import GUI.FoGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;
import javax.swing.text.Utilities;

/**
 * Rückt den selektierten Text der Code-Editoren ein beziehungsweise aus.
 */
public class IndentAction extends TextAction {
	private static final long serialVersionUID = 1L;
	public static final String NAME = "indent";
	/**
	 * Read by the constructor: 1 means XSL, 2 XML, 3 FO; any other value attaches no listener.
	 */
	public static int listenerInt = 0;

	public IndentAction() {
		super(NAME);

		if (listenerInt == 1) {
			XslGUI.einrueckenButton.addActionListener(this);
			XslGUI.ausrueckenButton.addActionListener(this);
		}
		if (listenerInt == 2) {
			XmlGUI.einrueckenButton.addActionListener(this);
			XmlGUI.ausrueckenButton.addActionListener(this);
		}
		if (listenerInt == 3) {
			// The FO buttons may not exist yet, so a background thread checks every 500 ms until
			// FoGUI.einrueckenButton is non-null. Removing before adding keeps a single
			// registration if this action was already attached.
			final IndentAction c = this;
			//Wartet bis die Buttons des FO-Editors erzeugt wurden
			new Thread() {
				public void run() {
					do {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
					} while (FoGUI.einrueckenButton == null);
					FoGUI.einrueckenButton.removeActionListener(c);
					FoGUI.einrueckenButton.addActionListener(c);
					FoGUI.ausrueckenButton.removeActionListener(c);
					FoGUI.ausrueckenButton.addActionListener(c);
				}
			}.start();
		}
		listenerInt = 0;
	}

	public void actionPerformed(ActionEvent e) {
		Object quelle = e.getSource();
		JTextComponent tc = getTextComponent(e);
		// Wenn kein Text Editor
		if (tc == null) {
			return;
		}
		tc.requestFocus();
		int start = tc.getSelectionStart();
		int end = tc.getSelectionEnd();
		// Nur wenn Text markiert wurde
		if (start != end) {
			Document doc = tc.getDocument();
			try {
				// Rechnet den Anfang und das Ende der Selection als Zeilen aus.
				int lastPos = Utilities.getRowStart(tc, start);
				// pos starts at the row of the selection end, and each loop walks upward row by
				// row to lastPos. With rows starting at 0, 10 and 25 and a selection from 12 to
				// 30, it visits 25 and then 10. Working bottom-up keeps the offsets of rows still
				// to be visited unchanged by each edit.
				int pos = Utilities.getRowStart(tc, end);

				// Ausrücken: entfernt einen Tab am Anfang jeder markierten Zeile
				if (((quelle == XslGUI.ausrueckenButton && doc == XslGUI.xslPane
						.getDocument())
						|| (quelle == XmlGUI.ausrueckenButton && doc == XmlGUI.xmlPane
								.getDocument()) || (quelle == FoGUI.ausrueckenButton && doc == FoGUI.foPane
						.getDocument()))) {
					while (true) {
						// A row start at the document end gives an empty string instead of a
						// BadLocationException. Only a leading tab is removed, so rows without one
						// stay as they are.
						String temp = pos < doc.getLength() ? doc.getText(pos, 1) : "";
						if (temp.equalsIgnoreCase("	"))
							doc.remove(pos, 1);
						if (pos > lastPos) {
							int position = pos - 1;
							pos = Utilities.getRowStart(tc, position);
						} else
							break;
					}
				}
				// Einrücken: fügt einen Tab am Anfang jeder markierten Zeile ein
				if (((quelle == XslGUI.einrueckenButton && doc == XslGUI.xslPane
						.getDocument())
						|| (quelle == XmlGUI.einrueckenButton && doc == XmlGUI.xmlPane
								.getDocument()) || (quelle == FoGUI.einrueckenButton && doc == FoGUI.foPane
						.getDocument()))) {
					while (true) {
						doc.insertString(pos, "	", null);
						if (pos > lastPos) {
							int position = pos - 1;
							pos = Utilities.getRowStart(tc, position);
						} else
							break;
					}
				}
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
		}
	}
}
