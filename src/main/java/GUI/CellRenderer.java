/*
 * Renders each table cell as a new opaque italic label on a pale yellow background. An icon is
 * chosen from the cell's text: opening tag, comment, closing tag, function call, or otherwise
 * attribute. Selected rows get a lighter background and bold italic text.
 */
package GUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class CellRenderer implements TableCellRenderer
{
    /**
     * Public static row index that starts at -1; nothing in this renderer reads or writes it.
     */
    public static int actRowInt = -1;

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
       // The value is cast to String, so the table must hold only strings (a null value gives a
       // label with no text). A fresh label is built on every call, so no styling carries over
       // from one cell to the next.
       JLabel label = new JLabel((String)value);
       label.setOpaque(true);
       Border b = BorderFactory.createEmptyBorder(1,1,1,1);
       label.setBorder(b);

       label.setFont(new Font("Dialog",Font.ITALIC, 13));
       label.setBackground(new Color(255,255,225));

       // Order matters: "<" alone also matches "</" and "<!", so those two are excluded here and
       // tested in their own branches. Examples: "<!-- x -->" gets the comment icon, "</a>" the
       // close icon, "foo()" the function icon, "href" the attribute icon.
       if (label.getText().startsWith("<") && !label.getText().startsWith("</") && !label.getText().startsWith("<!"))
           label.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/element")));
       else if (label.getText().startsWith("<!"))
           label.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/kommentar")));
       else if (label.getText().startsWith("</"))
           label.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/elementClose")));
       else if (label.getText().endsWith("()"))
           label.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/function")));
       else
           label.setIcon(new ImageIcon(ClassLoader.getSystemResource("properties/attribut")));

       if (isSelected)
       {
           label.setBackground(new Color(247,247,247));
           label.setFont(new Font("Dialog",Font.BOLD | Font.ITALIC, 13));
       }

       return label;
    }

}
