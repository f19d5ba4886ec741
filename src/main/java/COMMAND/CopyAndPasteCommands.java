/*
 * Gives one text pane a right-click menu with cut, copy, paste and select all. The constructor
 * builds the menu through addItem, which registers this object as listener of every item. A mouse
 * listener shows the menu wherever the platform's popup trigger fires. actionPerformed then
 * compares the event source with the four stored items to run the matching pane action.
 */
package COMMAND;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;

/**
 * Gibt einem Editor sein Kontextmenü: Ausschneiden, Kopieren, Einfügen und Alles auswählen.
 */
public class CopyAndPasteCommands implements ActionListener {

	private JTextPane pane;
	private JMenuItem cutItem, copyItem, pasteItem, selectAllItem;

	public CopyAndPasteCommands(JTextPane pane) {
		this.pane = pane;
		final JPopupMenu popup = new JPopupMenu();
		cutItem = addItem(popup, "Ausschneiden", "properties/cut");
		copyItem = addItem(popup, "Kopieren", "properties/copy");
		pasteItem = addItem(popup, "Einfügen", "properties/paste");
		popup.addSeparator();
		selectAllItem = addItem(popup, "Alles auswählen", "properties/select");
		// Das Menü öffnet sich beim Drücken oder Loslassen der Maustaste, je nach System.
		pane.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
			private void showPopup(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});
	}

	private JMenuItem addItem(JPopupMenu popup, String text, String icon) {
		JMenuItem item = new JMenuItem(text);
		item.setIcon(new ImageIcon(ClassLoader.getSystemResource(icon)));
		item.setFont(new Font("Dialog", Font.PLAIN, 11));
		item.addActionListener(this);
		popup.add(item);
		return item;
	}

	public void actionPerformed(ActionEvent e) {
		Object quelle = e.getSource();
		// The pane takes the focus before the action, so its caret and selection are active for
		// the edit.
		pane.requestFocus();
		// Each item is a distinct object, so at most one of the four identity checks matches.
		if (quelle == cutItem) {
			pane.cut();
		}
		if (quelle == copyItem) {
			pane.copy();
		}
		if (quelle == pasteItem) {
			pane.paste();
		}
		if (quelle == selectAllItem) {
			pane.selectAll();
		}
	}
}
