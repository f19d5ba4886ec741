/*
 * Exports through ConvertCommands.exportFile on a thread of its own while the test thread answers
 * its file chooser, picking the file type by extension. Then it checks what was written: the
 * leading bytes, the size of each page picture, or the page count of the PDF. MainGUI.compileInt3
 * picks the source before each export; these tests use 1 for the XML and XSL editors and 2 in the
 * FO view. The last test drives the quick compiles to PNG and PS and checks their numbered temp
 * files.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COMMAND.ConvertCommands;

import GUI.ControlGUI;
import GUI.FoGUI;
import GUI.MainGUI;
import GUI.XslGUI;

import com.sun.pdfview.PDFFile;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Jobs 18 and 19: export in every format, and the quick compile shown in the viewer. */
public class ExportTest extends FoEditFixture {

	/** Exports through the program's export dialog, as its export button does. */
	private void export(int source, File file, String extension) throws Exception {
		// The source number is set before the thread starts, so exportFile reads it from the
		// start.
		MainGUI.compileInt3 = source;
		// The export runs off the test thread because its chooser is modal; the test thread must
		// stay free to find the chooser and approve it.
		Thread export = inThread(ConvertCommands::exportFile);
		choose(file, extension);
		// Joining waits until the export has finished writing, so the files exist when they are
		// checked.
		export.join();
	}

	private static String head(File file, int length) throws Exception {
		// ISO-8859-1 maps each byte to exactly one character, so the start of the file is compared
		// byte for byte; this needs a file of at least length bytes.
		return new String(Files.readAllBytes(file.toPath()), 0, length, StandardCharsets.ISO_8859_1);
	}

	@Test
	public void sampleIsExportedInEveryFormat() throws Exception {
		// The name has no extension and the file checked is bericht.pdf, so the chosen file type
		// adds it; with bericht.ps below, the extension is already there and is not added a second
		// time.
		export(1, new File(HOME, "bericht"), ".pdf");
		assertEquals("%PDF", head(new File(HOME, "bericht.pdf"), 4));
		export(1, new File(HOME, "bericht.ps"), ".ps");
		assertEquals("%!PS", head(new File(HOME, "bericht.ps"), 4));
		export(1, new File(HOME, "bericht"), ".fo");
		assertTrue(new String(Files.readAllBytes(new File(HOME, "bericht.fo").toPath()), StandardCharsets.UTF_8)
				.contains("<fo:root"));
		for (String format : new String[] {"png", "gif", "jpg", "bmp"}) {
			export(1, new File(HOME, "bericht." + format), "." + format);
			for (int page = 1; page <= 2; page++) {
				// Picture formats get one file per page, with the page number before the
				// extension: bericht1.png and bericht2.png for the two pages of the sample.
				BufferedImage picture = ImageIO.read(new File(HOME, "bericht" + page + "." + format));
				assertEquals(format, 595, picture.getWidth());
				assertEquals(format, 841, picture.getHeight());
			}
			// No file is written under the plain name, only the numbered page files.
			assertFalse(new File(HOME, "bericht." + format).exists());
		}
	}

	@Test
	public void pdfExportInTheFoViewRendersTheFoEditor() throws Exception {
		click(ControlGUI.foViewButton);
		waitFor(() -> MainGUI.foWindowBool && FoGUI.foPane != null && FoGUI.foPane.getText().contains("</fo:root>"));
		// Removing the page breaks leaves content for one page, which the PDF page count below
		// checks.
		run(() -> FoGUI.foPane.setText(FoGUI.foPane.getText().replace("break-before=\"page\"", "")));
		File file = new File(HOME, "fo.pdf");
		export(2, file, ".pdf");
		assertEquals(1, new PDFFile(ByteBuffer.wrap(Files.readAllBytes(file.toPath()))).getNumPages());
		// Switching back to the XSL view asks a modal question, so it runs through later and the
		// test answers "no" before joining.
		Thread close = later(ControlGUI.xslViewButton::doClick);
		answer("no");
		close.join();
	}

	@Test
	public void brokenStylesheetGivesItsErrorAndNoPicture() throws Exception {
		String stylesheet = text(XslGUI.xslPane);
		run(() -> XslGUI.xslPane.setText(stylesheet.replace("</xsl:template>", "</xsl:templat>")));
		try {
			export(1, new File(HOME, "kaputt.png"), ".png");
			// Neither a numbered page file nor a file under the plain name may be written.
			assertFalse(new File(HOME, "kaputt1.png").exists() || new File(HOME, "kaputt.png").exists());
			assertTrue(message(), message().contains("Zeile"));
		} finally {
			// The original stylesheet is restored even when an assertion fails, because all the
			// tests in this class share one running program.
			run(() -> XslGUI.xslPane.setText(stylesheet));
		}
	}

	@Test
	public void quickCompileOfPageTwoIsShownInTheViewer() throws Exception {
		click(ControlGUI.bmpCompileButton);
		assertTrue(ControlGUI.bmpComboBox.isVisible());
		int before = ConvertCommands.counterInt;
		run(() -> ControlGUI.bmpComboBox.setSelectedIndex(1));
		// Each quick compile takes the next counter value, so page two's picture is temp(before +
		// 1).png and the PS compile after it writes temp(before + 2).ps.
		File png = new File(FOEDIT, "temp/temp" + (before + 1) + ".png");
		assertEquals(841, ImageIO.read(png).getHeight());
		waitFor(() -> SHOWN.exists() && new String(Files.readAllBytes(SHOWN.toPath()), StandardCharsets.UTF_8)
				.contains(png.getPath()));
		click(ControlGUI.psCompileButton);
		assertEquals("%!PS", head(new File(FOEDIT, "temp/temp" + (before + 2) + ".ps"), 4));
	}
}
