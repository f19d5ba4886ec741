package GUI;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each font name of the font combo box in its own font.
 */
public class ComboBoxCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		Component label = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// value must be a String naming a font; only the family changes, and the size follows the
		// list's font.
		label.setFont(new Font((String) value, Font.PLAIN, list.getFont().getSize()));
		return label;
	}
}
