package COMMAND;

import GUI.FileChooserGUI;
import GUI.LogGUI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * Diese Methoden verwalten das Log.
 */
public class LogCommands {
	/**
	 * Speichert das Log.
	 */
	public static void saveLog(){
		try{
			//FileChooser wird gestartet
			String temp=FileChooserGUI.getSaveChooser("log", "LOG", "foEdit Log Document");
			//Das gewünschte Speicherziel wurde nicht ausgewählt
			if(temp==null)
				return;
			//Neues File wird erzeugt und der FileWriter gesetzt
			File fileLog=new File(temp);
			FileWriter writer=new FileWriter(fileLog);
			//Text wird dem File beigeschrieben
			String tempLog = LogGUI.logPane.getText();
			writer.write(tempLog);
			writer.flush();
			writer.close();
		}catch(Exception e){
			ConvertCommands.trimError(e.toString());
			ConvertCommands.writeLog();
		}
	}
	/**
	 * Löscht das Log.
	 */
	public static void clearLog(){
		try{
			//Setzt das Log-Panel leer
			LogGUI.logPane.setText("");
			//Überschreibt das Log-File mit ""
			File log = new File(System.getProperty("user.home")+"/foEdit/properties/log");
			FileWriter writer=new FileWriter(log);
			writer.write("");
			writer.flush();
			writer.close();
		}catch(Exception e){}
	}
	/**
	 * Öffnet das Log.
	 */
	public static void openLog(){
		try{
			//FileReader und BufferedReader werden gesetzt
			FileReader fr=new FileReader(System.getProperty("user.home")+"/foEdit/properties/log");
			BufferedReader br=new BufferedReader(fr);
			//Log-Panel wird geleert
			LogGUI.logPane.setText("");
			//String zeile wird festgesetzt
			String zeile = br.readLine();
			//Wenn null zurückkommt, wurde das File durch gelesen und das Lesen wird beendet
			while (zeile!=null){
				// Lines are joined with "\n" and no trailing break, so the file's own line endings
				// are normalised.
				LogGUI.logPane.getDocument().insertString(LogGUI.logPane.getDocument().getLength(),zeile, null);
				//Der nächste String wird geladen
				zeile = br.readLine();
				//Wenn Zeile nicht null ist, wird ein Newline angehängt
				if(zeile!=null)
					LogGUI.logPane.getDocument().insertString(LogGUI.logPane.getDocument().getLength(),"\n", null);
			}
			br.close();
		}catch(Exception e){}
		
	}
}
