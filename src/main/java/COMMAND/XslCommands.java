package COMMAND;

import GUI.CellRenderer;
import GUI.FileChooserGUI;
import GUI.FoGUI;
import GUI.MainGUI;
import GUI.PreviewGUI;
import GUI.SecondMenuGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * Befehle des XSL-Editors: Datei und eigenes Fenster, Code-Vervollständigung, Farb- und
 * Bildauswahl, Einrücken nach Enter und das Ersetzen von Zeichen außerhalb von ASCII.
 */
public class XslCommands {

	public static JFrame frame;
	public static int div;

	public static JColorChooser chooser;
	public static JDialog dialog;

	public static JDialog codeDialog;
	public static JTable jtableCode;
	public static JCheckBox checkBox;
	/**
	 * The caret just after the character that opened the suggestions; MainGUI inserts the chosen
	 * row at caretPosB - 1.
	 */
	public static int caretPosA, caretPosB;
	public static int cursorPosition;
	/**
	 * The suggestions of the code file, one per line.
	 */
	public static List<String> codeList = new ArrayList<String>();

	/**
	 * Löst das XSL-Panel in ein eigenes Fenster; beim Schließen kommt es in den Split-Pane zurück.
	 */
	public static void maxXSL(){
		// The divider position is kept so that closing the window can put it back.
		div = MainGUI.splitPane.getDividerLocation();
		frame = new JFrame();
		WindowListener wl = new WindowAdapter(){
			public void windowClosing( WindowEvent we ){
				frame.dispose();
				MainGUI.splitPane.setDividerSize(5);
				MainGUI.splitPane.setDividerLocation(div);
				XslGUI.maxButton.setVisible(true);
				XmlGUI.maxButton.setVisible(true);
				MainGUI.splitPane.add(XslGUI.panelXSL,1);
			}
		};
		frame.addWindowListener( wl );
		// Closing is left entirely to the listener, which disposes the frame itself and puts the
		// panel back into the split pane at index 1.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.setLocation(MainGUI.frame.getX()+40,MainGUI.frame.getY()+40);
		frame.setSize(MainGUI.frame.getWidth()-80, MainGUI.frame.getHeight()-80);
		frame.setTitle(" XSL-Editor");
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("properties/logo")));
		// The panel moves out of the split pane into this frame, since a component has only one
		// parent.
		frame.setContentPane(XslGUI.panelXSL);
		// Hides the divider while the panel is away; closing restores size 5 and the kept
		// location.
		MainGUI.splitPane.setDividerLocation(0);
		MainGUI.splitPane.setDividerSize(0);
		XslGUI.maxButton.setVisible(false);
		XmlGUI.maxButton.setVisible(false);
		frame.setVisible(true);
	}

	public static void saveXSL(){
		String temp=FileChooserGUI.getSaveChooser("xsl","XSL","Extensible Stylesheet Language");
		if(temp!=null){
			ConvertCommands.writeFile(XslGUI.xslPane, temp);
		}
	}

	public static void setOpenXSL(){
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini"));
			// A missing file, a missing key or a value that is not a number only prints the error;
			// only the value 1 ticks the check box.
			int xslInt = Integer.parseInt(p.getProperty("openXSL"));
			if(xslInt==1){
				XslGUI.checkBox.setSelected(true);
			}
		}catch(Exception e){System.out.println(e);}
	}

	public static void saveOpenXSL(){
		try{
			Properties p = new Properties();
			// The file is read first so its other keys are written back along with openXSL; if it
			// cannot be read, nothing is written.
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini"));
			int openXSLInt = 0;
			if(XslGUI.checkBox.isSelected()){
				openXSLInt = 1;
			}
			p.put("openXSL",openXSLInt+"");
			FileOutputStream out = new FileOutputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini");
			p.store(out, "/* properties updated */");
			out.close();
		}catch(Exception e){System.out.println(e);}
	}

	/**
	 * Lädt die gewählte Datei Zeile für Zeile in den XSL-Editor und erneuert die Vorschau.
	 */
	public static void openXsl(){
		String temp=FileChooserGUI.getOpenChooser("xsl","XSL","Extensible Stylesheet Language");
		if(temp==null){
			return;
		}
		ConvertCommands.loadTextFile(temp, XslGUI.xslPane);
		XslGUI.labelXslEditor.setText("XSL-Editor");
		XslGUI.labelXslEditor.setIcon(XslGUI.sternIcon);
		PreviewCommands.convertPDF();
		PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
	}

	/**
	 * Liest die Vorschläge (einen pro Zeile) und baut das verborgene Vorschlagsfenster.
	 */
	public static void searchForCodeWindow(String resource){
		try{
			// Empty lines are skipped. A missing resource only prints an error, and the table is
			// still built, without suggestions. codeList is only ever added to, so a second call
			// lists every suggestion twice.
			BufferedReader br = new BufferedReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(resource), "UTF-8"));
			String zeile = br.readLine();
			while (zeile != null){
				if(zeile.length() > 0){
					codeList.add(zeile);
				}
				zeile = br.readLine();
			}
			br.close();
		}catch(Exception e){System.out.println(e);}

		// One column that cannot be edited; fillCodeTable refills its rows.
		jtableCode = new JTable(new DefaultTableModel(0, 1){
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int row, int column){
				return false;
			}
		});
		jtableCode.setTableHeader(null);
		jtableCode.setShowGrid(false);
		jtableCode.setDefaultRenderer(Object.class, new CellRenderer());
		jtableCode.setRowHeight(20);
		// Enter belongs to MainGUI, which inserts the selected row; the table must not move on.
		jtableCode.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");

		checkBox = new JCheckBox("Ende-Tag einfügen");
		checkBox.setFont(XslGUI.font);
		checkBox.setSelected(true);

		codeDialog = new JDialog(){
			private static final long serialVersionUID = 1L;
			// Whoever hides the window, no suggestion is active any more.
			public void setVisible(boolean b){
				super.setVisible(b);
				if(!b){
					MainGUI.codeBool = false;
				}
			}
		};
		codeDialog.setUndecorated(true);
		// The editor keeps the focus; only the arrow keys move it into the table.
		codeDialog.setAutoRequestFocus(false);
		codeDialog.setSize(260, 180);
		codeDialog.getContentPane().setLayout(new BorderLayout(0, 0));
		codeDialog.getContentPane().add(new JScrollPane(jtableCode), BorderLayout.CENTER);
		codeDialog.getContentPane().add(checkBox, BorderLayout.SOUTH);
	}

	/**
	 * Öffnet die Vorschläge nach "<" oder nach einem Buchstaben hinter einem Leerzeichen in einem
	 * Tag, und filtert sie, solange sie offen sind, mit dem seither getippten Text.
	 */
	public static void getFoCode(JTextPane pane, String s){
		try{
			int caret = pane.getCaretPosition();
			if(!codeDialog.isVisible()){
				if(caret < 1){
					return;
				}
				// s is the character of the key; it must match the character just before the
				// caret, that is, the key has already been applied.
				String typed = pane.getText(caret-1, 1);
				if(!typed.equalsIgnoreCase(s)){
					return;
				}
				// A letter opens the attributes and functions only right after white space.
				if(!s.equals("<") && (caret < 2 || !Character.isWhitespace(pane.getText(caret-2, 1).charAt(0)))){
					return;
				}
				fillCodeTable(typed);
				// Without a matching suggestion the window stays closed.
				if(jtableCode.getRowCount() == 0){
					return;
				}
				// The filter text runs from caretPosB - 1, the opening character, to the caret:
				// opened with "<" at offset 9 (caret 10), typing "fo:b" moves the caret to 14 and
				// filters with "<fo:b".
				caretPosA = caret;
				caretPosB = caret;
				MainGUI.codeL = 0;
				showBelowCaret(codeDialog, pane);
				MainGUI.codeBool = true;
			}else{
				// A caret before the opening point, for example after deleting the "<", closes the
				// window.
				if(caret < caretPosB){
					codeDialog.setVisible(false);
					return;
				}
				fillCodeTable(pane.getText(caretPosB-1, caret-caretPosB+1));
			}
		}catch(Exception e){}
	}

	private static void fillCodeTable(String start){
		DefaultTableModel model = (DefaultTableModel) jtableCode.getModel();
		model.setRowCount(0);
		for(String code : codeList){
			// Prefix match ignoring case; the order of codeList is kept.
			if(code.toLowerCase().startsWith(start.toLowerCase())){
				model.addRow(new Object[]{code});
			}
		}
	}

	/**
	 * true, wenn der Cursor in einem Start-Tag hinter dessen Namen und Leerraum steht, außerhalb
	 * eines Attributwerts in Anführungszeichen. Direkt nach dem Leerraum ist noch kein Attribut
	 * begonnen: dann gilt false, und MainGUI filtert die offenen Element-Vorschläge, die so zu
	 * Ende gehen.
	 */
	public static boolean checkForAttribut(JTextPane pane){
		String text = textBeforeCaret(pane);
		int begin = text.lastIndexOf('<');
		// A '>' after the last '<', or no '<' at all, means the caret is not inside a tag.
		if(begin < 0 || begin < text.lastIndexOf('>')){
			return false;
		}
		String tag = text.substring(begin+1);
		// End tags, comments, declarations and processing instructions take no attributes.
		if(tag.startsWith("/") || tag.startsWith("!") || tag.startsWith("?")){
			return false;
		}
		int space = 0;
		while(space < tag.length() && !Character.isWhitespace(tag.charAt(space))){
			space++;
		}
		// "<fo:block col" gives true; "<fo:block" with no space and "<fo:block " ending in white
		// space both give false.
		if(space == 0 || space == tag.length() || Character.isWhitespace(tag.charAt(tag.length()-1))){
			return false;
		}
		// An odd number of quotes means the caret stands in a value.
		return (tag.length()-tag.replace("\"", "").length()) % 2 == 0
				&& (tag.length()-tag.replace("'", "").length()) % 2 == 0;
	}

	/**
	 * Baut das Fenster der Farbauswahl; SecondMenuGUI richtet den Farbwähler ein.
	 */
	public static void colorChooser(){
		SecondMenuGUI.colorChooser();
		chooser = SecondMenuGUI.chooser;
		dialog = new JDialog();
		dialog.setUndecorated(true);
		// The dialog can never take the focus, so typing goes on in the editor while it is shown.
		dialog.setFocusableWindowState(false);
		dialog.getContentPane().add(chooser);
		dialog.pack();
	}

	/**
	 * Zeigt die Farbauswahl unter dem Cursor, wenn vor ihm "color=" steht.
	 */
	public static void xslColor(JTextPane pane){
		if(textBeforeCaret(pane).endsWith("color=")){
			// intPane tells CodeFragmenteCommands which editor gets the code: 3 for the FO editor,
			// 1 for any other.
			CodeFragmenteCommands.intPane = pane == FoGUI.foPane ? 3 : 1;
			showBelowCaret(dialog, pane);
		}
	}

	/**
	 * Lässt nach "src=" oder "background-image=" eine Datei wählen und fügt ihren Pfad ein.
	 */
	public static void getImage(JTextPane pane, String attribute){
		if(textBeforeCaret(pane).endsWith(attribute)){
			CodeFragmenteCommands.intPane = pane == FoGUI.foPane ? 3 : 1;
			String temp = FileChooserGUI.getOpenAllChooser("", "", "");
			if(temp == null){
				return;
			}
			// The chosen path is inserted as "url('path')", including the outer double quotes.
			CodeFragmenteCommands.setCodeXSL("\"url('"+temp+"')\"");
		}
	}

	private static String textBeforeCaret(JTextPane pane){
		try{
			// A bad offset gives no text, so the callers find no match.
			return pane.getText(0, pane.getCaretPosition());
		}catch(BadLocationException e){
			return "";
		}
	}

	private static void showBelowCaret(Window window, JTextPane pane){
		try{
			// The window's top left goes to the lower edge of the caret on screen: a caret box at
			// (120, 40), 16 high, in a pane at (300, 200) puts it at (420, 256). If anything
			// fails, nothing is shown.
			Rectangle r = pane.modelToView(pane.getCaretPosition());
			Point p = pane.getLocationOnScreen();
			window.setLocation(p.x+r.x, p.y+r.y+r.height);
			window.setVisible(true);
		}catch(Exception e){}
	}

	/**
	 * Rückt nach Enter die neue Zeile so weit ein wie die Zeile darüber.
	 */
	public static void setCursor(JTextPane pane){
		try{
			Document doc = pane.getDocument();
			int caret = pane.getCaretPosition();
			Element root = doc.getDefaultRootElement();
			// The caret is already on the new line, so the line above is the one just ended; on
			// the first line nothing is inserted.
			int line = root.getElementIndex(caret);
			if(line < 1){
				return;
			}
			Element above = root.getElement(line-1);
			String text = doc.getText(above.getStartOffset(), above.getEndOffset()-above.getStartOffset());
			int i = 0;
			// Only the leading spaces and tabs are copied, in their order: a line starting with
			// two tabs gives the new line two tabs.
			while(i < text.length() && (text.charAt(i) == ' ' || text.charAt(i) == '\t')){
				i++;
			}
			doc.insertString(caret, text.substring(0, i), null);
		}catch(BadLocationException e){}
	}

	/**
	 * Ersetzt das eben getippte Zeichen außerhalb von ASCII durch seine Zeichenreferenz, zum
	 * Beispiel ä durch &#228;.
	 */
	public static void changeNonAscii(KeyEvent e){
		Object quelle = e.getSource();
		char c = e.getKeyChar();
		// ASCII passes unchanged; CHAR_UNDEFINED comes from keys that type no character.
		if(c < 128 || c == KeyEvent.CHAR_UNDEFINED){
			return;
		}
		// Only the three editors are rewritten; events from any other component are ignored.
		if(quelle != XslGUI.xslPane && quelle != XmlGUI.xmlPane && (FoGUI.foPane == null || quelle != FoGUI.foPane)){
			return;
		}
		JTextPane pane = (JTextPane) quelle;
		int caret = pane.getCaretPosition();
		try{
			// ä (228) becomes "&#228;", six characters in place of one.
			if(caret > 0 && pane.getText(caret-1, 1).charAt(0) == c){
				pane.getDocument().remove(caret-1, 1);
				pane.getDocument().insertString(caret-1, "&#"+(int) c+";", null);
			}
		}catch(BadLocationException ex){}
	}

	/**
	 * Ersetzt nach dem Einfügen alle Zeichen außerhalb von ASCII in den drei Editoren.
	 */
	public static void replaceNonAscii(){
		replaceNonAscii(XslGUI.xslPane);
		replaceNonAscii(XmlGUI.xmlPane);
		if(FoGUI.foPane != null){
			replaceNonAscii(FoGUI.foPane);
		}
	}

	private static void replaceNonAscii(JTextPane pane){
		Document doc = pane.getDocument();
		try{
			String text = doc.getText(0, doc.getLength());
			// From the end backwards, so the offsets still to come stay valid.
			for(int i = text.length()-1; i >= 0; i--){
				char c = text.charAt(i);
				// Pasting "aäb" leaves "a&#228;b".
				if(c >= 128){
					doc.remove(i, 1);
					doc.insertString(i, "&#"+(int) c+";", null);
				}
			}
		}catch(BadLocationException e){}
	}
}
