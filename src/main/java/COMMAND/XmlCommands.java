/*
 * Static actions for the XML editor: showing its panel in a separate window and restoring it,
 * saving and loading the pane text, and storing the openXML checkbox in settings.ini. maxXML saves
 * the split pane divider in div before collapsing it, and the close handler of the new window
 * reads div back, so the two share that field. Opening a file ends with convertPDF followed by
 * getPdfImage to refresh the preview.
 */
package COMMAND;

import GUI.FileChooserGUI;
import GUI.MainGUI;
import GUI.PreviewGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Properties;

import javax.swing.JFrame;

public class XmlCommands {

	public static JFrame frame;
	/**
	 * Divider position saved by maxXML and restored when its window closes.
	 */
	public static int div;
	
	/**
	 * Setting the divider to 0 with size 0 hides the slot the XML panel leaves; on close the panel
	 * is re-added at index 2 of the split pane and both max buttons reappear.
	 */
	public static void maxXML(){
		div = MainGUI.splitPane.getDividerLocation();
		frame = new JFrame();
		WindowListener wl = new WindowAdapter(){
			public void windowClosing( WindowEvent we ){
				frame.dispose();
				MainGUI.splitPane.setDividerSize(5);
				MainGUI.splitPane.setDividerLocation(div);
				XslGUI.maxButton.setVisible(true);
				XmlGUI.maxButton.setVisible(true);
				MainGUI.splitPane.add(XmlGUI.panelXML,2);
			}
		};
		frame.addWindowListener( wl );
		frame.setDefaultCloseOperation(frame.DO_NOTHING_ON_CLOSE);
		frame.setLocation(MainGUI.frame.getX()+40,MainGUI.frame.getY()+40);
		frame.setSize(MainGUI.frame.getWidth()-80, MainGUI.frame.getHeight()-80);
		frame.setTitle(" XML-Editor");
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("properties/logo")));
		frame.setContentPane(XmlGUI.panelXML);
		MainGUI.splitPane.setDividerLocation(0);
		MainGUI.splitPane.setDividerSize(0);
		XslGUI.maxButton.setVisible(false);
		XmlGUI.maxButton.setVisible(false);
		frame.setVisible(true);

	}
	/**
	 * Writes the XML pane text to the chosen file; a cancelled dialog returns null and nothing is
	 * written. An I/O error is shown in the messages.
	 */
	public static void saveXML(){
		try{
			String temp=FileChooserGUI.getSaveChooser("xml","XML","Extensible Markup Language");
			if(temp==null){
				return;
			}

			File fileXML = new File(temp);
			// FileWriter uses the platform default charset and replaces any existing file.
			FileWriter writer = new FileWriter(fileXML);
			String tempXML = XmlGUI.xmlPane.getText();
			writer.write(tempXML);
			writer.flush();
			writer.close();
		}catch(Exception e){
			ConvertCommands.trimError(e.toString());
			ConvertCommands.writeLog();
		}



	}
	/**
	 * Reads the "openXML" key; only the value 1 ticks the checkbox, and errors are printed and
	 * leave it unchanged.
	 */
	public static void setOpenXML(){
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini"));
			int xmlInt = Integer.parseInt(p.getProperty("openXML"));  
			if(xmlInt==1){
				XmlGUI.checkBox.setSelected(true);
			}
		}catch(Exception e){System.out.println(e);}
	}
	public static void saveOpenXML(){
		try{
			Properties p = new Properties();
			// Existing settings are loaded first so other keys are kept when the file is
			// rewritten.
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini"));
			int openXMLInt = 0;
			if(XmlGUI.checkBox.isSelected()){
				openXMLInt = 1;
			}
			p.put("openXML",openXMLInt+"");	
			FileOutputStream out = new FileOutputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini");
			p.store(out, "/* properties updated */");
			out.close();
		}catch(Exception e){System.out.println(e);}		
	}
	/**
	 * Replaces the pane text with the chosen file one line at a time, putting a newline only
	 * between lines so no trailing newline is added. A read error is shown in the messages, and the
	 * preview is then refreshed even if reading failed.
	 */
	public static void openXml(){
		try{
			String temp=FileChooserGUI.getOpenChooser("xml","XML","Extensible Markup Language");
			if(temp==null){
				return;
			}
			// The path is rebuilt from the chooser's current directory and selected file name, not
			// from the returned string.
			String file = FileChooserGUI.chooserOpen.getSelectedFile().getName();
			String directory = FileChooserGUI.chooserOpen.getCurrentDirectory()+"/";
			FileReader fr = new FileReader(directory+file);
			BufferedReader br = new BufferedReader(fr);
			XmlGUI.xmlPane.setText("");
			String zeile =  br.readLine();
			while (zeile != null){
				XmlGUI.xmlPane.getDocument().insertString(XmlGUI.xmlPane.getDocument().getLength(),zeile, null);
				zeile=br.readLine();
				if(zeile != null){
					XmlGUI.xmlPane.getDocument().insertString(XmlGUI.xmlPane.getDocument().getLength(),"\n", null);
				}
				// Set inside the loop, so an empty file leaves the label and icon as they were.
				XmlGUI.labelXmlEditor.setText("XML-Editor");
				XmlGUI.labelXmlEditor.setIcon(XslGUI.sternIcon);
			}
			br.close();}catch(Exception e){ConvertCommands.trimError(e.toString()); ConvertCommands.writeLog();}
		// Runs after a read error too, but not when the dialog was cancelled, since that returns
		// early.
		PreviewCommands.convertPDF();
		PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
	}

}
