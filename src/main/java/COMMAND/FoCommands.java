package COMMAND;

import GUI.ControlGUI;
import GUI.FileChooserGUI;
import GUI.FoGUI;
import GUI.MainGUI;
import GUI.PreviewGUI;
import GUI.SecondMenuGUI;
import GUI.XslGUI;

import java.awt.BorderLayout;

import javax.swing.JOptionPane;

/**
 * Befehle der FO-Ansicht: FO öffnen, speichern, schnell speichern und zurück zur XSL/XML-Ansicht.
 */
public class FoCommands {

	/**
	 * Pfad der zuletzt geöffneten oder gespeicherten FO-Datei; leer, solange es keine gibt.
	 */
	public static String saveString = "";

	public static void openFo(){
		String temp = FileChooserGUI.getOpenChooser("fo", "FO", "Adobe XSL-FO Document");
		if(temp == null){
			return;
		}
		ConvertCommands.loadTextFile(temp, FoGUI.foPane);
		FoGUI.labelFoEditor.setText("FO-Editor");
		FoGUI.labelFoEditor.setIcon(XslGUI.sternIcon);
		// An opened FO counts as unsaved until write runs.
		MainGUI.foSaveBool = true;
		saveString = temp;
		PreviewCommands.convertPDF();
		PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
	}

	public static void save(){
		String temp = FileChooserGUI.getSaveChooser("fo", "FO", "Adobe XSL-FO Document");
		if(temp == null){
			return;
		}
		// The path is kept before writing, so after a failed write later quick saves still go to
		// it.
		saveString = temp;
		write();
	}

	public static void saveQ(){
		// An empty path means there is no file yet, so the user is asked for one.
		if(saveString.equals("")){
			save();
		}else{
			write();
		}
	}

	/**
	 * Schreibt den FO-Editor in die gemerkte Datei, setzt den Titel und entfernt den Stern; schlägt
	 * das Schreiben fehl, bleiben Titel und Stern.
	 */
	private static void write(){
		if(!ConvertCommands.writeFile(FoGUI.foPane, saveString)){
			return;
		}
		MainGUI.frame.setTitle(MainGUI.versionString+" ("+saveString+")");
		FoGUI.labelFoEditor.setText("FO-Editor    ");
		FoGUI.labelFoEditor.setIcon(null);
		MainGUI.foSaveBool = false;
	}

	/**
	 * Schließt die FO-Ansicht (nach der Frage, ob das FO gespeichert werden soll) und stellt die
	 * XSL/XML-Ansicht mit ihrer Vorschau wieder her.
	 */
	public void closeFoWindow(){
		// Only Yes saves; No, closing the dialog and cancelling the file chooser all leave the
		// view without saving.
		if(MainGUI.foSaveBool){
			int answer = JOptionPane.showConfirmDialog(MainGUI.frame, "Möchten Sie das FO speichern?",
					"FO speichern", JOptionPane.YES_NO_OPTION);
			if(answer == JOptionPane.YES_OPTION){
				saveQ();
			}
		}
		MainGUI.panel1.remove(FoGUI.panelFo);
		if(MainGUI.tabWindowBool){
			MainGUI.panel1.add(MainGUI.jtp, BorderLayout.CENTER);
		}else{
			MainGUI.panel1.add(MainGUI.splitPane, BorderLayout.CENTER);
		}
		SecondMenuGUI.splitButton.setEnabled(true);
		SecondMenuGUI.tabButton.setEnabled(true);
		MainGUI.panel1.revalidate();
		MainGUI.panel1.repaint();
		MainGUI.foWindowBool = false;
		ControlGUI.panel2.setVisible(true);
		ControlGUI.panel22.setVisible(false);
		MainGUI.fensterInt = 1;
		// intPane 1 sends code fragments to the XSL side again; xslColor and getImage set 3 only
		// for the FO editor.
		CodeFragmenteCommands.intPane = 1;
		PreviewCommands.convertPDF();
		PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
	}
}
