/*
 * Shows Swing save and open file dialogs centred over MainGUI.frame and returns the chosen path as
 * a string, or null when the user cancels. Each method switches the application-wide look and feel
 * to the Windows one, builds and shows the chooser, then restores the previous look and feel
 * whether the dialog was approved or cancelled. The static tempLink carries the last approved path
 * into the next chooser as its starting location. The save and filtered open variants append the
 * small extension to paths that end in neither given extension.
 */
package GUI;

import COMMAND.FileTypeFilter;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileFilter;

public class FileChooserGUI {

	/**
	 * Replaced by each open call, so it refers to the chooser of the latest open dialog.
	 */
	public static JFileChooser chooserOpen;
	/**
	 * Set from getSelectedFile() right after every dialog closes; when nothing is selected the
	 * string concatenation yields the text null.
	 */
	public static String link;
	/**
	 * Starting location for the next chooser; only an approved choice updates it, so cancelling
	 * keeps the previous folder.
	 */
	public static String tempLink;

	/**
	 * Returns the approved save path with the extension rule applied, or null on cancel;
	 * MainGUI.frame must already exist because the dialog is positioned from it.
	 */
	public static String getSaveChooser(final String smallFile, final String bigFile, final String fileDescription) {
		// Captured before the switch so it can be restored on either exit path.
		final LookAndFeel lfTemp = UIManager.getLookAndFeel();

		@SuppressWarnings("serial")
		final JFileChooser chooser = new JFileChooser(
				tempLink
				) {
					@Override
					protected JDialog createDialog(final Component parent) throws HeadlessException {
						final JDialog dialog = super.createDialog(parent);
						// getWidth() here is the chooser's own width, so the dialog's corner sits
						// half a chooser left of the frame centre, e.g. frame x 100, frame width
						// 800 and chooser width 500 give 100 + 400 - 250 = 250.
						dialog.setLocation(
								MainGUI.frame.getX() + MainGUI.frame.getWidth()  / 2 - getWidth() / 2,
								MainGUI.frame.getY() + MainGUI.frame.getHeight() / 2 - getHeight() / 2
								);
						dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("properties/logo")));
						return dialog;
					}

					@Override
					public void approveSelection() {
						File f = getSelectedFile();
						// Example: with smallFile abc and a filter description ending in .abc), a
						// typed name plan becomes plan.abc, while plan.abc or a name ending in the
						// bigFile extension is left as is.
						if(getFileFilter().getDescription().endsWith(
								"." + smallFile + ")") &&
								!String.valueOf(f).endsWith(
										"." + smallFile) &&
										!String.valueOf(f).endsWith(
												"." + bigFile)) {
							f = new File(
									f+ "." + smallFile
									);
						}
						// The check uses the extended name, so the overwrite prompt appears for
						// plan.abc even when the user typed only plan.
						if(f.exists() && getDialogType() == SAVE_DIALOG){
							final int result = JOptionPane.showConfirmDialog(this
									,"Datei ist bereits vorhanden.\nMöchten Sie sie ersetzen?"
									,"Speichern unter bestätigen"
									,JOptionPane.YES_NO_OPTION);
							switch(result){
							case JOptionPane.YES_OPTION:
								super.approveSelection();
								return;
							// Returning without calling super keeps the dialog open so another
							// name can be chosen.
							case JOptionPane.NO_OPTION:
								return;
							case JOptionPane.CLOSED_OPTION:
								return;
							default:
								break;
							}
						}
						super.approveSelection();
					}
		};
		try {
			// Changes the look and feel for the whole application, hence the restore on every exit
			// path below; if it cannot be loaded, the stack trace is printed and the chooser keeps
			// the current look.
			UIManager.setLookAndFeel(
					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
					);
			SwingUtilities.updateComponentTreeUI(chooser);
		} catch (ClassNotFoundException | InstantiationException
				| IllegalAccessException | UnsupportedLookAndFeelException e) {
			e.printStackTrace();

		}
		chooser.setDialogTitle(" File speichern als ...");
		chooser.setApproveButtonText("Speichern");
		final FileFilter psFilter = new FileTypeFilter(
				"." + smallFile, fileDescription);
		// Leaves the given extension filter as the only entry in the filter list.
		chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
		chooser.addChoosableFileFilter(psFilter);

		final int returnVal = chooser.showSaveDialog(null);
		link = chooser.getSelectedFile()+"";
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try{
				// Repeats the extension rule on the returned string; any exception here leaves
				// link as the raw selection.
				if(chooser.getFileFilter().getDescription().endsWith(
						"." + smallFile + ")") &&
						!link.endsWith(
								"." + smallFile) &&
								!link.endsWith(
										"." + bigFile)) {
					link = link.concat(
							"." + smallFile
							);
				}
			}catch(final Exception e){

			}
			try {
				UIManager.setLookAndFeel(
						lfTemp
						);
				SwingUtilities.updateComponentTreeUI(chooser);
			} catch (final UnsupportedLookAndFeelException e) {
				e.printStackTrace();
			}
			tempLink = link;
			return link;
		}
		try {
			UIManager.setLookAndFeel(
					lfTemp
					);
			SwingUtilities.updateComponentTreeUI(chooser);
		} catch (final UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Same flow as getSaveChooser but with an open dialog and no overwrite prompt, and the chooser
	 * is kept in chooserOpen.
	 */
	public static String getOpenChooser(final String smallFile, final String bigFile, final String fileDescription) {
		final LookAndFeel lfTemp = UIManager.getLookAndFeel();


		chooserOpen = new JFileChooser(
		tempLink
		) {
			private static final long serialVersionUID = 1L;

			@Override
			protected JDialog createDialog(final Component parent) throws HeadlessException {
				final JDialog dialog = super.createDialog(parent);
				dialog.setLocation(
						MainGUI.frame.getX() + MainGUI.frame.getWidth()  / 2 - getWidth() / 2,
						MainGUI.frame.getY() + MainGUI.frame.getHeight() / 2 - getHeight() / 2
						);
				dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("properties/logo")));
				return dialog;
			}

			@Override
			public void approveSelection() {
				File f = getSelectedFile();
				if(this.getFileFilter().getDescription().endsWith(
						"." + smallFile + ")") &&
						!String.valueOf(f).endsWith(
								"." + smallFile) &&
								!String.valueOf(f).endsWith(
										"." + bigFile)) {
					f = new File(
							f+ "." + smallFile
							);
				}
				super.approveSelection();
			}
		};
		try {
			UIManager.setLookAndFeel(
					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
					);
			SwingUtilities.updateComponentTreeUI(chooserOpen);
		} catch (ClassNotFoundException | InstantiationException
				| IllegalAccessException | UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		// Set explicitly so the dialog type is open before the title and button text are applied.
		chooserOpen.setDialogType(JFileChooser.OPEN_DIALOG);
		chooserOpen.setDialogTitle(" File öffnen");
		chooserOpen.setApproveButtonText("Öffnen");
		final FileFilter psFilter = new FileTypeFilter(
				"." + smallFile, fileDescription);
		chooserOpen.removeChoosableFileFilter(chooserOpen.getAcceptAllFileFilter());
		chooserOpen.addChoosableFileFilter(psFilter);
		final int returnVal = chooserOpen.showOpenDialog(null);
		link = chooserOpen.getSelectedFile()+"";
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try{
				if(chooserOpen.getFileFilter().getDescription().endsWith(
						"." + smallFile + ")") &&
						!link.endsWith(
								"." + smallFile) &&
								!link.endsWith(
										"." + bigFile)) {
					link = link.concat(
							"." + smallFile
							);
				}
			}catch(final Exception e){

			}
			try {
				UIManager.setLookAndFeel(
						lfTemp
						);
				SwingUtilities.updateComponentTreeUI(chooserOpen);
			} catch (final UnsupportedLookAndFeelException e) {
				e.printStackTrace();
			}
			tempLink = link;
			return link;
		}
		try {
			UIManager.setLookAndFeel(
					lfTemp
					);
			SwingUtilities.updateComponentTreeUI(chooserOpen);
		} catch (final UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Open dialog without the extension filter or extension rule, so the default filters stay and
	 * the chosen path is returned unchanged, or null on cancel.
	 */
	public static String getOpenAllChooser(final String smallFile, final String bigFile, final String fileDescription) {
		final LookAndFeel lfTemp = UIManager.getLookAndFeel();

		chooserOpen = new JFileChooser(
		tempLink
		) {
			@Override
			protected JDialog createDialog(final Component parent) throws HeadlessException {
				final JDialog dialog = super.createDialog(parent);
				dialog.setLocation(
						MainGUI.frame.getX() + MainGUI.frame.getWidth()  / 2 - getWidth() / 2,
						MainGUI.frame.getY() + MainGUI.frame.getHeight() / 2 - getHeight() / 2
						);
				dialog.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("properties/logo")));
				return dialog;
			}
		};
		try {
			UIManager.setLookAndFeel(
					"com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
					);
			SwingUtilities.updateComponentTreeUI(chooserOpen);
		} catch (ClassNotFoundException | InstantiationException
				| IllegalAccessException | UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		chooserOpen.setDialogType(JFileChooser.OPEN_DIALOG);
		chooserOpen.setDialogTitle(" File öffnen");
		chooserOpen.setApproveButtonText("Öffnen");
		final int returnVal = chooserOpen.showOpenDialog(null);
		link = chooserOpen.getSelectedFile()+"";
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				UIManager.setLookAndFeel(
						lfTemp
						);
				SwingUtilities.updateComponentTreeUI(chooserOpen);
			} catch (final UnsupportedLookAndFeelException e) {
				e.printStackTrace();
			}
			// Only an approved choice moves the starting location for the next dialog.
			tempLink = link;
			return link;
		}
		try {
			UIManager.setLookAndFeel(
					lfTemp
					);
			SwingUtilities.updateComponentTreeUI(chooserOpen);
		} catch (final UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		return null;
	}
}
