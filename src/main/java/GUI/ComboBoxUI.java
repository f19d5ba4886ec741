/*
 * Combo box look with an image arrow button that has no border and separate pressed and hover
 * icons. Its popup list sits in a scroll pane styled by ScrollbarUI, with scroll bars shown only
 * when needed.
 */
package GUI;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class ComboBoxUI extends BasicComboBoxUI
    {
        /**
         * Ignores its argument and returns a new delegate each call, so each combo box gets its
         * own UI instance even when the same component is passed for several boxes.
         */
        public static ComponentUI createUI(JComponent c)
        {
            return new ComboBoxUI();
        }

        /**
         * Called by BasicComboBoxUI when it installs the arrow; the D and H resource variants are
         * swapped in when pressed and hovered.
         */
        protected JButton createArrowButton(){
            JButton button = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/combobox")));
            button.setBackground(new Color(238,238,238));
            button.setBorder(new CompoundBorder(null,null));
            button.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/comboboxD")));
            button.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/comboboxH")));
            return button;
        }

        protected ComboPopup createPopup()
        {
            BasicComboPopup popup = new BasicComboPopup( comboBox )
            {
                // Replaces the default popup scroller so the list's scroll pane gets the same
                // ScrollbarUI.setUI(pane, 11) treatment as the message pane in ControlGUI.
                protected JScrollPane createScroller()
                {
                    JScrollPane pane = new JScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                    ScrollbarUI.setUI(pane,11);
                    return pane;
                }
            };
            return popup;
        }
    }
