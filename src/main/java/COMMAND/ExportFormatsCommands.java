package COMMAND;

import GUI.ControlGUI;
import GUI.FoGUI;
import GUI.XmlGUI;
import GUI.XslGUI;

import com.sun.pdfview.PDFFile;
import com.sun.pdfview.PDFPage;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.imageio.ImageIO;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;

/**
 * Export als PDF, PS, PNG, GIF, JPG, BMP und FO, und das schnelle Kompilieren von PS, GIF und PNG
 * in den temp-Ordner mit Anzeige im Viewer.
 */
public class ExportFormatsCommands {

	/**
	 * Rendert das Dokument mit FOP nach link: als PostScript, wenn link auf ".ps" endet, sonst als
	 * PDF. Quelle ist der FO-Editor, solange ControlCommands.foBool gesetzt ist, sonst XSL und XML.
	 * Gibt false zurück, wenn das Rendern fehlschlug.
	 */
	public static boolean convertFO2PSorPDF(String link) {
		// Only the extension decides, ignoring case: "bericht.PS" gives PostScript, "bericht.eps"
		// gives PDF.
		boolean ps = link.toLowerCase().endsWith(".ps");
		boolean fo = ControlCommands.foBool;
		// The flag is cleared before rendering, so it chooses the FO source for this one call
		// only, even if rendering fails.
		ControlCommands.foBool = false;
		boolean ok = false;
		OutputStream out = null;
		ControlGUI.messageTextField.setText("");
		try {
			FopFactory fopFactory = FopFactory.newInstance();
			// If the target cannot be opened, out stays null and the failure is reported like a
			// render error.
			out = new BufferedOutputStream(new FileOutputStream(link));
			Fop fop = fopFactory.newFop(ps ? MimeConstants.MIME_POSTSCRIPT : MimeConstants.MIME_PDF,
					fopFactory.newFOUserAgent(), out);
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer;
			Source src;
			if (fo) {
				ConvertCommands.writeFile(FoGUI.foPane, System.getProperty("user.home") + "/foEdit/out/temp.fo");
				transformer = factory.newTransformer();
				src = new StreamSource(new File(System.getProperty("user.home") + "/foEdit/out/temp.fo"));
			} else {
				transformer = newXslTransformer(factory);
				transformer.setParameter("versionParam", "2.0");
				src = new StreamSource(new File(System.getProperty("user.home") + "/foEdit/out/temp.xml"));
			}
			transformer.transform(src, new SAXResult(fop.getDefaultHandler()));
			// Closing flushes the buffered output; only after that does the call count as a
			// success.
			out.close();
			ok = true;
			ConvertCommands.trimError((fo ? "FO" : "XML/XSL") + " zu " + (ps ? "PS" : "PDF") + " erfolgreich kompiliert!");
		} catch (Exception e) {
			// A failed render can leave a partly written file at link; the stream is closed so the
			// file is not held open.
			ConvertCommands.trimError(e.toString());
			try {
				if (out != null)
					out.close();
			} catch (IOException e1) {
			}
		}
		// The log is written whether or not rendering succeeded.
		ConvertCommands.writeLog();
		return ok;
	}

	/**
	 * Writes both editors to out/temp.xml and out/temp.xsl and compiles that stylesheet.
	 */
	private static Transformer newXslTransformer(TransformerFactory factory) throws Exception {
		ConvertCommands.writeFile(XmlGUI.xmlPane, System.getProperty("user.home") + "/foEdit/out/temp.xml");
		ConvertCommands.writeFile(XslGUI.xslPane, System.getProperty("user.home") + "/foEdit/out/temp.xsl");
		return factory.newTransformer(new StreamSource(new File(System.getProperty("user.home") + "/foEdit/out/temp.xsl")));
	}

	public static void savePNG(String link, int page) {
		savePicture(link, page, "png");
	}

	public static void saveGIF(String link, int page) {
		savePicture(link, page, "gif");
	}

	/**
	 * Speichert eine Seite als Bild; hat das Dokument mehrere Seiten, kommt die Seitenzahl vor die
	 * Endung, aus bericht.png wird bericht1.png, bericht2.png usw.
	 */
	public static void savePicture(String link, int page, String format) {
		// With several pages the name must contain a dot, because the page number goes just before
		// the last one.
		if (PreviewCommands.pageInt > 1) {
			int dot = link.lastIndexOf('.');
			link = link.substring(0, dot) + page + link.substring(dot);
		}
		writePicture(link, page, format);
	}

	/**
	 * Renders the page from a PDF made as the preview makes it and writes it with ImageIO, without
	 * alpha, so that JPG and BMP take it too. On a render error the preview's message stays.
	 */
	private static boolean writePicture(String file, int page, String format) {
		boolean ok = false;
		ControlGUI.messageTextField.setText("");
		try {
			// The PDF is rebuilt first and then read back from imageString.
			PreviewCommands.convertPDF();
			RandomAccessFile raf = new RandomAccessFile(PreviewCommands.imageString, "r");
			FileChannel channel = raf.getChannel();
			// The mapped buffer stays readable after the channel and file are closed, so PDFFile
			// can still use it.
			ByteBuffer buf = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
			channel.close();
			raf.close();
			PDFPage pdfPage = new PDFFile(buf).getPage(page);
			// The picture size is the page box in points, cut to whole numbers: an A4 page of
			// 595.28 by 841.89 gives 595 by 841 pixels.
			Rectangle rect = new Rectangle(0, 0, (int) pdfPage.getBBox().getWidth(), (int) pdfPage.getBBox().getHeight());
			Image img = pdfPage.getImage(rect.width, rect.height, rect, null, true, true);
			BufferedImage picture = new BufferedImage(rect.width, rect.height, BufferedImage.TYPE_INT_RGB);
			Graphics g = picture.getGraphics();
			g.drawImage(img, 0, 0, null);
			g.dispose();
			// ImageIO.write returns false when there is no writer for the format; this is turned
			// into an error, so ok stays false.
			if (!ImageIO.write(picture, format, new File(file))) {
				throw new IOException("Kein Schreiber für " + format);
			}
			ok = true;
			ConvertCommands.trimError(format.toUpperCase() + "-Datei (Seite " + page + ") erfolgreich kompiliert!");
		} catch (Exception e) {
			// Only an empty message field is filled, so a message already left by convertPDF is
			// kept.
			if (ControlGUI.messageTextField.getDocument().getLength() == 0) {
				ConvertCommands.trimError(e.toString());
			}
		}
		ConvertCommands.writeLog();
		return ok;
	}

	/**
	 * Schreibt das FO, das das XSL aus dem XML macht, nach link.
	 */
	public static void saveFO(String link) {
		ControlGUI.messageTextField.setText("");
		try {
			Transformer transformer = newXslTransformer(TransformerFactory.newInstance());
			// The stream is closed in finally even if the transform fails; the file at link may
			// then be partly written.
			OutputStream out = new FileOutputStream(link);
			try {
				transformer.transform(new StreamSource(new File(System.getProperty("user.home") + "/foEdit/out/temp.xml")),
						new StreamResult(out));
			} finally {
				out.close();
			}
			ConvertCommands.trimError("XML/XSL zu FO erfolgreich kompiliert!");
		} catch (Exception e) {
			ConvertCommands.trimError(e.toString());
		}
		ConvertCommands.writeLog();
	}

	public static void showPSPreview() {
		// Each preview gets a new numbered file, so a file still open in a viewer is not written
		// over.
		String file = nextTempFile(".ps");
		if (convertFO2PSorPDF(file)) {
			open(file);
		}
	}

	public static void showFoPSPreview() {
		showPSPreview();
	}

	public static void showPNGPreview(int page) {
		String file = nextTempFile(".png");
		if (writePicture(file, page, "png")) {
			open(file);
		}
	}

	public static void showGIFPreview(int page) {
		String file = nextTempFile(".gif");
		if (writePicture(file, page, "gif")) {
			open(file);
		}
	}

	/**
	 * Neue Datei im temp-Ordner, gezählt wie die PDFs von ConvertCommands: temp1.ps, temp2.png ...
	 */
	private static String nextTempFile(String extension) {
		// Counting goes on from the same counter as the PDFs, so the two kinds of file do not
		// share a number.
		ConvertCommands.counterInt++;
		return System.getProperty("user.home") + "/foEdit/temp/temp" + ConvertCommands.counterInt + extension;
	}

	private static void open(String file) {
		try {
			// rundll32 is a Windows program; on other systems exec throws an IOException, which
			// ends up in the message field.
			Runtime.getRuntime().exec("rundll32 url.dll, FileProtocolHandler " + file);
		} catch (IOException e) {
			ConvertCommands.trimError(e.toString());
			ConvertCommands.writeLog();
		}
	}
}
