import COMMAND.PreviewCommands;

import GUI.MainGUI;
import GUI.PreviewGUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

import org.junit.BeforeClass;

/**
 * Starts foEdit once per test class as a user does (Main.main on a fresh home; each class runs in
 * its own JVM), and answers its file choosers and questions from the test thread.
 */
public abstract class FoEditFixture {

	/**
	 * deleteTree(HOME) wipes this directory before each class, so user.home must be a throwaway
	 * directory.
	 */
	static final File HOME = new File(System.getProperty("user.home"));
	static final File FOEDIT = new File(HOME, "foEdit");
	/** The stand-in for the desktop's opener, first on the test's PATH: it notes each file. */
	static final File VIEWER = new File("target/viewer");
	static final File SHOWN = new File(VIEWER, "shown");

	@BeforeClass
	public static void startFoEdit() throws Exception {
		deleteTree(HOME);
		HOME.mkdirs();
		VIEWER.mkdirs();
		File opener = new File(VIEWER, "xdg-open");
		// The script appends its first argument to SHOWN, one line per file it is given.
		Files.write(opener.toPath(), ("#!/bin/sh\necho \"$1\" >> " + SHOWN.getAbsolutePath() + "\n")
				.getBytes(StandardCharsets.UTF_8));
		// The script must be executable to be run by name from PATH.
		opener.setExecutable(true);
		// Removing SHOWN means the waits on it see only files opened by this class.
		SHOWN.delete();
		Main.main(new String[0]);
		waitFor(() -> MainGUI.frame != null && MainGUI.frame.isShowing());
		// The no-op returns only after everything queued before it on the event queue has run.
		onEdt(() -> null);
		// Two pages in the sample's preview mean the first preview is done.
		waitFor(() -> PreviewCommands.pageInt == 2);
		// let the line-number threads settle and clear any edit left for the auto refresh
		Thread.sleep(300);
		MainGUI.previewBool = false;
	}

	static void deleteTree(File file) {
		File[] files = file.listFiles();
		// listFiles returns null for a file or a missing path; children go first because
		// File.delete fails on a non-empty directory.
		if (files != null) {
			for (File f : files) {
				deleteTree(f);
			}
		}
		file.delete();
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(Condition condition) throws Exception {
		// The condition is checked on the EDT every 50 ms, for up to 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		while (!onEdt(condition::holds)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		// invokeAndWait throws when called from the EDT, so the call runs directly there.
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	static void run(Runnable runnable) throws Exception {
		onEdt(() -> {
			runnable.run();
			return null;
		});
	}

	/** Starts a command that shows a modal dialog; the test answers it, then waits for the end. */
	static Thread later(Runnable runnable) {
		// The modal dialog blocks this thread, not the test thread. A failure ends only this
		// thread, and join does not report it.
		Thread thread = new Thread(() -> {
			try {
				run(runnable);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		thread.start();
		return thread;
	}

	/** Runs a command on a thread of its own, as the program runs its compile and export. */
	static Thread inThread(Runnable runnable) {
		// Unlike later, the runnable runs on this thread, not on the EDT.
		Thread thread = new Thread(runnable);
		thread.start();
		return thread;
	}

	static String message() throws Exception {
		return onEdt(() -> GUI.ControlGUI.messageTextField.getDocument()
				.getText(0, GUI.ControlGUI.messageTextField.getDocument().getLength()));
	}

	static String text(JTextPane pane) throws Exception {
		return onEdt(() -> pane.getDocument().getText(0, pane.getDocument().getLength()));
	}

	static <T extends Component> T find(Class<T> type) throws Exception {
		AtomicReference<T> found = new AtomicReference<T>();
		waitFor(() -> {
			// Only showing windows are searched, so hidden choosers and dialogs from earlier steps
			// are skipped.
			for (Window window : Window.getWindows()) {
				if (window.isShowing()) {
					T component = find(window, type);
					if (component != null) {
						found.set(component);
						return true;
					}
				}
			}
			return false;
		});
		return found.get();
	}

	/**
	 * The search is depth-first in component order and returns the first match.
	 */
	static <T extends Component> T find(Component component, Class<T> type) {
		if (type.isInstance(component)) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static AbstractButton button(Component root, String text) {
		// The text must match exactly; null comes back if no button has it.
		if (root instanceof AbstractButton && text.equals(((AbstractButton) root).getText())) {
			return (AbstractButton) root;
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				AbstractButton found = button(child, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Chooses the file in the showing file chooser, as a user does, and approves it. */
	static void choose(File file) throws Exception {
		JFileChooser chooser = find(JFileChooser.class);
		// The approval is not waited for, because it can open a further modal question, such as
		// the replace question answered in ProjectTest.
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Picks the chooser's file type whose description ends with "(*EXTENSION)", then the file. */
	static void choose(File file, String extension) throws Exception {
		JFileChooser chooser = find(JFileChooser.class);
		run(() -> {
			for (FileFilter filter : chooser.getChoosableFileFilters()) {
				// If several filters match, the last one wins; if none matches, the current filter
				// stays.
				if (filter.getDescription().endsWith("(*" + extension + ")")) {
					chooser.setFileFilter(filter);
				}
			}
		});
		choose(file);
	}

	static void cancelChooser() throws Exception {
		JFileChooser chooser = find(JFileChooser.class);
		SwingUtilities.invokeLater(chooser::cancelSelection);
	}

	/** Presses the button of the showing question: "yes", "no" or "cancel". */
	static void answer(String option) throws Exception {
		JOptionPane pane = find(JOptionPane.class);
		// The button text comes from UIManager for the pane's locale, so it matches the dialog's
		// language.
		String text = UIManager.getString("OptionPane." + option + "ButtonText", pane.getLocale());
		SwingUtilities.invokeLater(() -> button(pane, text).doClick());
	}

	/** Gives the editor the focus, as a click into it does. */
	static void focus(JTextPane pane) throws Exception {
		run(pane::requestFocus);
		// requestFocus does not take effect at once, so this waits until the pane has the focus.
		waitFor(pane::hasFocus);
	}

	/** Types the keys into the focused component: pressed, typed and released for each one. */
	static void type(int keyCode, char c) throws Exception {
		type(keyCode, c, 0);
	}

	static void type(int keyCode, char c, int modifiers) throws Exception {
		run(() -> {
			// Events go to the focus owner; with nothing focused this throws.
			Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
			long when = System.currentTimeMillis();
			owner.dispatchEvent(new KeyEvent(owner, KeyEvent.KEY_PRESSED, when, modifiers, keyCode, c));
			// A key without a character gets no KEY_TYPED event.
			if (c != KeyEvent.CHAR_UNDEFINED) {
				owner.dispatchEvent(new KeyEvent(owner, KeyEvent.KEY_TYPED, when, modifiers, KeyEvent.VK_UNDEFINED, c));
			}
			owner.dispatchEvent(new KeyEvent(owner, KeyEvent.KEY_RELEASED, when, modifiers, keyCode, c));
		});
	}

	static void type(String text) throws Exception {
		for (char c : text.toCharArray()) {
			type(c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c), c);
		}
	}

	static void click(AbstractButton button) throws Exception {
		run(button::doClick);
	}

	/** Waits for the preview to be drawn again after the current one. */
	static void waitForPreview() throws Exception {
		// A redraw installs a new view, so identity is compared.
		Object old = onEdt(() -> PreviewGUI.jsp.getViewport().getView());
		waitFor(() -> PreviewGUI.jsp.getViewport().getView() != old);
	}
}
