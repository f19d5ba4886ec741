package COMMAND;

import GUI.MainGUI;
import GUI.PreviewGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import javax.swing.JOptionPane;

/**
 * Fragt vor dem Beenden, vor einem neuen Projekt und vor dem Beispielprojekt, ob gespeichert
 * werden soll.
 */
public class ExitCommands {

	/**
	 * 1 beenden, 2 neues Projekt, 3 Beispielprojekt öffnen.
	 */
	public static int exitInt = 1;

	public static void exitDialog(){
		// In der FO-Ansicht wird nur gefragt, solange das FO nicht gespeichert ist.
		if(!MainGUI.foWindowBool || MainGUI.foSaveBool){
			String frage = MainGUI.foWindowBool ? "Möchten Sie das FO speichern?" : "Möchten Sie das Projekt speichern?";
			int answer = JOptionPane.showConfirmDialog(MainGUI.frame, frage, "Speichern",
					JOptionPane.YES_NO_CANCEL_OPTION);
			// Cancel or closing the dialog stops the whole step that exitInt selects; No skips
			// saving and still goes on.
			if(answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION){
				return;
			}
			if(answer == JOptionPane.YES_OPTION){
				if(MainGUI.foWindowBool){
					FoCommands.saveQ();
				}else{
					ControlCommands.save();
				}
			}
		}
		// The caller sets exitInt before the dialog; any value other than 1 to 3 only asks about
		// saving.
		if(exitInt == 1){
			MainGUI.exit();
		}
		if(exitInt == 2){
			XmlGUI.xmlPane.setText("");
			XslGUI.xslPane.setText("");
			ControlCommands.saveString = "";
			MainGUI.frame.setTitle(MainGUI.versionString+" (Neu)");
			XslGUI.labelXslEditor.setText("XSL-Editor");
			XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
			XmlGUI.labelXmlEditor.setText("XML-Editor");
			XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);
			// The preview is rebuilt from the editors just emptied.
			PreviewCommands.convertPDF();
			PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
		}
		if(exitInt == 3){
			ControlCommands.openSample("properties/neu.fop");
		}
	}
}
