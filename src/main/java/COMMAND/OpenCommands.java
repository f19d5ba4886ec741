package COMMAND;

import GUI.ControlGUI;
import GUI.FoGUI;
import GUI.MainGUI;
import GUI.PreviewGUI;
import GUI.SecondMenuGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Hier werden die Preferenzen für das Öffnen der unterschiedlichen Filetypen festgelegt.
 */
public class OpenCommands {
	/**
	 * Öffnet die Datei aus MainGUI.openString je nach Dateiendung.
	 */
	public static void openFileTyp(){
		//Wenn die Datei im Dateinamen ein ".fop" gefunden wird .....
		if(MainGUI.openString.endsWith(".fop")||MainGUI.openString.endsWith(".FOP")){
			// Checked before ".fo" because of its more specific extension; only all-lower or
			// all-upper case extensions are recognised.
			openFOP(MainGUI.openString);
		}
		//Wenn die Datei im Dateinamen ein ".xsl" gefunden wird .....
		else if(MainGUI.openString.endsWith(".xsl")||MainGUI.openString.endsWith(".XSL")){
			openXSL();
		}
		//Wenn die Datei im Dateinamen ein ".xml" gefunden wird .....
		else if(MainGUI.openString.endsWith(".xml")||MainGUI.openString.endsWith(".XML")){
			openXML();
		}
		//Wenn die Datei im Dateinamen ein ".fo" gefunden wird .....
		else if(MainGUI.openString.endsWith(".fo")||MainGUI.openString.endsWith(".FO")){
			openFO();
		}
		//Wenn die Datei in keinen dieser Varianten ist
		else {
			openOther();
		}
		
	}
	/**
	 * Öffnet ein FO-File im FO-Editor.
	 */
	public static void openFO(){
		//Das Standard-File (siehe ClassLoader) wird geöffnet
		ControlCommands.openSample("properties/neu.fop");
		//foEdit weiß das er in der zweiten Window nun ist
		MainGUI.fensterInt=2;
		// Editor codes used elsewhere: 2 and 3 mark the FO view.
		CodeFragmenteCommands.intPane=3;
		//Das FO-Window wird eingerichtet
		MainGUI.setMenu(false);
		MainGUI.foSaveBool=true;
		FoGUI.FoPanel();
		// Replaces the XML/XSL view, tabs or split pane, with the FO panel.
		MainGUI.panel1.remove(MainGUI.jtp);
		MainGUI.panel1.remove(MainGUI.splitPane);
		//Die Buttons für XSL und XML werden gesperrt, da sie nicht benötigt werden
		SecondMenuGUI.splitButton.setEnabled(false);
		SecondMenuGUI.tabButton.setEnabled(false);
		MainGUI.panel1.add(FoGUI.panelFo);
		MainGUI.panel1.revalidate();
		MainGUI.panel1.repaint();
		MainGUI.foWindowBool=true;
		ControlGUI.panel2.setVisible(false);
		ControlGUI.panel22.setVisible(true);
		try{
			//Öffnet das File vom OpenString (in dem Fall nur einen Pfad zu einem .fo File)
			FileReader fr=new FileReader(MainGUI.openString);
			BufferedReader br=new BufferedReader(fr);
			FoGUI.foPane.setText("");
			String zeile = br.readLine();
			//Wenn null zurückkommt, hat das File keine Daten mehr und kann abgebrochen werden
			while (zeile!=null){
				//Die Zeile wird an den FO-Code angehängt
				FoGUI.foPane.getDocument().insertString(FoGUI.foPane.getDocument().getLength(),zeile, null);
				zeile = br.readLine();
				if(zeile!=null)
					FoGUI.foPane.getDocument().insertString(FoGUI.foPane.getDocument().getLength(),"\n", null);
				//Setzt Titel und Stern-Icon auf dem Panel vom FO-Editor
				FoGUI.labelFoEditor.setText("FO-Editor");
				FoGUI.labelFoEditor.setIcon(XslGUI.sternIcon);
			}
			br.close();
			MainGUI.foSaveBool=true;
			PreviewCommands.convertPDF();
			PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
			//Es wird die Zeilennummer eingefügt
			new Thread(){
				public void run(){
					ControlCommands.setLineNumbers(FoGUI.foLinePane, FoGUI.foPane);
				}
			}.start();
		}catch(Exception e){ConvertCommands.trimError(e.toString()); ConvertCommands.writeLog();}
	
	}

	/**
	 * Öffnet ein XML-File im XML-Editor.
	 */
	public static void openXML(){
		try{
			//Das Standard-File (siehe ClassLoader) wird geöffnet
			ControlCommands.openSample("properties/neu.fop");
			// Loads the sample first, then clears the other editor; only the XML editor gets the
			// file.
			XslGUI.xslPane.setText("");
			//Öffnet das File vom OpenString (in dem Fall nur einen Pfad zu einem .xml File)
			FileReader fr=new FileReader(MainGUI.openString);
			BufferedReader br=new BufferedReader(fr);
			XmlGUI.xmlPane.setText("");
			String zeile = br.readLine();
			//Wenn null zurückkommt, hat das File keine Daten mehr und kann abgebrochen werden
			while (zeile!=null){
				//Die Zeile wird an den XML-Code angehängt
				XmlGUI.xmlPane.getDocument().insertString(XmlGUI.xmlPane.getDocument().getLength(),zeile, null);
				//Die nächste Zeile wird geladen
				zeile = br.readLine();
				if(zeile!=null)
					XmlGUI.xmlPane.getDocument().insertString(XmlGUI.xmlPane.getDocument().getLength(),"\n", null);
				//Setzt Titel und Stern-Icon auf dem Panel vom XML-Editor
				XmlGUI.labelXmlEditor.setText("XML-Editor");
				XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);
			}
			br.close();
			PreviewCommands.convertPDF();
			PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
			// Switches to tab 1 so the loaded XML editor is visible.
			MainGUI.jtp.setSelectedIndex(1);
		}catch(Exception e){ConvertCommands.trimError(e.toString()); ConvertCommands.writeLog();}
	}

	/**
	 * Öffnet ein XSL-File im XSL-Editor.
	 */
	public static void openXSL(){
		try{
			//Das Standard-File (siehe ClassLoader) wird geöffnet
			ControlCommands.openSample("properties/neu.fop");
			XmlGUI.xmlPane.setText("");
			//Öffnet das File vom OpenString (in dem Fall nur einen Pfad zu einem .xsl File)
			FileReader fr=new FileReader(MainGUI.openString);
			BufferedReader br=new BufferedReader(fr);
			XslGUI.xslPane.setText("");
			String zeile = br.readLine();
			//Wenn null zurückkommt, hat das File keine Daten mehr und kann abgebrochen werden
			while (zeile!=null){
				//Die Zeile wird an den XSL-Code angehängt
				XslGUI.xslPane.getDocument().insertString(XslGUI.xslPane.getDocument().getLength(),zeile, null);
				zeile = br.readLine();
				if(zeile!=null)
					XslGUI.xslPane.getDocument().insertString(XslGUI.xslPane.getDocument().getLength(),"\n", null);
				//Setzt Titel und Stern-Icon auf dem Panel vom XSL-Editor
				XslGUI.labelXslEditor.setText("XSL-Editor");
				XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
			}
			br.close();
			PreviewCommands.convertPDF();
			PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
		}catch(Exception e){ConvertCommands.trimError(e.toString()); ConvertCommands.writeLog();}
	}
	/**
	 * Meldet, dass der Dateityp nicht geöffnet werden kann.
	 */
	public static void openOther(){
		ControlCommands.openSample("properties/neu.fop");
		//Leeren der Editoren
		XmlGUI.xmlPane.setText("");
		XslGUI.xslPane.setText("");
		String temp="<img src=\""+ClassLoader.getSystemResource("properties/fehler2").toString()+"\" />"+"Dateityp kann nicht geöffnet werden!"+"<br>";
		ControlGUI.messageTextField.setText(temp);
	}
	/**
	 * Öffnet ein FOP-Projektfile und verteilt dessen XML- und XSL-Teil auf die Editoren.
	 * 
	 * @param oString Pfad des FOP-Files
	 */
	public static void openFOP(String oString){
		ControlCommands.openSample("properties/neu.fop");
		try{
			FileReader fr=new FileReader(oString);
			BufferedReader br=new BufferedReader(fr);
			String zeile = br.readLine();
			XmlGUI.xmlPane.setText("");
			XslGUI.xslPane.setText("");
			while (zeile!=null){
				// Section markers are compared without regard to case. A missing end marker gives
				// a null line, which throws in equalsIgnoreCase; the catch then ends the whole
				// load and shows the error.
				if(zeile.equalsIgnoreCase("[xmlSourceBegin]")){
					zeile = br.readLine();
					while (!zeile.equalsIgnoreCase("[xmlSourceEnd]")){
						//Der Text wird in den XML-Editor geschrieben
						XmlGUI.xmlPane.getDocument().insertString(XmlGUI.xmlPane.getDocument().getLength(),zeile, null);
						//Die nächste Zeile wird geladen
						zeile = br.readLine();
						// No break is added before the end marker, so the section does not end
						// with a trailing newline.
						if(zeile!=null&&!zeile.equalsIgnoreCase("[xmlSourceEnd]"))
							XmlGUI.xmlPane.getDocument().insertString(XmlGUI.xmlPane.getDocument().getLength(),"\n", null);
					}
				}else{
					zeile = br.readLine();
				}
			}
			br.close();
			fr.close();
			// The file is read a second time for the XSL section, so the two sections may appear
			// in any order.
			fr=new FileReader(oString);
			br=new BufferedReader(fr);
			zeile = br.readLine();
			while (zeile!=null){
				if(zeile.equalsIgnoreCase("[xslSourceBegin]")){
					zeile = br.readLine();
					while (!zeile.equalsIgnoreCase("[xslSourceEnd]")){
						//Der Text wird in den XSL-Editor geschrieben
						XslGUI.xslPane.getDocument().insertString(XslGUI.xslPane.getDocument().getLength(),zeile, null);
						//Die nächste Zeile wird geladen
						zeile = br.readLine();
						if(zeile!=null&&!zeile.equalsIgnoreCase("[xslSourceEnd]"))
							XslGUI.xslPane.getDocument().insertString(XslGUI.xslPane.getDocument().getLength(),"\n", null);
					}
				}else{
					zeile = br.readLine();
				}
			}
			br.close();
			fr.close();
			
			MainGUI.frame.setTitle(MainGUI.versionString+" ("+oString+")");
			//Setzt Titel und Stern-Icon auf den Panels vom XSL- und XML-Editor
			XslGUI.labelXslEditor.setText("XSL-Editor");
			XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
			XmlGUI.labelXmlEditor.setText("XML-Editor");
			XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);
			// The opened path becomes the save target, so a later save overwrites this project
			// file.
			ControlCommands.saveString=oString;
			PreviewCommands.convertPDF();
			PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
			// Clears messages such as the type error from openOther.
			ControlGUI.messageTextField.setText("");
		}catch(Exception e){ConvertCommands.trimError(e.toString()); ConvertCommands.writeLog();}
	}
	//---------------------
	//XSL per Drop
	//---------------------
	/**
	 * Lädt ein per Drop übergebenes XSL-File in den XSL-Editor.
	 */
	public static void openXSLperDrop(){
		// Unlike openXSL, this does not reset the sample or the XML editor, so a dropped file only
		// replaces the XSL text.
		try{
			//Öffnet das File vom OpenString (in dem Fall nur einen Pfad zu einem .xsl File)
			FileReader fr=new FileReader(MainGUI.openString);
			BufferedReader br=new BufferedReader(fr);
			XslGUI.xslPane.setText("");
			String zeile = br.readLine();
			//Wenn null zurückkommt, hat das File keine Daten mehr und kann abgebrochen werden
			while (zeile!=null){
				//Die Zeile wird an den XSL-Code angehängt
				XslGUI.xslPane.getDocument().insertString(XslGUI.xslPane.getDocument().getLength(),zeile, null);
				zeile = br.readLine();
				if(zeile!=null)
					XslGUI.xslPane.getDocument().insertString(XslGUI.xslPane.getDocument().getLength(),"\n", null);
				//Setzt Titel und Stern-Icon auf dem Panel vom XSL-Editor
				XslGUI.labelXslEditor.setText("XSL-Editor");
				XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
			}
			br.close();
			PreviewCommands.convertPDF();
			PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
		}catch(Exception e){ConvertCommands.trimError(e.toString()); ConvertCommands.writeLog();}
	}
	//---------------------
	//XML per Drop
	//---------------------
	/**
	 * Lädt ein per Drop übergebenes XML-File in den XML-Editor.
	 */
	public static void openXMLperDrop(){
		try{
			//Öffnet das File vom OpenString (in dem Fall nur einen Pfad zu einem .xml File)
			FileReader fr=new FileReader(MainGUI.openString);
			BufferedReader br=new BufferedReader(fr);
			XmlGUI.xmlPane.setText("");
			String zeile = br.readLine();
			//Wenn null zurückkommt, hat das File keine Daten mehr und kann abgebrochen werden
			while (zeile!=null){
				//Die Zeile wird an den XML-Code angehängt
				XmlGUI.xmlPane.getDocument().insertString(XmlGUI.xmlPane.getDocument().getLength(),zeile, null);
				//Die nächste Zeile wird geladen
				zeile = br.readLine();
				if(zeile!=null)
					XmlGUI.xmlPane.getDocument().insertString(XmlGUI.xmlPane.getDocument().getLength(),"\n", null);
				//Setzt Titel und Stern-Icon auf dem Panel vom XML-Editor
				XmlGUI.labelXmlEditor.setText("XML-Editor");
				XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);
			}
			br.close();
			PreviewCommands.convertPDF();
			PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
			MainGUI.jtp.setSelectedIndex(1);
		}catch(Exception e){ConvertCommands.trimError(e.toString()); ConvertCommands.writeLog();}
	}
	//---------------------
	//FO per Drop
	//---------------------
	/**
	 * Lädt ein per Drop übergebenes FO-File in den FO-Editor.
	 */
	public static void openFOperDrop(){
		// Resets to the sample project before the FO text is loaded. Unlike openFO, it does not
		// switch the window layout.
		ControlCommands.openSample("properties/neu.fop");
		try{
			//Öffnet das File vom OpenString (in dem Fall nur einen Pfad zu einem .fo File)
			FileReader fr=new FileReader(MainGUI.openString);
			BufferedReader br=new BufferedReader(fr);
			FoGUI.foPane.setText("");
			String zeile = br.readLine();
			//Wenn null zurückkommt, hat das File keine Daten mehr und kann abgebrochen werden
			while (zeile!=null){
				//Die Zeile wird an den FO-Code angehängt
				FoGUI.foPane.getDocument().insertString(FoGUI.foPane.getDocument().getLength(),zeile, null);
				zeile = br.readLine();
				if(zeile!=null)
					FoGUI.foPane.getDocument().insertString(FoGUI.foPane.getDocument().getLength(),"\n", null);
				//Setzt Titel und Stern-Icon auf dem Panel vom FO-Editor
				FoGUI.labelFoEditor.setText("FO-Editor");
				FoGUI.labelFoEditor.setIcon(XslGUI.sternIcon);
			}
			br.close();
			MainGUI.foSaveBool=true;
			PreviewCommands.convertPDF();
			PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
		}catch(Exception e){ConvertCommands.trimError(e.toString()); ConvertCommands.writeLog();}
	}
}
