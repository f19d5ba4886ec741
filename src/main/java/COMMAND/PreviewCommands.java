/*
 * Renders the XML pane through the XSL pane, or an FO document directly, to a PDF with Apache FOP
 * under the user's foEdit/preview folder, then draws one page of that PDF into a JLabel for the
 * preview scroll pane. The page and zoom actions change the page label text or the zoom field and
 * then call convertPDF followed by getPdfImage, in that order, because getPdfImage reads the file
 * named in imageString that convertPDF has just written. A failed transformation goes to setError,
 * which stores the reported line in errorInt and its text offset in start. The next convertPDF
 * uses those two fields to repaint that span grey and then resets them. The remaining methods
 * store the auto-reload checkbox in settings.ini and move the preview panel into its own window.
 */
package COMMAND;

import GUI.ControlGUI;
import GUI.FoGUI;
import GUI.MainGUI;
import GUI.PreviewGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.border.LineBorder;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;

public class PreviewCommands {
	/**
	 * Suffix for each new preview PDF name; convertPDF increments it on every run, so each run
	 * writes a fresh tempP file.
	 */
	public static int counter=1;
	/**
	 * Scale in percent used by getPdfImage; it starts at 50 and changes in steps of 10 between 20
	 * and 400.
	 */
	public static int zoom = 50;
	/**
	 * Offset in the line-number pane where setError put its red highlight, kept so convertPDF can
	 * repaint the same span.
	 */
	public static int start = 0;
	/**
	 * Line number parsed from the last transformation error; 0 means no highlight is applied.
	 */
	public static int errorInt = 0;
	/**
	 * Path of the PDF last written by convertPDF and read by getPdfImage.
	 */
	public static String imageString;
	public static JFrame frame;

	/**
	 * Page count of the last PDF loaded, used as the upper bound in pagePlus.
	 */
	public static int pageInt = 0;
	public static JLabel label;
	/**
	 * The current page lives only in the page label text; at the last page nothing is re-rendered.
	 */
	public static void pagePlus(){
		int nextPage= Integer.parseInt(PreviewGUI.pageLabel.getText())+1;
		if(nextPage<=pageInt){
			PreviewGUI.pageLabel.setText(nextPage+"");
			PreviewCommands.convertPDF();
			PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
		}
	}
	/**
	 * Stops at page 1 without re-rendering.
	 */
	public static void pageMinus(){
		int prevPage= Integer.parseInt(PreviewGUI.pageLabel.getText())-1;
		if(prevPage>=1){
			PreviewGUI.pageLabel.setText(prevPage+"");
			PreviewCommands.convertPDF();
			PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
		}
	}
	/**
	 * The equality test holds because zoom moves from 50 in steps of 10, so it lands exactly on
	 * 400; e.g. 390 becomes 400 and later calls return at once.
	 */
	public static void zoomIn() {
		if(zoom==400){
			return;
		}
		zoom=zoom+10;
		PreviewCommands.convertPDF();
		PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
	}
	/**
	 * Mirrors zoomIn: 50 steps down to exactly 20, where further calls return.
	 */
	public static void zoomOut() {
		if(zoom==20){
			return;
		}
		zoom=zoom-10;
		PreviewCommands.convertPDF();
		PreviewGUI.jsp.setViewportView(PreviewCommands.getPdfImage());
	}

	/**
	 * Maps the PDF into memory, clamps the page label to the page count, renders that page at zoom
	 * percent and returns it as a new label. On success every preview and export control is
	 * enabled; on any exception they are disabled, the panel gets a red border and the previously
	 * built label is returned, or null if none was built yet.
	 */
	public static JLabel getPdfImage() {

		try {
			// Opened in "rw" mode because the channel is mapped READ_WRITE, which needs a writable
			// channel.
			RandomAccessFile raf = new RandomAccessFile(imageString, "rw");
			FileChannel channel = raf.getChannel();
			ByteBuffer buf = channel.map(FileChannel.MapMode.READ_WRITE, 0, channel.size());
			PDFFile pdffile = new PDFFile(buf);
			pageInt = pdffile.getNumPages();
			PreviewGUI.maxPageLabel.setText(" / "+pageInt);
			// A new document with fewer pages pulls the label back; e.g. showing page 5 of a
			// 3-page PDF sets the label to 3.
			if(pageInt<Integer.parseInt(PreviewGUI.pageLabel.getText())	){
				PreviewGUI.pageLabel.setText(pageInt+"");
			}
			PDFPage page = pdffile.getPage(Integer.parseInt(PreviewGUI.pageLabel.getText()));

			Rectangle rect = new Rectangle(0, 0, (int) page.getBBox().getWidth(), (int) page.getBBox().getHeight());
			// Integer division runs before the multiply: a 595-point-wide page at zoom 50 gives
			// 595/100 = 5, then 5*50 = 250 pixels.
			Image img = page.getImage(rect.width/100*zoom, rect.height/100*zoom, rect, null, true, true);
			buf.clear();
			channel.close();
			raf.close();
			// Passes the whole preview folder to MainGUI.deleteTree once the image exists; any
			// exception from it is ignored.
			try{MainGUI.deleteTree(new File(System.getProperty("user.home")+"/foEdit/preview"));}
			catch(Exception e){}
			label = new JLabel(new ImageIcon(img));
			// The cast needs MainGUI.frame to implement MouseListener; otherwise it throws and the
			// catch branch disables the controls.
			label.addMouseListener((MouseListener) MainGUI.frame);
			PreviewGUI.pageMinusButton.setEnabled(true);
			PreviewGUI.pagePlusButton.setEnabled(true);
			PreviewGUI.plusButton.setEnabled(true);
			PreviewGUI.minusButton.setEnabled(true);
			ControlGUI.compileButton.setEnabled(true);
			ControlGUI.exportButton.setEnabled(true);
			ControlGUI.foViewButton.setEnabled(true);
			ControlGUI.foCompileButton.setEnabled(true);
			ControlGUI.foExportButton.setEnabled(true);
			ControlGUI.psCompileButton.setEnabled(true);
			ControlGUI.gifCompileButton.setEnabled(true);
			ControlGUI.bmpCompileButton.setEnabled(true);
			ControlGUI.FOpsCompileButton.setEnabled(true);
			ControlGUI.FOgifCompileButton.setEnabled(true);
			ControlGUI.FObmpCompileButton.setEnabled(true);
			MainGUI.exportItem.setEnabled(true);
			// Clears the red border that a failed load sets.
			PreviewGUI.panel1.setBorder(null);
		} catch (Exception e) {
			PreviewGUI.pageMinusButton.setEnabled(false);
			PreviewGUI.pagePlusButton.setEnabled(false);
			PreviewGUI.plusButton.setEnabled(false);
			PreviewGUI.minusButton.setEnabled(false);
			ControlGUI.compileButton.setEnabled(false);
			ControlGUI.exportButton.setEnabled(false);
			ControlGUI.foViewButton.setEnabled(false);
			ControlGUI.foCompileButton.setEnabled(false);
			ControlGUI.foExportButton.setEnabled(false);
			ControlGUI.psCompileButton.setEnabled(false);
			ControlGUI.gifCompileButton.setEnabled(false);
			ControlGUI.bmpCompileButton.setEnabled(false);
			ControlGUI.FOpsCompileButton.setEnabled(false);
			ControlGUI.FOgifCompileButton.setEnabled(false);
			ControlGUI.FObmpCompileButton.setEnabled(false);
			MainGUI.exportItem.setEnabled(false);
			PreviewGUI.panel1.setBorder(new LineBorder(Color.red, 3));
		}
		return label;
	}
	
	/**
	 * Builds the message shown in messageTextField and highlights the failing line number in the
	 * given line-number pane. With a cause, the first message is the cause text after its first
	 * colon; if the cause's toString holds lineNumber and columnNumber markers, a message with the
	 * parsed line replaces it. Any parsing exception is swallowed and keeps errorString as far as
	 * it got; with no cause, getCause().toString() throws and the message stays empty.
	 */
	public static void setError(Exception exc,JTextPane pane){
		String errorString = "";
		try{

			if(exc.getCause()!=null){
				errorString = exc.getCause().getMessage();
				errorString = errorString.substring(errorString.indexOf(":")+1,errorString.length());
				errorString = "<img src=\""+ClassLoader.getSystemResource("properties/fehler2").toString()+"\" />"+errorString+"<br>";
			}
			String temp = exc.getCause().toString();
			temp = temp.substring(temp.indexOf("lineNumber"),temp.indexOf("columnNumber"));
			// Drops 12 leading and 2 trailing characters of the slice between the markers; e.g.
			// "lineNumber: 7; " becomes "7".
			temp = temp.substring(12,temp.length()-2);
			errorInt = Integer.parseInt(temp);
			errorString = "Zeile "+errorInt+": "+exc.getCause().getMessage(); 
			errorString = "<img src=\""+ClassLoader.getSystemResource("properties/fehler2").toString()+"\" />"+errorString+"<br>";
		}catch(Exception e){}
		ControlGUI.messageTextField.setText(errorString);

		String tt = pane.getText();
		start =  tt.indexOf("\n"+errorInt+"\n");
		StyledDocument doc2 = (StyledDocument)pane.getDocument();
		MutableAttributeSet hilight = new SimpleAttributeSet();
		StyleConstants.setBackground(hilight, Color.red);
		if(errorInt>0){
			doc2.setCharacterAttributes(start, (errorInt+"").length()+1, hilight, false);
		}
	}

	
	/**
	 * First repaints the previous error span grey in whichever line pane is visible and clears
	 * start and errorInt. Then, by MainGUI.foWindowBool, either transforms the XML pane with the
	 * XSL pane as stylesheet or copies the FO pane unchanged, into FOP writing a new tempP PDF.
	 * Exceptions go to setError with the matching line pane.
	 */
	public static void convertPDF(){

		if(ControlGUI.panel2.isVisible()){
			StyledDocument doc2 = (StyledDocument)XslGUI.xslLinePane.getDocument();
			MutableAttributeSet hilight = new SimpleAttributeSet();
			StyleConstants.setBackground(hilight, new Color(90,90,90));
			doc2.setCharacterAttributes(start, (errorInt+"").length()+1, hilight, false);
			start = 0;
			errorInt = 0;
		}
		if(FoGUI.foPane!=null){
			if(ControlGUI.panel22.isVisible()){
				StyledDocument doc2 = (StyledDocument)FoGUI.foLinePane.getDocument();
				MutableAttributeSet hilight = new SimpleAttributeSet();
				StyleConstants.setBackground(hilight, new Color(90,90,90));
				// For the FO pane the whole line pane is reset to grey before the stored span is
				// repainted.
				doc2.setCharacterAttributes(0, FoGUI.foLinePane.getText().length(), hilight, false);
				doc2.setCharacterAttributes(start, (errorInt+"").length()+1, hilight, false);
				start = 0;
				errorInt = 0;
			}
		}
		if(!MainGUI.foWindowBool){

			OutputStream out=null;
			File pdffile = null;
			try {
				// Both editors are saved to fixed temp files first because the transformer reads
				// its input and stylesheet as files.
				ConvertCommands.writeFile(XmlGUI.xmlPane,System.getProperty("user.home")+("/foEdit/preview/temp1"));
				ConvertCommands.writeFile(XslGUI.xslPane,System.getProperty("user.home")+("/foEdit/preview/temp2"));
				File xmlfile = new File(System.getProperty("user.home")+("/foEdit/preview/temp1"));

				File xsltfile = new File(System.getProperty("user.home")+("/foEdit/preview/temp2"));
				imageString = System.getProperty("user.home")+"/foEdit/preview/tempP"+counter;
				// The counter rises before rendering, so a failed run still uses up a number.
				counter++;
				pdffile = new File(imageString);

				FopFactory fopFactory = FopFactory.newInstance();
				FOUserAgent foUserAgent = fopFactory.newFOUserAgent();

				FileOutputStream fos = new FileOutputStream(pdffile);
				out = new BufferedOutputStream(fos);

				Fop fop = fopFactory.newFop("application/pdf", foUserAgent, out);

				Source src = new StreamSource(xmlfile);
				TransformerFactory factory = TransformerFactory.newInstance();

				// The listener's methods are empty, so it neither prints nor rethrows anything
				// reported through these callbacks.
				factory.setErrorListener(new ErrorListener() {

					@Override
					public void warning(TransformerException exception)
					throws TransformerException {
					}

					@Override
					public void fatalError(TransformerException exception)
					throws TransformerException {
					}

					@Override
					public void error(TransformerException exception)
					throws TransformerException {
					}
				});

				Transformer transformer = factory.newTransformer(new StreamSource(xsltfile));
				// Passes versionParam as "2.0" to the stylesheet.
				transformer.setParameter("versionParam", "2.0");
				// FOP's handler receives the transform output as SAX events, so the FO result is
				// never written out as text.
				Result res = new SAXResult(fop.getDefaultHandler());
				transformer.transform(src, res);

				out.flush();
				out.close();
				fos.flush();
				fos.close();

			} catch (Exception exception) {
				setError(exception,XslGUI.xslLinePane);
			} finally {
				try{if(out!=null) out.close();}catch(Exception e){}
			}
		}
		else {
			try{
				ConvertCommands.writeFile(FoGUI.foPane,System.getProperty("user.home")+("/foEdit/preview/temp1"));
				imageString = System.getProperty("user.home")+"/foEdit/preview/tempP"+counter;
				counter++;

				FopFactory fopFactory = FopFactory.newInstance();
				OutputStream out = new BufferedOutputStream(new FileOutputStream(new java.io.File(imageString)));

				try {
					Fop fop = fopFactory.newFop("application/pdf", out);
					TransformerFactory factory = TransformerFactory.newInstance();

					factory.setErrorListener(new ErrorListener() {

						public void warning(TransformerException exception)
						throws TransformerException {
						}

						public void fatalError(TransformerException exception)
						throws TransformerException {
						}

						public void error(TransformerException exception)
						throws TransformerException {
						}
					});

					// A transformer without a stylesheet is an identity copy, so the FO file
					// reaches FOP as it is.
					Transformer transformer = factory.newTransformer();
					Source src = new StreamSource(
							new File(System.getProperty("user.home")+("/foEdit/preview/temp1")));

					Result res = new SAXResult(fop.getDefaultHandler());
					transformer.transform(src, res);

				} finally {
					out.close();
				}

			}
			catch (Exception ex1) {
				setError(ex1,FoGUI.foLinePane);
			}


		}



	}
	/**
	 * Reads the "preview" key from settings.ini; only the value 1 ticks the box, and a missing
	 * file or key is printed and leaves the box unchanged.
	 */
	public static void setReloadPreview(){
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini"));
			int previewInt = Integer.parseInt(p.getProperty("preview"));  
			if(previewInt==1){
				PreviewGUI.checkBox.setSelected(true);
			}
		}catch(Exception e){System.out.println(e);}
	}
	/**
	 * Loads the existing settings first so other keys survive the rewrite, then stores 1 or 0 for
	 * the checkbox.
	 */
	public static void saveReloadPreview(){
		try{
			Properties p = new Properties();
			p.load(new FileInputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini"));
			int previewInt = 0;
			if(PreviewGUI.checkBox.isSelected()){
				previewInt = 1;
			}
			p.put("preview",previewInt+"");	
			FileOutputStream out = new FileOutputStream(System.getProperty("user.home")+"/foEdit/properties/settings.ini");
			p.store(out, "/* properties updated */");
			out.close();
		}catch(Exception e){System.out.println(e);}
	}

	/**
	 * Moves the preview panel into a new window inset 40 pixels on each side of the main frame.
	 * DO_NOTHING_ON_CLOSE leaves closing to the listener, which disposes the window and puts the
	 * panel back at the WEST of panelEditors.
	 */
	public static void maxPreview(){
		frame = new JFrame();
		WindowListener wl = new WindowAdapter(){
			public void windowClosing( WindowEvent we ){
				frame.dispose();
				PreviewGUI.maxButton.setVisible(true);
				PreviewGUI.labelPreview.setVisible(true);
				MainGUI.panelEditors.add(PreviewGUI.panelMain,BorderLayout.WEST);
				MainGUI.panelEditors.repaint();
				MainGUI.panelEditors.revalidate();
			}
		};
		frame.addWindowListener( wl );
		frame.setDefaultCloseOperation(frame.DO_NOTHING_ON_CLOSE);
		frame.setLocation(MainGUI.frame.getX()+40,MainGUI.frame.getY()+40);
		frame.setSize(MainGUI.frame.getWidth()-80, MainGUI.frame.getHeight()-80);
		frame.setTitle(" Vorschau");
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("properties/logo")));
		PreviewGUI.maxButton.setVisible(false);
		PreviewGUI.labelPreview.setVisible(false);
		MainGUI.panelEditors.remove(PreviewGUI.panelMain);
		frame.setContentPane(PreviewGUI.panelMain);
		frame.setVisible(true);
	}
}
