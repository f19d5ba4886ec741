/*
 * Starts the application: an optional first argument is passed to MainGUI.openString, the per-user
 * foEdit folder tree is created on first run, and the GUI is started on the Swing event thread.
 * createFiles must run before invokeLater is queued because the Runnable reads existBoolean, which
 * records whether the out folder already existed. Only when it did not is the sample
 * properties/neu.fop opened after the GUI starts.
 */
import COMMAND.ControlCommands;

import GUI.MainGUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * Hauptklasse der Applikation.
 * 
 */
public class Main {
	public static boolean existBoolean = true;

	/**
	 * Main-Methode.
	 * @param args
	 */
	public static void main(String[] args) {

		if (args.length > 0) {
			MainGUI.openString = args[0];
		}

		/*
		 * Dateien erstellen
		 */
		createFiles();

		/*
		 * Swing Application starten (EDT)
		 */
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainGUI.foEditstart();
				// False here means createFiles just built the folder tree, so this is treated as a
				// first start.
				if (existBoolean == false) {
					ControlCommands.openSample("properties/neu.fop");
				}
			}
		});

	}

	/**
	 * Erstellt alle Dateien und Ordner, wenn diese nicht existieren.
	 * 
	 */
	public static void createFiles() {

		File dir = new File(System.getProperty("user.home") + "/foEdit/out");
		// The out folder is the only first-run marker: if it exists, nothing below runs, even when
		// other folders or files are missing.
		existBoolean = dir.exists();
		if (existBoolean == false) {
			dir.mkdirs();
			try {
				File file = new File(System.getProperty("user.home") + "/foEdit/out/temp.fo");
				file.createNewFile();
				file = new File(System.getProperty("user.home") + "/foEdit/out/temp.xml");
				file.createNewFile();
				file = new File(System.getProperty("user.home") + "/foEdit/out/temp.xsl");
				file.createNewFile();
			} catch (Exception ex) {
				// Failures are only printed; startup continues and the remaining folders are still
				// created.
				ex.printStackTrace();
			}
			dir = new File(System.getProperty("user.home") + "/foEdit/temp");
			dir.mkdirs();
			dir = new File(System.getProperty("user.home") + "/foEdit/preview");
			dir.mkdirs();
			dir = new File(System.getProperty("user.home") + "/foEdit/properties");
			dir.mkdirs();
			try {
				File file = new File(System.getProperty("user.home") + "/foEdit/properties/log");
				file.createNewFile();
				file = new File(System.getProperty("user.home") + "/foEdit/properties/settings.ini");
				file.createNewFile();
				Properties props = new Properties();
				// The file was just created empty, so loading yields no keys and the defaults
				// below make up the whole file.
				props.load(new FileInputStream(System.getProperty("user.home") + "/foEdit/properties/settings.ini"));
				props.put("openFoPDF", "1");
				props.put("openXSL", "1");
				props.put("mesWindow", "true");
				props.put("width", "1173");
				props.put("openXML", "1");
				props.put("yCo", "146");
				props.put("divider", "274");
				props.put("tempDiv", "399");
				props.put("preview", "1");
				props.put("firstStart", "true");
				props.put("xslWindow", "true");
				props.put("xmlWindow", "true");
				props.put("openPDF", "1");
				props.put("height", "725");
				props.put("xCo", "570");
				props.put("prevWindow", "true");
				props.put("LnF", "1");
				props.put("split", "550");
				props.put("tabs", "false");
				FileOutputStream out = new FileOutputStream(System.getProperty("user.home") + "/foEdit/properties/settings.ini");
				// Properties.store writes this comment and a timestamp line before the key=value
				// pairs, in hash order rather than the order they were put.
				props.store(out, "/* properties updated */");
				out.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
