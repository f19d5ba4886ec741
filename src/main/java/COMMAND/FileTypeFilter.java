package COMMAND;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter der File-Chooser: zeigt Ordner und die Dateien mit der Endung, zum Beispiel ".pdf".
 */
public class FileTypeFilter extends FileFilter {

	private String extension;
	private String description;

	public FileTypeFilter(String extension, String description) {
		this.extension = extension;
		this.description = description;
	}

	public boolean accept(File file) {
		// Folders always pass so the user can browse; the match ignores case, so "A.PDF" passes
		// for ".pdf".
		return file.isDirectory() || file.getName().toLowerCase().endsWith(extension.toLowerCase());
	}

	/**
	 * Die Aufrufer prüfen das Ende der Beschreibung, zum Beispiel auf ".pdf)".
	 */
	public String getDescription() {
		return description + " (*" + extension + ")";
	}
}
