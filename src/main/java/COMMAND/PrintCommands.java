package COMMAND;

import java.awt.print.PrinterException;

import javax.swing.JTextPane;

/**
 * Druckt den Text eines Editors oder des Logs über den Druckdialog.
 */
public class PrintCommands {

	public static void printComponent(JTextPane pane) {
		try {
			// A cancelled print dialog returns false and is not reported.
			pane.print();
		} catch (PrinterException e) {
			ConvertCommands.trimError(e.toString());
		}
	}
}
