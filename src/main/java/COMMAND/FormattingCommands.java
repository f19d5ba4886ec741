package COMMAND;

import GUI.ControlGUI;
import GUI.FoGUI;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Diese Methoden formatieren den Text im Editor.
 */
public class FormattingCommands {
	/**
	 * Shared input of the formatting chain; setString assigns it before calling addTab, and every
	 * step reads the editor text through it.
	 */
	public static JTextPane paneA;
	/**
	 * Number of tab characters per indentation level; addTab repeats this group once per nesting
	 * depth.
	 */
	public static int tabCount=2;

	public FormattingCommands(){
	}

	/**
	 * Mit dieser Methode werden Zeilenumbrüche aus dem Text entfernt.
	 * 
	 * @return String Text ohne Zeilenumbrüche
	 */
	public static String removeWordWrap(){
		//Text aus dem Editor kommt mit den Umbrüchen an
		StringBuffer text=new StringBuffer(paneA.getText());
		//Wird gebraucht um ein Zeichen weiter zu gehen oder das Zeichen erneut zu prüfen
		boolean addI=true;
		// The bound stops one short of the end, so a line break or tab in the last position is
		// never removed.
		for (int i=0; i<text.length()-1;){
			//Wenn ein Zeilenumbruch entdeckt wird wird er gelöscht
			if(text.charAt(i)=='\n'){
				// After a deletion the next character shifts into index i, so i is not advanced
				// and that character is checked again.
				text.deleteCharAt(i);
				addI=false;
			}
			// This check runs on the shifted character in the same pass, so "\n\r" is removed in
			// one iteration.
			if(text.charAt(i)=='\r'){
				text.deleteCharAt(i);
				addI=false;
			}
			//Tabs werden auch gelöscht
			if(text.charAt(i)=='\t'){
				text.deleteCharAt(i);
				addI=false;
			}
			//Wenn nichts gelöscht wurde wird ein Zeichen weiter gegangen
			if(addI)
				i++;
			// Reset for the next pass; a pass that deleted anything leaves i unchanged.
			addI=true;
		}	
		return text.toString();
	}

	/**
	 * Fügt den Text Zeilenumbrüche hinzu.
	 * 
	 * @return String Text mit Zeilenumbrüchen
	 */
	public static String addWordWrap(){
		//Text ohne Zeilenumbrüche
		String temp=removeWordWrap();
		//Mit diesen Hilfe können die Tags vom Text getrennt werden
		temp=temp.replaceAll("<","\n<");
		//Am Anfang wird ein Zeilenumbruch eingeügt. Diesen müssen wir danach wieder löschen
		temp=temp.replaceFirst("^\n", "");
		// Splitting drops trailing empty strings, so lines can be smaller than the number of "\n"
		// plus one.
		int lines=temp.split("\n").length;
		String temp2="";
		//Für jede Stelle, wo ein Tag war (kann ein Tag mit "<" und einen "</" beginnen)
		for(int i=0;i<lines;i++){
			//Zum besseren Lesbarkeit
			String split=temp.split("\n")[i];
			
			// A piece that ends with ">" is a complete tag; otherwise text follows the tag and a
			// break is inserted after each ">". For example "<b>Hi" becomes "<b>\nHi".
			if(split.endsWith(">")){
				temp2=temp2+split+"\n";
			}
			else{
				split=split.replaceAll(">", ">\n");
				temp2=temp2+split+"\n";
			}
		}
		//Am Schluss muss der angehängte Zeilenumbruch wieder gelöscht werden
		temp2=temp2.substring(0, temp2.length()-1);

		return temp2;
	}
	/**
	 * Entfernt Zeilen, welche nur Leerzeichen und Zeilenumbrüche enthalten.
	 * 
	 * @return String Text ohne Zeilen, welche nur Leerzeichen und Zeilenumbrüche enthalten
	 */
	public static String removeSpace(){
		//Métode: addWordWrap();
		String temp=addWordWrap();
		//Wird später benötigt, enhält den Text ohne Zeile mit Leerzeichen
		String temp2="";
		//Gibt den Index des Zeilenbeginns an
		int start=0;
		//Dient zur Navigation des Strings
		for(int i=0;i<temp.length();i++){
			// start holds the index of the previous "\n", so every kept line carries its leading
			// break; the first line has none.
			char c=temp.charAt(i);
			//Wenn einen Zeilenumbruch entdeckt wird, wird geprüft ob es nur Leerzeichen vor dem Umbruch gibt
			if(c=='\n'){
				// count becomes 1 once a character other than a space or line break is found; tabs
				// are not treated as blank.
				int count=0;
				//Dient auch zur Navigation des Strings
				for(int z=0;z<temp.substring(start, i).length();z++){
					char c1=temp.substring(start, i).charAt(z);
					//Wenn irgend einen Buchstaben auf die Zeile war, wird der Wert auf 1 gesetzt
					if(c1!=' '&&c1!='\n'){
						count=1;
						break;
					}
				}
				//Wenn Wert 1 ist, wird die Zeile dem Text mit Zeile ohne Leerzeilen hinzugefügt
				if(count==1)
					temp2=temp2+temp.substring(start, i);
				//Erneute Festsetzung des Zeilenbeginns
				start=i;
			}
		}
		//Letzte Zeile im String muss auch hinzugefügt werden, andernfalls wird sie nicht hinzugefügt
		temp2=temp2+temp.substring(Math.max(temp.lastIndexOf("\n"), 0), temp.length());
		
		return temp2;
	}
	/**
	 * Rückt dem Code-Editor-Text korrekt ein.
	 */
	public static String addTab(){
		//Métode: removeSpace();
		String temp=removeSpace();
		// Counts line breaks; the text then has lines+1 rows and tabcounter is indexed by row.
		int lines=0;
		//Wieviele Zeilen hat der Text?
		for (int k=0;k<temp.length();k++){
			char c=temp.charAt(k);
			if(c=='\n')
				lines++;
		}
		//Hier wird die Anzahl der Tabs pro Zeile gespeichert
		int tabcounter[]=new int[lines+1];
		//Alle Zähler werden erstmal auf 0 gesetzt
		for(int z=0;z<=lines; z++)
			tabcounter[z]=0;
		//Die Zeilen werden einzeln durchgegangen
		for(int row=0;row<=lines;row++){
			// Only opening tags are used as anchors; closing, self-closing, processing-instruction
			// and comment lines never add indentation.
			String split=temp.split("\n")[row];
			//Wenn Tags geschlossen werden müssen in dieser Methode nicht beachtet werden
			if(!split.startsWith("</")&&split.endsWith(">")&&!split.endsWith("/>")&&!split.endsWith("?>") && !split.endsWith("-->")){
				int index=0;
				// The tag name ends at the first space. Without a space the last character ">" is
				// cut off, so "<fo:block>" gives "<fo:block" and the closing prefix "</fo:block".
				index=split.indexOf(" ");
				if(index<0)
					index=split.length()-1;
				String begin=split.substring(0,index);
				String end="</"+begin.substring(1,begin.length());
				// match starts at 0, drops by 1 for each nested opening tag with the same name and
				// rises by 1 for each matching close; it first reaches 1 at the partner of this
				// tag.
				int match=0;
				for (int l=row+1;l<=lines; l++){
					String actLine=temp.split("\n")[l];
					/*
					 * Wenn die Zeile mit einem öffnenden Tag beginnt wir der Match um 1 verschlechtert, wenn
					 * die Zeile mit einem schliessender Tag beginnt wird Match um 1 verbessert. 
					 * Wenn Match auf 1 steht, kann man sicher sein das man den schliessenden Tag gefunden 
					 * hat, welcher zum Tag am Beginn gehört
					 */
					if((actLine.startsWith(begin+" ")||actLine.startsWith(begin+">"))&&!actLine.endsWith("/>"))
						match--;
					if(actLine.startsWith(end+">")||actLine.startsWith(end+" "))
						match++;
					if(match==1){
						/*
						 * Wenn der schliessende Tag gefunden wurde, können die Tabs den Zeilen nach der aktuellen bis
						 * zur Zeile des schliessenden Tags hinzugefügt werden
						 */
						for(int g=row+1;g<l;g++){
							// Every row strictly between the opening and closing tag gets one more
							// level, so the depth of nested rows adds up.
							tabcounter[g]++;
						}
						break;
					}
				}
			}
		}
		String temp3="";
		//Ínsgeasmt also 'lines' mal, damit die Zeilenumbrüche auch geschrieben werden
		for(int u=0;u<=lines;u++){
			String tab="";
			int count=tabcounter[u];
			String tCount="";
			for(int z=0;z<tabCount;z++){
				tCount=tCount+"\t";
			}
			for(int h=0;h<count;h++){
				tab=tab+tCount;
			}
			// The last row gets no trailing break, so the number of rows stays the same.
			if(u<lines)
				temp3=temp3+tab+temp.split("\n")[u]+"\n";
			else
				temp3=temp3+tab+temp.split("\n")[u];
		}
		return temp3;
	}

	/**
	 * Formatiert den Text des übergebenen Editors neu.
	 * 
	 * @param pane
	 */	
	public static void setString(JTextPane pane){
		// Must be set before addTab, because the whole chain reads paneA.
		paneA=pane;
		String temp=addTab();
		// The text is cleared and then inserted in a separate step.
		paneA.setText("");
		try {
			paneA.getDocument().insertString(0, temp, null);
		} catch (BadLocationException e) {
			System.out.println(e);
		}

	}
	/**
	 * Blendet die Zeilennummern ein beziehungsweise aus.
	 */
	public static void hideLines(JTextPane pane){
		if(pane.isVisible())
			pane.setVisible(false);
		else
			pane.setVisible(true);
	}
	/**
	 * Validiert den FO-Text gegen das FO-Schema und zeigt Fehler und Warnungen an.
	 */
	public static void validate(){
		ControlGUI.messageTextField.setText("");
		try {
			// parse an XML document into a DOM tree
			SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

			// The schema is loaded from the classpath; if it is missing, the resulting exception
			// is caught below and only printed.
			InputStream in=ClassLoader.getSystemResourceAsStream("properties/fop.xsd");
			BufferedReader br=new BufferedReader(new InputStreamReader(in));
			Source schemaSource = new StreamSource(br);
			Schema schema = schemaFactory.newSchema(schemaSource);
			br.close();
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Namespace-aware parsing is required so that fo: elements match the namespaced
			// schema.
			dbf.setNamespaceAware(true);
			//Externe Entitäten werden nicht aufgelöst
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setSchema(schema);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Each callback appends an HTML line with a link whose href is the line number, so the
			// message panel can jump to that line. Messages add up because temp is kept across all
			// callbacks of one parse.
			class W3CErrorHandler implements ErrorHandler{
				String temp="";

				public void warning(SAXParseException e) throws SAXException {
					temp=temp+"<img src=\""+getClass().getClassLoader().getResource("properties/warnung").toString()+"\" />"+"<a href='"+e.getLineNumber()+"' style=\"text-decoration: none; \">Zeile "+e.getLineNumber()+"</a>: "+e.getMessage()+"<br>";
					ControlGUI.messageTextField.setText(temp);
				}
				public void error(SAXParseException e) throws SAXException {
					temp=temp+"<img src=\""+getClass().getClassLoader().getResource("properties/warnung").toString()+"\" />"+"<a href='"+e.getLineNumber()+"' style=\"text-decoration: none; \">Zeile "+e.getLineNumber()+"</a>: "+e.getMessage()+"<br>";
					ControlGUI.messageTextField.setText(temp);
				}
				public void fatalError(SAXParseException e) throws SAXException {
					temp=temp+"<img src=\""+getClass().getClassLoader().getResource("properties/fehler2").toString()+"\" />"+"<a href='"+e.getLineNumber()+"' style=\"text-decoration: none; \">Zeile "+e.getLineNumber()+"</a>: "+e.getMessage()+"<br>";
					ControlGUI.messageTextField.setText(temp);
				}
			}
			db.setErrorHandler(new W3CErrorHandler());
			// The parser reads the editor's characters, so the declared encoding needs no bytes to
			// match.
			InputSource is = new InputSource(new StringReader(FoGUI.foPane.getText()));
			db.parse(is);
		}
		catch (Exception e2) {
			System.out.println(e2.getMessage());
		}
		String temp2="";
		try {
			// The plain-text content is read, so an empty result means no handler added any
			// message.
			temp2=ControlGUI.messageTextField.getDocument().getText(0, ControlGUI.messageTextField.getDocument().getLength());
		} catch (BadLocationException e) {}
		if(temp2.equalsIgnoreCase("")){
			// The success message is shown only when no warning or error was reported.
			temp2="<img src=\""+ClassLoader.getSystemResource("properties/noFehler").toString()+"\" />"+"0 Fehler / 0 Warnungen."+"<br>";
			ControlGUI.messageTextField.setText(temp2);
		}
		// Runs whether or not validation succeeded.
		ConvertCommands.writeLog();
	}

}
