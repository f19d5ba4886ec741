/*
 * Static helpers that keep the editor panes and the files under the user's home foEdit folder in
 * sync, run XSLT to turn XML plus XSL into FO or PDF, and export results through a save dialog.
 * The XML and XSL panes are always written to the out folder first, because the transformers read
 * those files rather than the panes. Each step reports through trimError, which replaces the text
 * of ControlGUI.messageTextField, and most steps then call writeLog, which appends that text to
 * the log file. The PDF steps share tempPdf, counterInt and openPDF to name each output file and
 * to decide whether a viewer is started.
 */
package COMMAND;

import GUI.ControlGUI;
import GUI.FileChooserGUI;
import GUI.FoGUI;
import GUI.MainGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;


public class ConvertCommands {
	/**
	 * Path of the newest PDF output, reassigned at the start of each PDF conversion before
	 * anything is written.
	 */
	public static String tempPdf;
	/**
	 * Becomes true when a PDF conversion or closing its stream fails; a true value stops the
	 * viewer from starting, except where MainGUI.previewBool2 overrides it in convertFoToPDF.
	 */
	public static boolean openPDF = false;
	/**
	 * Only ever incremented in this class, so each conversion writes a new file: the first gives
	 * temp1.pdf, the second temp2.pdf.
	 */
	public static int counterInt =0;
	
	/**
	 * Reads the file line by line and inserts a newline only between lines, so the pane never ends
	 * with a trailing newline. Any exception is shown in the messages; the pane can be left empty
	 * or half filled.
	 */
	public static void loadTextFile(String file, JTextPane pane) {
		try {
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);
			// Clears the pane first so that a reload replaces the old text instead of adding to
			// it.
			pane.setText("");
			String zeile = br.readLine();
			while (zeile != null) {
				pane.getDocument().insertString(pane.getDocument().getLength(),
						zeile, null);
				zeile = br.readLine();
				if (zeile != null)
					pane.getDocument().insertString(
							pane.getDocument().getLength(),
							"\n", null);
			}
			br.close();
		} catch (Exception e) {
			trimError(e.toString());
			writeLog();
		}
	}
	
	/**
	 * Builds one HTML status line of icon, date, time and the text after the first colon, and
	 * replaces the message field with it. For "java.io.IOException: disk full" the shown text is "
	 * disk full". If there is no colon, indexOf gives -1 and substring(0) keeps the whole string,
	 * as with the plain success messages.
	 */
	public static void trimError(String error){
		SimpleDateFormat sdf1 = new SimpleDateFormat ("dd.MM.yyyy");
	      String datum = sdf1.format(new Date());
	   
	    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
	    String uhrzeit = sdf.format(new Date());
		int index1 = error.indexOf(':');
		error = error.substring(index1 + 1, error.length());
		String temp2 = "<img src=\""
				+ ClassLoader.getSystemResource("properties/noFehler").toString()
				+ "\" />" + "("+ datum +"  "+uhrzeit+"): "+ error + "<br>";
		// setText replaces rather than appends, so only the latest message is visible, and only
		// that message reaches the log through writeLog.
		ControlGUI.messageTextField.setText(temp2);
	}
	
		/**
		 * Overwrites the target file with the pane's full text. A failure is shown in the messages
		 * and gives false, so callers carry on with whatever the file held before.
		 */
		public static boolean writeFile(JTextPane pane, String fileString) {
			try {
				File file = new File(fileString);
				FileWriter writer = new FileWriter(file);
				String temp = pane.getText();
				writer.write(temp);
				writer.flush();
				writer.close();
				return true;
			} catch (Exception e) {
				trimError(e.toString());
				writeLog();
				return false;
			}
		}
	
	public static void exportFile(){
		// Keeps the current look and feel so it can be restored once the dialog closes, because
		// the chooser switches the global look and feel.
		LookAndFeel lfTemp = UIManager.getLookAndFeel();
		// Opens in the folder of the last export, which is remembered in tempLink at the end of
		// this method.
		JFileChooser chooser = new JFileChooser(FileChooserGUI.tempLink){
			private static final long serialVersionUID = 1L;

			protected JDialog createDialog(Component parent) throws HeadlessException {
		        JDialog dialog = super.createDialog(parent);
		        // Centres the dialog on the main frame, using the chooser's own width and height.
		        dialog.setLocation(MainGUI.frame.getX() + MainGUI.frame.getWidth()/2 - this.getWidth()/2, MainGUI.frame.getY() + MainGUI.frame.getHeight()/2 - this.getHeight()/2);
		        dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("properties/logo")));
		        return dialog;
		    }
			
		    // Adds the extension of the selected filter if the name lacks it, in lower or upper
		    // case, so the overwrite check looks at the file that will really be written. With the
		    // PNG filter, "bild" becomes "bild.png" and "bild.PNG" stays as it is. The check
		    // expects the filter description to end with the extension followed by ")".
		    public void approveSelection() {
		        File f = getSelectedFile();
		        if(getFileFilter().getDescription().endsWith(".bmp)"))
		        	if(!("" + f).endsWith(".bmp") && !("" + f).endsWith(".BMP"))
		        		f = new File(f+".bmp");
		        
		        if(getFileFilter().getDescription().endsWith(".jpg)"))
		        	if(!("" + f).endsWith(".jpg") && !("" + f).endsWith(".JPG"))
		        		f = new File(f+".jpg");
		      
		        if(getFileFilter().getDescription().endsWith(".fo)"))
		        	if(!("" + f).endsWith(".fo") && !("" + f).endsWith(".FO"))
		        		f = new File(f+".fo");
		        		
		        if(getFileFilter().getDescription().endsWith(".pdf)"))
		        	if(!("" + f).endsWith(".pdf") && !("" + f).endsWith(".PDF"))
		        		f = new File(f+".pdf");
		        
		        if(getFileFilter().getDescription().endsWith(".ps)"))
		        	if(!("" + f).endsWith(".ps") && !("" + f).endsWith(".PS"))
		        		f = new File(f+".ps");
		        		
		        if(getFileFilter().getDescription().endsWith(".gif)"))
		        	if(!("" + f).endsWith(".gif") && !("" + f).endsWith(".GIF"))
		        		f = new File(f+".gif");
		        
		        if(getFileFilter().getDescription().endsWith(".png)"))
		        	if(!("" + f).endsWith(".png") && !("" + f).endsWith(".PNG"))
		        		f = new File(f+".png");
		        
		        
		        // Asks before replacing an existing file. No, or closing the prompt, returns
		        // without approving, so the dialog stays open for another name.
		        if(f.exists() && getDialogType() == SAVE_DIALOG){
		            int result = JOptionPane.showConfirmDialog(this,"Datei ist bereits vorhanden.\nMöchten Sie sie ersetzen?","Speichern unter bestätigen",JOptionPane.YES_NO_OPTION);
		            switch(result){
		                case JOptionPane.YES_OPTION:
		                    super.approveSelection();
		                    return;
		                case JOptionPane.NO_OPTION:
		                    return;
		                case JOptionPane.CLOSED_OPTION:
		                    return;
		            }
		        }
		        super.approveSelection();
		    }
		};	
		try {
		    // A look-and-feel class that cannot be loaded only prints a stack trace, and the
		    // chooser keeps the current look.
		    UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			SwingUtilities.updateComponentTreeUI(chooser);
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException
				| UnsupportedLookAndFeelException e1) {
			e1.printStackTrace();
		}	
		
		chooser.setDialogTitle(" File exportieren als ...");
		 chooser.setApproveButtonText("Speichern");
		
		 FileFilter bmpFilter = new FileTypeFilter(".bmp", "24-Bit Bitmap");
		 FileFilter jpgFilter = new FileTypeFilter(".jpg", "JPEG-Bitmap");
		 FileFilter psFilter = new FileTypeFilter(".ps", "Adobe Postscript");
		 FileFilter gifFilter = new FileTypeFilter(".gif", "CompuServe-Bitmap");
		 FileFilter pngFilter = new FileTypeFilter(".png", "Portierbare Netzwerk-Grafik");
		 FileFilter pdfFilter = new FileTypeFilter(".pdf", "Adobe Portable Document Format");
		 FileFilter foFilter = new FileTypeFilter(".fo", "Adobe XSL-FO Document");

		 // With the accept-all filter removed, the selected filter is one of the seven below, so
		 // the extension checks by description can match.
		 chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
		 chooser.addChoosableFileFilter(bmpFilter);
		 chooser.addChoosableFileFilter(foFilter);
		 chooser.addChoosableFileFilter(gifFilter);
		 chooser.addChoosableFileFilter(jpgFilter);
		 chooser.addChoosableFileFilter(pdfFilter);
		 chooser.addChoosableFileFilter(pngFilter);
		 chooser.addChoosableFileFilter(psFilter);
		 
		int returnVal = chooser.showSaveDialog(null);
		// The link is taken before the return value is checked, but it is only used for export
		// when the user approved.
		FileChooserGUI.link = "" + chooser.getSelectedFile();
		
		if(returnVal == JFileChooser.APPROVE_OPTION) {	
			try{
				// Adds the extension again, because the file changed in approveSelection was a
				// local variable and getSelectedFile still gives the typed name.
				if(chooser.getFileFilter().getDescription().endsWith(".ps)")) {
					if(!FileChooserGUI.link.endsWith(".ps") && !FileChooserGUI.link.endsWith(".PS"))
			       	     FileChooserGUI.link = FileChooserGUI.link + ".ps";}
				else if(chooser.getFileFilter().getDescription().endsWith(".png)")){
					if(!FileChooserGUI.link.endsWith(".png") && !FileChooserGUI.link.endsWith(".PNG"))
						FileChooserGUI.link = FileChooserGUI.link + ".png";}
				else if(chooser.getFileFilter().getDescription().endsWith(".pdf)")){
					if(!FileChooserGUI.link.endsWith(".pdf") && !FileChooserGUI.link.endsWith(".PDF"))
						FileChooserGUI.link = FileChooserGUI.link + ".pdf";}
				else if(chooser.getFileFilter().getDescription().endsWith(".gif)")){
					if(!FileChooserGUI.link.endsWith(".gif") && !FileChooserGUI.link.endsWith(".GIF"))
						FileChooserGUI.link = FileChooserGUI.link + ".gif";}
				else if(chooser.getFileFilter().getDescription().endsWith(".fo)")){
					if(!FileChooserGUI.link.endsWith(".fo") && !FileChooserGUI.link.endsWith(".FO"))
						FileChooserGUI.link = FileChooserGUI.link + ".fo";}
				else if(chooser.getFileFilter().getDescription().endsWith(".jpg)")){
					if(!FileChooserGUI.link.endsWith(".jpg") && !FileChooserGUI.link.endsWith(".JPG"))
						FileChooserGUI.link = FileChooserGUI.link + ".jpg";}
				else if(chooser.getFileFilter().getDescription().endsWith(".bmp)")){
					if(!FileChooserGUI.link.endsWith(".bmp") && !FileChooserGUI.link.endsWith(".BMP"))
						FileChooserGUI.link = FileChooserGUI.link + ".bmp";}
				
			} catch (Exception e) {}
			
			// The mode value picks between two branches. Mode 2 differs only in setting
			// ControlCommands.foBool before a PS or PDF export, and in writing the FO pane text
			// directly instead of calling saveFO.
			if(MainGUI.compileInt3 ==1 ){ 
				if((FileChooserGUI.link.endsWith(".ps") || FileChooserGUI.link.endsWith(".PS")) || (FileChooserGUI.link.endsWith(".pdf") || FileChooserGUI.link.endsWith(".PDF")))
					ExportFormatsCommands.convertFO2PSorPDF(FileChooserGUI.link);
				
				else if(FileChooserGUI.link.endsWith(".gif") || FileChooserGUI.link.endsWith(".GIF"))
					for(int i = 1; i <= PreviewCommands.pageInt; i++){
						ExportFormatsCommands.saveGIF(FileChooserGUI.link, i);}
				
				else if(FileChooserGUI.link.endsWith(".png") || FileChooserGUI.link.endsWith(".PNG"))
					for(int i = 1; i <= PreviewCommands.pageInt; i++){
						ExportFormatsCommands.savePNG(FileChooserGUI.link, i);}
				
				else if((FileChooserGUI.link.endsWith(".fo") || FileChooserGUI.link.endsWith(".FO"))){
					ExportFormatsCommands.saveFO(FileChooserGUI.link);}
				
				else if(FileChooserGUI.link.endsWith(".jpg") || FileChooserGUI.link.endsWith(".JPG"))
					for(int i = 1; i <= PreviewCommands.pageInt; i++){ 
						ExportFormatsCommands.savePicture(FileChooserGUI.link, i, "jpg");}
				
				else if(FileChooserGUI.link.endsWith(".bmp") || FileChooserGUI.link.endsWith(".BMP"))
					for(int i = 1; i <= PreviewCommands.pageInt; i++){ 
						ExportFormatsCommands.savePicture(FileChooserGUI.link, i, "bmp");}
			}
			
			else if(MainGUI.compileInt3==2){
				if((FileChooserGUI.link.endsWith(".ps") || FileChooserGUI.link.endsWith(".PS")) || (FileChooserGUI.link.endsWith(".pdf") || FileChooserGUI.link.endsWith(".PDF"))){
					ControlCommands.foBool = true;
					ExportFormatsCommands.convertFO2PSorPDF(FileChooserGUI.link);}
				
				else if(FileChooserGUI.link.endsWith(".gif") || FileChooserGUI.link.endsWith(".GIF"))
					for(int i = 1; i <= PreviewCommands.pageInt; i++){
						ExportFormatsCommands.saveGIF(FileChooserGUI.link, i);}
				
				else if(FileChooserGUI.link.endsWith(".png") || FileChooserGUI.link.endsWith(".PNG"))
					for(int i = 1; i <= PreviewCommands.pageInt; i++){
						ExportFormatsCommands.savePNG(FileChooserGUI.link, i);}
				
				else if((FileChooserGUI.link.endsWith(".fo") || FileChooserGUI.link.endsWith(".FO"))){
					try {
						FileWriter writer = new FileWriter(new File(FileChooserGUI.link));
						String tempFo = FoGUI.foPane.getText();
						writer.write(tempFo);
						writer.flush();
						writer.close();

					} catch (IOException e1) {
						e1.printStackTrace();}}
				
				else if(FileChooserGUI.link.endsWith(".jpg") || FileChooserGUI.link.endsWith(".JPG"))
					for(int i = 1; i <= PreviewCommands.pageInt; i++){ 
						ExportFormatsCommands.savePicture(FileChooserGUI.link, i, "jpg");}
				
				else if(FileChooserGUI.link.endsWith(".bmp") || FileChooserGUI.link.endsWith(".BMP"))
					for(int i = 1; i <= PreviewCommands.pageInt; i++){ 
						ExportFormatsCommands.savePicture(FileChooserGUI.link, i, "bmp");}}
			
			// Only an approved export moves the start folder for the next dialog.
			FileChooserGUI.tempLink = FileChooserGUI.link;}
		
		try {
			// Puts the saved look and feel back and refreshes the chooser with it.
			UIManager.setLookAndFeel(lfTemp);
			SwingUtilities.updateComponentTreeUI(chooser);
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Saves both editor panes to the out folder, then runs the XSL over the XML into temp.fo and
	 * reloads that file into the FO pane. The files lie under the user's home folder.
	 */
	public static void convertFO() {
		// Clears old messages so that a failure now is not mixed up with an earlier result.
		ControlGUI.messageTextField.setText("");
		try {
			writeFile(XmlGUI.xmlPane,
					(System.getProperty("user.home") + "/foEdit/out/temp.xml"));
			writeFile(XslGUI.xslPane,
					(System.getProperty("user.home") + "/foEdit/out/temp.xsl"));
			OutputStream out = new java.io.FileOutputStream(new File(
					System.getProperty("user.home") + "/foEdit/out/temp.fo"));

			TransformerFactory factory = TransformerFactory.newInstance();
			// Routes warnings and errors to the message field. Because the handlers do not
			// rethrow, they add no exception of their own to stop the transformation.
			factory.setErrorListener(new ErrorListener(){
	            public void warning(TransformerException exception) throws TransformerException {
	                trimError(exception.toString());
	            }
	            public void fatalError(TransformerException exception) throws TransformerException {
	            	trimError(exception.toString());
	            }
	            public void error(TransformerException exception) throws TransformerException {
	            	trimError(exception.toString());
	            }
		});
			Transformer transformer = factory.newTransformer(new StreamSource(
					System.getProperty("user.home") + "/foEdit/out/temp.xsl"));
			Source src = new StreamSource(System.getProperty("user.home")
					+ "/foEdit/out/temp.xml");
			Result res = new StreamResult(out);
			// Runs the XSL from temp.xsl over temp.xml and writes the FO result into temp.fo
			// through the open stream.
			transformer.transform(src, res);

			out.close();
			// Reached only if the transform did not throw. The stream is closed before temp.fo is
			// read back, so the FO pane gets the complete output.
			trimError("XML/XSL zu FO erfolgreich kompiliert!");
			loadTextFile(System.getProperty("user.home")
					+ "/foEdit/out/temp.fo", FoGUI.foPane);
		} catch (Exception e) {
			trimError(e.toString());
		}
		// Logs whichever message was set last, success or error.
		writeLog();
	}

	public static void convertFoToPDF() {
		OutputStream out = null;
		openPDF = false;
		counterInt++;
		// Makes a new name under foEdit/temp: with counterInt at 4 before this call, the file is
		// temp5.pdf.
		tempPdf = System.getProperty("user.home") + "/foEdit/temp/temp" + counterInt + ".pdf";
		try {
			FopFactory fopFactory = FopFactory.newInstance();
			FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
			
			ControlGUI.messageTextField.setText("");
			// Saves the FO pane first, because FOP reads the FO file on disk and not the pane.
			writeFile(FoGUI.foPane, System.getProperty("user.home")
					+ "/foEdit/out/temp.fo");
			File foFile = new File(System.getProperty("user.home")
					+ "/foEdit/out/temp.fo");

			if (tempPdf != null) {
				out = new java.io.FileOutputStream(tempPdf);
				out = new java.io.BufferedOutputStream(out);

				Fop fop = fopFactory.newFop("application/pdf", foUserAgent,
						out);

				TransformerFactory factory = TransformerFactory.newInstance();
				// A transformer built without a stylesheet copies its source unchanged, so the FO
				// file is passed as SAX events into FOP's handler, which renders it into the PDF
				// stream.
				Transformer transformer = factory.newTransformer();

				Source src = new StreamSource(foFile);

				Result res = new SAXResult(fop.getDefaultHandler());

				transformer.transform(src, res);

				trimError("FO zu PDF erfolgreich kompiliert!");
			}
		} catch (Exception e) {
			trimError(e.toString());
			openPDF = true;
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				trimError(e.toString());
				openPDF = true;

			}
		}
		try {
			// The viewer starts when the FO checkbox is ticked and nothing failed, or whenever
			// previewBool2 is set, whatever openPDF holds.
			if ((tempPdf != null && ControlGUI.foCheckBox.isSelected() && !openPDF) || MainGUI.previewBool2) {
				// rundll32 with url.dll's FileProtocolHandler asks Windows to open the file with
				// the program registered for PDF files.
				Runtime.getRuntime().exec(
						"rundll32 url.dll, FileProtocolHandler "
								+ tempPdf);
			}
		} catch (IOException e) {
			trimError(e.toString());
		}
		writeLog();
	}

	/**
	 * Goes from XML and XSL to PDF in one pass: the transformer's output is fed as SAX events
	 * straight into FOP, so no FO file is written. Like convertFoToPDF, it uses a new numbered
	 * temp PDF each time.
	 */
	public static void convertPDF() {
		OutputStream out = null;
		counterInt++;
		tempPdf = System.getProperty("user.home") + "/foEdit/temp/temp" + counterInt + ".pdf";
		File pdffile = null;
		openPDF = false;
		try {
			ControlGUI.messageTextField.setText("");
			writeFile(XmlGUI.xmlPane,
					(System.getProperty("user.home") + "/foEdit/out/temp.xml"));
			writeFile(XslGUI.xslPane,
					(System.getProperty("user.home") + "/foEdit/out/temp.xsl"));
			
			File xmlfile = new File(System.getProperty("user.home")
					+ "/foEdit/out/temp.xml");
			File xsltfile = new File(System.getProperty("user.home")
					+ "/foEdit/out/temp.xsl");

			if (tempPdf == null)
				return;
			// The returned path in the early exit above skips writeLog. Otherwise the PDF file
			// object is built here and is used again later to start the viewer.
			pdffile = new File(tempPdf);

			FopFactory fopFactory = FopFactory.newInstance();
			out = new java.io.BufferedOutputStream(new FileOutputStream(
					pdffile));
			FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
			Fop fop = fopFactory.newFop("application/pdf", foUserAgent,
					out);

			Source src = new StreamSource(xmlfile);
			TransformerFactory factory = TransformerFactory.newInstance();
			factory.setErrorListener(new ErrorListener(){
	            public void warning(TransformerException exception) throws TransformerException {
	            	trimError(exception.toString());
	            }
	            public void fatalError(TransformerException exception) throws TransformerException {
	            	trimError(exception.toString());
	            }
	            public void error(TransformerException exception) throws TransformerException {
	            	trimError(exception.toString());
	            }
		});
			Transformer transformer = factory.newTransformer(new StreamSource(
					xsltfile));

			// Passes versionParam as "2.0" to the stylesheet, where it is seen only if the
			// stylesheet declares a parameter of that name.
			transformer.setParameter("versionParam", "2.0");

			Result res = new SAXResult(fop.getDefaultHandler());

			transformer.transform(src, res);
			// The PDF is flushed and closed before the success message, so the file is complete
			// before a viewer may open it.
			out.flush();
			out.close();
			trimError("XML/XSL zu PDF erfolgreich kompiliert!");
		} catch (Exception exception) {
			trimError(exception.toString());
			openPDF = true;
			// On failure the partly written stream is still closed, and openPDF blocks the viewer
			// below.
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			// Unlike convertFoToPDF, this uses the general checkbox, and previewBool2 opens the
			// viewer only when no failure was recorded.
			if ((tempPdf != null && (ControlGUI.checkBox.isSelected() || MainGUI.previewBool2)) && !openPDF) {
				Runtime.getRuntime().exec("rundll32 url.dll, FileProtocolHandler " + pdffile.toString());
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		writeLog();
	}
	
	/**
	 * Appends the message field's current document text to foEdit/properties/log. Opening the
	 * writer with true adds to the end of the file, and no separator is written between entries.
	 */
	public static void writeLog(){
		File file = new File(System.getProperty("user.home") + "/foEdit/properties/log");
		
		try {
			FileWriter writer = new FileWriter(file,true);
			String log="";
			 try {
				// Reads the whole document from offset 0 to its length; if that read fails, an
				// empty string is appended.
				log = ControlGUI.messageTextField.getDocument().getText(0,ControlGUI.messageTextField.getDocument().getLength());
			} catch (BadLocationException e) {}
			writer.write(log);
			writer.flush();
			writer.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
