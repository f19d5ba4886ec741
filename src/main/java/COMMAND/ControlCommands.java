/*
 * Backs the editor's controls with static helpers. They open per-page export previews, keep a
 * line-number gutter in step with a text pane, read and write layout and option keys in
 * settings.ini under the user's home directory, and save and load project files. A project file
 * holds the XML and XSL editor texts between marker lines. Shared state sits in static fields:
 * saveString holds the current project path, and actionBool marks when a page combo box is being
 * refilled. Each settings writer loads the whole file, changes a few keys and stores the full set
 * back, so keys it does not touch are kept.
 */
package COMMAND;

import GUI.ControlGUI;
import GUI.FileChooserGUI;
import GUI.MainGUI;
import GUI.PreviewGUI;
import GUI.XmlGUI;
import GUI.XmlView;
import GUI.XslGUI;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.swing.JTextPane;

public class ControlCommands {


	/**
	 * Path of the current project file, where an empty string means there is none yet. save() uses
	 * it to choose between writing in place and asking for a path; saveProject and openProject set
	 * it, while openProject and openSample clear it.
	 */
	public static String saveString = "";	
	/**
	 * True only while a page combo box is being cleared and refilled. JComboBox fires action
	 * events when its selection changes during removeAllItems and the first addItem, and this flag
	 * marks that window.
	 */
	public static boolean actionBool = false;
	/**
	 * Set by openFoPostscript and not reset anywhere in this class.
	 */
	public static boolean foBool = false;
	

	public static void openPostscript(){
		ExportFormatsCommands.showPSPreview(); 
	}
	
	public static void openFoPostscript(){	
		foBool = true;
		ExportFormatsCommands.showFoPSPreview();
	}
	
	public static void openFoGifPerBox(){
		// The combo index is zero-based but pages start at 1, and items are added as 1..pageInt,
		// so index+1 equals the shown item. Picking the third entry (index 2) previews page 3;
		// with nothing selected the index is -1 and page 0 is passed.
		int temp=ControlGUI.FOgifComboBox.getSelectedIndex()+1;				
		ExportFormatsCommands.showGIFPreview(temp); 
	}
	
	public static void openFoGif(){
		
		// Page count of the current rendering, copied once so the test and the loop bound agree.
		final int pageInt = PreviewCommands.pageInt;
		
		// With several pages the user must pick one, so the combo box is filled and shown and the
		// preview waits for openFoGifPerBox. With one page (or a count of 0 or less) page 1 is
		// previewed at once. For pageInt 3 the box lists 1, 2, 3.
		if(pageInt>1){
			actionBool = true;
		// Clearing first keeps items from an earlier, longer document from surviving, e.g. pages 4
		// and 5 after a drop to 3 pages.
		ControlGUI.FOgifComboBox.removeAllItems();		
		for(int i=1;i<=pageInt;i++){
			ControlGUI.FOgifComboBox.addItem(i);			
		}	
		ControlGUI.FOgifComboBox.setVisible(true);
		actionBool = false;
		return;
		}
		
		ExportFormatsCommands.showGIFPreview(1); 
	}
	
	public static void openGifPerBox(){
		// Same index-to-page shift as openFoGifPerBox, on gifComboBox.
		int temp=ControlGUI.gifComboBox.getSelectedIndex()+1;				
		ExportFormatsCommands.showGIFPreview(temp); 
	}
	
	public static void openGif(){
		
		final int pageInt = PreviewCommands.pageInt;
		
		// Same flow as openFoGif, but filling gifComboBox for openGifPerBox.
		if(pageInt>1){
			actionBool = true;
		ControlGUI.gifComboBox.removeAllItems();		
		for(int i=1;i<=pageInt;i++){
			ControlGUI.gifComboBox.addItem(i);			
		}	
		ControlGUI.gifComboBox.setVisible(true);
		actionBool = false;
		return;
		}
		
		ExportFormatsCommands.showGIFPreview(1); 
	}
	
	public static void openFoBitmapPerBox(){
		// Same index-to-page shift, here leading to the PNG preview.
		int temp=ControlGUI.FObmpComboBox.getSelectedIndex()+1;				
		ExportFormatsCommands.showPNGPreview(temp); 
	}
	
	public static void openFoBitmap(){
		
		final int pageInt = PreviewCommands.pageInt;
		
		// Same flow as openFoGif with FObmpComboBox and the PNG preview.
		if(pageInt>1){
			actionBool = true;
		ControlGUI.FObmpComboBox.removeAllItems();		
		for(int i=1;i<=pageInt;i++){
			ControlGUI.FObmpComboBox.addItem(i);			
		}	
		ControlGUI.FObmpComboBox.setVisible(true);
		actionBool = false;
		return;
		}
		ExportFormatsCommands.showPNGPreview(1); 
	}
		
	public static void openBitmapPerBox(){
		int temp=ControlGUI.bmpComboBox.getSelectedIndex()+1;				
		ExportFormatsCommands.showPNGPreview(temp); 
	}
	
	public static void openBitmap(){
		
		final int pageInt = PreviewCommands.pageInt;
		
		// Same flow as openFoGif with bmpComboBox and the PNG preview.
		if(pageInt>1){
			actionBool = true;
		ControlGUI.bmpComboBox.removeAllItems();		
		for(int i=1;i<=pageInt;i++){
			ControlGUI.bmpComboBox.addItem(i);			
		}	
		ControlGUI.bmpComboBox.setVisible(true);
		actionBool = false;
		return;
		}
		ExportFormatsCommands.showPNGPreview(1); 
	}

	public static void setLineNumbers(JTextPane linePane, JTextPane logPane){

		int tempLines = 0;
		
		// Polls every 50 ms and never returns, since an InterruptedException is caught inside the
		// loop, so the caller must run this on its own thread.
		while(true){
			
			try {
				Thread.sleep(50);

				String text = logPane.getText();
				String[] lines = null;
				// Splitting an empty text gives one element, so an empty pane counts as one line;
				// trailing newlines are dropped by split, so "a\nb\n" counts 2.
				lines = text.split("\n");
				int logLines = lines.length;
				// Digit count of the gutter's current highest number, e.g. 150 lines gives 3.
				int temp = (""+(linePane.getText().split("\n").length)).length();

				// Width is three quarters of the font size per digit plus 4, with integer division
				// first: fontInt 12 and 3 digits give (12/4*3)*3+4 = 31; fontInt 14 gives 3*3 = 9
				// per digit.
				Dimension dim = new Dimension(((XmlView.fontInt/4*3)*temp)+4,1);
				linePane.setPreferredSize(dim);
				linePane.repaint();
				linePane.revalidate();

				// The gutter text is rebuilt only when the line count changed since the last poll;
				// tempLines starts at 0, so the first poll always rebuilds.
				if(tempLines!=logLines){

					// A single line shows just "1"; for more lines the text is cleared and then
					// replaced below.
					if(lines != null && logLines > 1){
						linePane.setText("");
					}else{
						linePane.setText("1");
					}

					String setLines = ""; 
					if(lines != null && logLines > 1){
						// Builds one number per line, each followed by a newline: 3 lines give
						// "1\n2\n3\n".
						for(int i=0;i<logLines;i++){
							if(i<logLines){
								setLines += (i+1)+"\n";
							}
							if(i==logLines){
								setLines += (i+1);
							}
						}
						linePane.setText(setLines);
					}
				}
				tempLines = logLines;

			} catch (InterruptedException e) {}
		}
	}
	
	/*******************************************************************************
	 * @category Tab Ansicht
	 * Anordnung der Tab-Reiter und Anzeige im GUI
	 *
	 *******************************************************************************/
	public static boolean setTabView(){
		// Returns false only when the "tabs" key reads "false" in any letter case. A missing file
		// or key ends in an exception (getProperty gives null), which is printed and yields true.
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));

			// Tab-Eintrag auslesen und zurück geben
			String tab = "";
			tab = p.getProperty("tabs");

			boolean temp = true;

			if(tab.equalsIgnoreCase("false")){
				temp = false;
			}
			return temp;

		}
		catch(Exception e){System.out.println(e);}
		return true;
	}
	/*******************************************************************************
	 * @category Divider
	 * Position des Teiler für XML/XSL-Editor
	 *
	 *******************************************************************************/
	public static int setDivider(){
		// Parses the "divider" key; a missing file, missing key or non-numeric value falls back to
		// 200.
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));
			// Teiler-Eintrag auslesen und zurück geben
			int div = Integer.parseInt(p.getProperty("divider"));
			return div;
		}
		catch(Exception e){System.out.println(e);}
		return 200;
	}
	/*******************************************************************************
	 * @category Divider
	 * Position des Teiler für XML/XSL-Editor
	 *
	 *******************************************************************************/
	public static int setDivider2(){
		// Parses the "split" key with a fallback of 550, the same value saveDivider stores when
		// tabWindowBool2 is false.
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));
			// Teiler-Eintrag auslesen und zurück geben
			int div = Integer.parseInt(p.getProperty("split"));
			return div;
		}
		catch(Exception e){System.out.println(e);}
		return 550;
	}
	/*******************************************************************************
	 * @category Tab Ansicht
	 * Anordnung der Tab-Reiter schreiben
	 *
	 *******************************************************************************/
	public static void saveTabView(){
		// If settings.ini cannot be loaded, the exception skips the write, so this never creates
		// the file.
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));

			String temp = "true";

			if(!MainGUI.tabsBoolean){
				temp = "false";
			}

			p.put("tabs", temp);

			// The output stream is opened only after load, because FileOutputStream truncates the
			// file; opening it earlier would empty the settings before they were read.
			FileOutputStream out = new FileOutputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini");
			p.store(out, "/* properties updated */");
			out.close();
		}
		catch(Exception e){System.out.println(e);}
	}
	/*******************************************************************************
	 * @category Divider
	 * Position des Teiler für XML/XSL-Editor schreiben
	 *
	 *******************************************************************************/
	public static void saveDivider(){
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));

			// With tabWindowBool false the live divider location is stored; otherwise half of
			// panel1's height, e.g. 700 gives 350.
			if(!MainGUI.tabWindowBool){
				p.put("divider", ""+MainGUI.splitPane.getDividerLocation());
			}else{
				p.put("divider", ""+(MainGUI.panel1.getHeight()/2));

			}

			// With tabWindowBool2 false a fixed 550 is stored instead of the live split location.
			if(!MainGUI.tabWindowBool2){
				p.put("split", "550");
			}else{
				p.put("split", ""+MainGUI.splitPane2.getDividerLocation());
			}
			FileOutputStream out = new FileOutputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini");
			p.store(out, "/* properties updated */");
			out.close();

		}
		catch(Exception e){System.out.println(e);}
	}
	/*******************************************************************************
	 * @category Frame Size
	 * Height und Width fuer Window lesen
	 *
	 *******************************************************************************/
	public static int setSize(String co){
		// co is the property key, such as "height" or "width" as written by saveSize; any failure
		// gives 600.
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));
			// Groessen-Eintrag auslesen und zurück geben
			int coInt = Integer.parseInt(p.getProperty(co));
			return coInt;
		}
		catch(Exception e){System.out.println(e);}
		return 600;
	}
	/*******************************************************************************
	 * @category Frame Size
	 * Height und Width fuer foEdit schreiben
	 *
	 *******************************************************************************/
	public static void saveSize(){
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));
			// Stored with the frame size, so after the first save the file records that the
			// program has started before.
			p.put("firstStart", "false");
			p.put("height", ""+MainGUI.frame.getHeight());
			p.put("width", ""+MainGUI.frame.getWidth());
			FileOutputStream out = new FileOutputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini");
			p.store(out, "/* properties updated */");
			out.close();
		}
		catch(Exception e){System.out.println(e);}
	}
	/*******************************************************************************
	 * @category Frame Position
	 * X/Y-Position (Abstand vom Bildschirmrand) fuer Window lesen
	 *
	 *******************************************************************************/
	public static int setXYCo(String co){
		// co is a key such as "xCo" or "yCo" from saveXYCo; any failure gives 10.
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));
			// Positions-Eintrag auslesen und zurück geben
			int coInt = Integer.parseInt(p.getProperty(co));
			return coInt;
		}
		catch(Exception e){System.out.println(e);}
		return 10;
	}
	/*******************************************************************************
	 * @category Frame Position
	 * X/Y-Position (Abstand vom Bildschirmrand) fuer foEdit schreiben
	 *
	 *******************************************************************************/
	public static void saveXYCo(){
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));
			p.put("xCo", ""+MainGUI.frame.getX());
			p.put("yCo", ""+MainGUI.frame.getY());

			FileOutputStream out = new FileOutputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini");
			p.store(out, "/* properties updated */");
			out.close();
		}
		catch(Exception e){System.out.println(e);}
	}
	/*******************************************************************************
	 * @category Open in PDF-Reader
	 * Bestimme, ob die konvertierte PDF nach der Erzeugung geöffnet wird
	 *
	 *******************************************************************************/
	public static void saveOpenPDF(){
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));

			int openPdfInt = 0;
			int openFoPDFInt = 0;			
			// Each checkbox is stored as 1 when selected and 0 otherwise, the form setOpenPDF
			// parses back.
			if(ControlGUI.checkBox.isSelected()){
				openPdfInt = 1;
			}
			p.put("openPDF", ""+openPdfInt);			
			
			if(ControlGUI.foCheckBox.isSelected()){
				openFoPDFInt = 1;
			}
			p.put("openFoPDF", ""+openFoPDFInt);

			FileOutputStream out = new FileOutputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini");
			p.store(out, "/* properties updated */");
			out.close();
		}
		catch(Exception e){System.out.println(e);}
	}
	/*******************************************************************************
	 * @category Open in PDF-Reader
	 * Bestimme, ob die konvertierte PDF nach der Erzeugung geöffnet wird
	 *
	 *******************************************************************************/
	public static void setOpenPDF(){
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));

			// PDF-Eintraege auslesen und Checkboxen setzen
			int pdfInt = Integer.parseInt(p.getProperty("openPDF"));
			// Only selects, never deselects: a stored 0 leaves the checkbox as it is. If openPDF
			// is missing or not a number, the exception also skips openFoPDF.
			if(pdfInt == 1){
				ControlGUI.checkBox.setSelected(true);
			}
			
			int foPdfInt = Integer.parseInt(p.getProperty("openFoPDF"));
			if(foPdfInt == 1){
				ControlGUI.foCheckBox.setSelected(true);
			}			

		}
		catch(Exception e){System.out.println(e);}
	}

	/*******************************************************************************
	 * @category Fenster Anzeige
	 * Bestimme, anordnung der einzelenen teile des Hauptfenster
	 *
	 *******************************************************************************/
	public static void saveWindow(){
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));

			// Visibility is stored as the strings "true" or "false", which setWindow compares
			// against "false".
			p.put("xslWindow", ""+XslGUI.panelXSL.isVisible());
			p.put("xmlWindow", ""+XmlGUI.panelXML.isVisible());
			p.put("mesWindow", ""+ControlGUI.panel1.isVisible());
			p.put("prevWindow", ""+PreviewGUI.panelMain.isVisible());
			p.put("tempDiv", ""+MainGUI.div);

			FileOutputStream out = new FileOutputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini");
			p.store(out, "/* properties updated */");
			out.close();
		}
		catch(Exception e){System.out.println(e);}
	}

	/*******************************************************************************
	 * @category Fenster Anzeige
	 * Bestimme, anordnung der einzelenen teile des Hauptfenster
	 *
	 *******************************************************************************/
	public static void setWindow(){
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini" ));					
		

			// Read before the panel keys, so a missing or non-numeric tempDiv stops all of the
			// panel restores below.
			MainGUI.div = Integer.parseInt(p.getProperty("tempDiv"));

			// Only hides: any stored value other than "false" leaves a panel as it is. Hiding one
			// editor also collapses the split divider to zero size and turns off the other
			// editor's show item and max button. A missing key throws and skips the keys after it.
			if(p.getProperty("xmlWindow").equalsIgnoreCase("false")){
				XmlGUI.panelXML.setVisible(false);
				MainGUI.splitPane.setDividerLocation(0);
				MainGUI.splitPane.setDividerSize(0);
				MainGUI.showXslItem.setEnabled(false);
				XslGUI.maxButton.setVisible(false);
			}
			if(p.getProperty("xslWindow").equalsIgnoreCase("false")){
				XslGUI.panelXSL.setVisible(false);
				MainGUI.splitPane.setDividerLocation(0);
				MainGUI.splitPane.setDividerSize(0);
				MainGUI.showXmlItem.setEnabled(false);
				XmlGUI.maxButton.setVisible(false);
			}
			if(p.getProperty("mesWindow").equalsIgnoreCase("false")){
				ControlGUI.panel1.setVisible(false);
				ControlGUI.messagesLabel.setVisible(false);
			}
			if(p.getProperty("prevWindow").equalsIgnoreCase("false")){
				PreviewGUI.panelMain.setVisible(false);
			}

		}
		catch(Exception e){System.out.println(e);}
	}


	/*******************************************************************************
	 * @category File
	 * Save-Methode
	 *
	 *******************************************************************************/
	public static void saveProject(){
		// Writes "[xmlSourceBegin]\n" + XML + "\n[xmlSourceEnd]\n[xslSourceBegin]\n" + XSL +
		// "\n[xslSourceEnd]". The newline before each end marker puts it on its own line, which
		// the loaders need because they compare whole lines.
		try{

			// Pfad der zu speichernden Datei
			String temp = FileChooserGUI.getSaveChooser("fop", "FOP", "foEdit Projekt File");

			// A null path means the chooser was cancelled; nothing is written and saveString keeps
			// its value.
			if(temp == null){
				return;
			}
			// neue Datei mit entsprechendem Pfad
			File fileXML = new File(temp);
			// FileWriter, aktiviert Speichermoeglichkeit
			FileWriter writer = new FileWriter(fileXML);

			// alle XML-Zeilen mit Steuerzeichen schreiben
			writer.write("[xmlSourceBegin]"+"\n");
			writer.write(XmlGUI.xmlPane.getText());
			writer.write("\n"+"[xmlSourceEnd]"+"\n");
			writer.write("[xslSourceBegin]"+"\n");
			writer.write(XslGUI.xslPane.getText());
			writer.write("\n[xslSourceEnd]");

			// Puffer leeren, Stream schliessen
			writer.flush();
			writer.close();

			// Tiel setzen
			MainGUI.frame.setTitle(MainGUI.versionString+" ("+temp+")");
			// Stern und XSL/XML entfernen
			XslGUI.labelXslEditor.setText("XSL-Editor    ");
			// Removing the icons that openProject and openSample set marks both editors as saved.
			XslGUI.labelXslEditor.setIcon(null);
			XmlGUI.labelXmlEditor.setText("XML-Editor    ");
			XmlGUI.labelXmlEditor.setIcon(null);

			// Set only after a successful write, so a failed write leaves save() pointing where it
			// did before.
			saveString = temp;

		}catch(Exception e){
			ConvertCommands.trimError(e.toString());
			ConvertCommands.writeLog();
		}
	}

	/*******************************************************************************
	 * @category File
	 * Save-Methode
	 *
	 *******************************************************************************/
	public static void save(){
		// Wenn es nur eine Temporaere Datei ist (wenn diese noch nicht abgespeichert wurde, dann
		// muessen Pfad und Dateiname noch gewaehlt werden.
		if(saveString.equals("")){
			// An empty saveString means there is no project file yet, so the chooser path is
			// taken.
			saveProject();

		}else{

			// Wenn die Datei schon gespeichert wurde dann wird nur gespeichert und nicht
			// mehr, wie im oberen if-Block, der File-Chooser geöffnet wird

			try{

				// Pfad der bereits gespeicherten Datei
				String temp = saveString;
				
				// For example, "/home/u/report" becomes "/home/u/report.fop". saveString itself
				// keeps the unsuffixed value, so each later save builds the same target again.
				if(!temp.endsWith(".fop")){
					temp = temp+".fop";
				}
				
				
				// neue Datei mit entsprechendem Pfad
				File fileXML = new File(temp);
				// FileWriter, aktiviert Speichermoeglichkeit
				FileWriter writer = new FileWriter(fileXML);

				// alle XML-Zeilen mit Steuerzeichen schreiben
				writer.write("[xmlSourceBegin]"+"\n");
				// Same marker layout as saveProject, so either method's output loads through
				// openProject.
				writer.write(XmlGUI.xmlPane.getText());
				writer.write("\n"+"[xmlSourceEnd]"+"\n");
				writer.write("[xslSourceBegin]"+"\n");
				writer.write(XslGUI.xslPane.getText());
				writer.write("\n[xslSourceEnd]");

				// Puffer leeren, Stream schliessen
				writer.flush();
				writer.close();

				// Tiel setzen
				MainGUI.frame.setTitle(MainGUI.versionString+" ("+temp+")");
				// Stern und XSL/XML entfernen
				XslGUI.labelXslEditor.setText("XSL-Editor    ");
				// Clears the icons as saveProject does, while saveString already holds the path.
				XslGUI.labelXslEditor.setIcon(null);
				XmlGUI.labelXmlEditor.setText("XML-Editor    ");
				XmlGUI.labelXmlEditor.setIcon(null);

			}catch(Exception e){
				ConvertCommands.trimError(e.toString());
				ConvertCommands.writeLog();
			}
		}
	}

	/*******************************************************************************
	 * @category File
	 * Open-Methode
	 *
	 *
	 *******************************************************************************/
	public static void openProject(){
		try{

			// zu ladender Pfad-Name
			String temp = FileChooserGUI.getOpenChooser("fop", "FOP", "foEdit Projekt File");

			// A cancelled chooser returns here, before the panes are touched, so the preview below
			// is not rebuilt either.
			if(temp == null){
				return;
			}
			// Dateiname und Verzeichnis der gewaehlten Datei
			String file = FileChooserGUI.chooserOpen.getSelectedFile().getName();
			// The path is rebuilt from the chooser's directory and file name. This path is also
			// what later plain saves write back to.
			String directory = FileChooserGUI.chooserOpen.getCurrentDirectory()+"/";
			// Reads from the path rebuilt from the chooser, not from the returned string temp.
			FileReader fr = new FileReader(directory+file);
			// BufferedReader
			BufferedReader br = new BufferedReader(fr);
			// 1. Zeile lesen
			String zeile = br.readLine();			
			// Alle Zeile, aber nur XML-Zeilen (mit Tags), bis [xmlSourceEnd]]
			// wird abgebrochen
			XmlGUI.xmlPane.setText("");
			XslGUI.xslPane.setText("");
			// The panes no longer hold the old project, so a save must not write over its file
			// until this one has loaded.
			saveString = "";
			// First pass: only lines between "[xmlSourceBegin]" and "[xmlSourceEnd]", matched
			// case-insensitively as whole lines, go into the XML pane. A newline is inserted only
			// when another content line follows, so "<a/>", "<b/>" then the end marker give
			// "<a/>\n<b/>", the text saveProject wrote.
			while (zeile!= null){
				if(zeile.equalsIgnoreCase("[xmlSourceBegin]")){
					zeile = br.readLine();
					while(!zeile.equalsIgnoreCase("[xmlSourceEnd]")){
						
					XmlGUI.xmlPane.getDocument().insertString(XmlGUI.xmlPane.getDocument().getLength(), zeile, null);							

						zeile = br.readLine();
						if(zeile != null){
							if(!zeile.equalsIgnoreCase("[xmlSourceEnd]")){
								XmlGUI.xmlPane.getDocument().insertString(XmlGUI.xmlPane.getDocument().getLength(), "\n", null); 
							}
						}
					}
				}else{
					zeile = br.readLine();
				}
			}
			
			
			br.close();
			fr.close();
			// The first pass read the file to its end, so it is opened again for the XSL section.
			fr = new FileReader(directory+file);
			// BufferedReader
			br = new BufferedReader(fr);
			// 1. Zeile lesen
			zeile = br.readLine();
			
			
			// nuer FO-Zeile, heisst nur Zeilen mit XSL-Tags, bis [xslSourceEnd]]
			// wird abgebrochen
			while (zeile!= null){
				// Second pass: same joining rule as the XML pass, for the lines between the XSL
				// markers.
				if(zeile.equalsIgnoreCase("[xslSourceBegin]")){
					zeile = br.readLine();
					while(!zeile.equalsIgnoreCase("[xslSourceEnd]")){							
						
						XslGUI.xslPane.getDocument().insertString(XslGUI.xslPane.getDocument().getLength(), zeile, null);
						
						zeile = br.readLine();
						if(zeile != null){
							if(!zeile.equalsIgnoreCase("[xslSourceEnd]")){
								XslGUI.xslPane.getDocument().insertString(XslGUI.xslPane.getDocument().getLength(), "\n", null);
							}
						}
					}
				}else{
					zeile = br.readLine();
				}
			}
			// Reader Schliessen
			br.close();
			fr.close();
			MainGUI.frame.setTitle(MainGUI.versionString+" ("+directory+file+")");
			XslGUI.labelXslEditor.setText("XSL-Editor");
			// Both labels get the star icon, which the save methods clear again.
			XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
			XmlGUI.labelXmlEditor.setText("XML-Editor");
			XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);

			// Plain saves now write back to this rebuilt path.
			saveString = directory+file;
			

		}catch(Exception e){
			ConvertCommands.trimError(e.toString());
			ConvertCommands.writeLog();
		}

		// Outside the try, so the preview is regenerated after a successful load and also after a
		// load error.
		PreviewCommands.convertPDF();
		PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
	}

	public static void openSample(String datei){
		// The sample comes from the classpath through the system class loader. A missing resource
		// gives a null stream, and the empty catch silences the resulting exception while the
		// preview is still rebuilt.
		try{	

			// Beispiel-Projekt aus dem Klassenpfad laden
			InputStream in = ClassLoader.getSystemResourceAsStream(datei);
			BufferedReader br = new BufferedReader(
					new InputStreamReader(in));
			String zeile = br.readLine();	

			// The panes are cleared before parsing, so a sample fully replaces the open texts.
			XmlGUI.xmlPane.setText("");
			XslGUI.xslPane.setText("");

			// Alle Zeile, aber nur XML-Zeilen (mit Tags), bis [xmlSourceEnd]]
			// wird abgebrochen
			while (zeile!= null){
				// Same two-pass parsing as openProject: this pass fills the XML pane.
				if(zeile.equalsIgnoreCase("[xmlSourceBegin]")){
					zeile = br.readLine();
					while(!zeile.equalsIgnoreCase("[xmlSourceEnd]")){
						
						XmlGUI.xmlPane.getDocument().insertString(XmlGUI.xmlPane.getDocument().getLength(), zeile, null);
						
						zeile = br.readLine();
						if(zeile != null){
							if(!zeile.equalsIgnoreCase("[xmlSourceEnd]")){
								XmlGUI.xmlPane.getDocument().insertString(XmlGUI.xmlPane.getDocument().getLength(), "\n", null); 
							}
						}
					}
				}else{
					zeile = br.readLine();
				}
			}
			br.close();
			in = ClassLoader.getSystemResourceAsStream(datei);
			br = new BufferedReader(
					new InputStreamReader(in));
			// The first stream is consumed, so the resource is fetched again for the XSL pass.
			zeile = br.readLine();

			// nuer FO-Zeile, heisst nur Zeilen mit XSL-Tags, bis [xslSourceEnd]]
			// wird abgebrochen
			while (zeile!= null){
				if(zeile.equalsIgnoreCase("[xslSourceBegin]")){
					zeile = br.readLine();
					while(!zeile.equalsIgnoreCase("[xslSourceEnd]")){
					
						XslGUI.xslPane.getDocument().insertString(XslGUI.xslPane.getDocument().getLength(), zeile, null);							

						zeile = br.readLine();
						if(zeile != null){
							if(!zeile.equalsIgnoreCase("[xslSourceEnd]")){
								XslGUI.xslPane.getDocument().insertString(XslGUI.xslPane.getDocument().getLength(), "\n", null);
							}
						}
					}
				}else{
					zeile = br.readLine();
				}
			}
			// Reader Schliessen
			br.close();
			in.close();
			// Shown as a new, unnamed project, since the sample's text is not tied to any file on
			// disk.
			MainGUI.frame.setTitle(MainGUI.versionString+" (Neu)");
			XslGUI.labelXslEditor.setText("XSL-Editor");
			XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
			XmlGUI.labelXmlEditor.setText("XML-Editor");
			XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);

			// Left empty so the next save asks for a path.
			saveString = "";

		}catch(Exception e){}
		// Rebuilds the PDF preview from the texts just loaded.
		PreviewCommands.convertPDF();
		PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
	}

}
