/*
 * Builds a read-only log viewer: an uneditable XmlTextPane with a dark gutter pane beside it
 * inside one scroll pane, topped by a title label and a row of save, print and clear buttons. No
 * listeners are registered in this file. The buttons and panes are left in public static fields,
 * so other code can fill the log and wire the buttons, and each call to logPanel replaces those
 * fields with new instances.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;

public class LogGUI {
    public static JTextPane logPane, logLinePane;
    public static JButton printButton, saveButton, clearButton;
    public static Font font = new Font("Dialog",Font.PLAIN,10);

    /**
     * Unlike FoGUI.FoPanel, this method keeps no old components to detach, so calling it again
     * simply leaves the previous panel's buttons unreferenced by these fields.
     */
    public static JPanel logPanel() {

    saveButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/save")));
    saveButton.setBackground(new Color(238, 238, 238));
    saveButton.setBorder(new CompoundBorder(null,null));
    saveButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveD")));
    saveButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/saveH")));
    saveButton.setToolTipText("Log File speichern");

    printButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/print")));
    printButton.setBackground(new Color(238, 238, 238));
    printButton.setBorder(new CompoundBorder(null,null));
    printButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/printD")));
    printButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/printH")));
    printButton.setToolTipText("Drucken");

    clearButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/clear")));
    clearButton.setBackground(new Color(238, 238, 238));
    clearButton.setBorder(new CompoundBorder(null,null));
    clearButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearD")));
    clearButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/clearH")));
    clearButton.setToolTipText("Log File löschen");

    logPane = new XmlTextPane();
    // The user cannot edit the log, but other code can still change its content through the
    // document or setText.
    logPane.setEditable(false);

    logLinePane = new JTextPane();
    logLinePane.setEditable(false);
    logLinePane.setBackground(new Color(90, 90, 90));
    logLinePane.setForeground(Color.white);
    // BorderLayout uses only the 14-pixel width of the WEST gutter and stretches its height, so
    // the 1-pixel height has no effect.
    logLinePane.setPreferredSize(new Dimension(14, 1));

    // The log and its gutter share one panel inside the scroll pane, so they scroll together
    // vertically.
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout(0,0));
    panel.add(logPane,BorderLayout.CENTER);
    panel.add(logLinePane,BorderLayout.WEST);

    // Unlike FoGUI, this scroll pane is a local variable and is not exposed as a static field.
    JScrollPane jsp = new JScrollPane();
    ScrollbarUI.setUI(jsp, 11);
    jsp.setViewportView(panel);

    JPanel panel1 = new JPanel();
    panel1.setLayout(new BorderLayout(0,0));
    panel1.add(jsp, BorderLayout.CENTER);


        JPanel panel2 = new JPanel();
        // Right-aligned with 10-pixel gaps; separate separator label instances are created because
        // one component cannot sit in two places.
        panel2.setLayout(new FlowLayout(FlowLayout.RIGHT,10,0));
        panel2.add(saveButton);
        panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel2.add(printButton);
        panel2.add(new JLabel(new ImageIcon(ClassLoader.getSystemResource("properties/seperator"))));
        panel2.add(clearButton);

        JPanel panel2a = new JPanel();
        panel2a.setLayout(new FlowLayout(FlowLayout.LEADING,0,0));
        panel2a.add(new JLabel("    Log File"));
        JPanel panel2b = new JPanel();
        panel2b.setLayout(new BorderLayout(0,0));
        panel2b.add(panel2, BorderLayout.EAST);
        panel2b.add(panel2a, BorderLayout.WEST);
        JPanel panel2c = new JPanel();
        panel2c.setLayout(new BorderLayout(0,5));
        panel2c.add(panel2b, BorderLayout.SOUTH);

        // The returned panel has no etched border, unlike FoGUI's panelFo, but uses the same
        // 5-pixel vertical gap between header and content.
        JPanel panel3 = new JPanel();
        panel3.setLayout(new BorderLayout(0,5));
        panel3.add(panel1,BorderLayout.CENTER);
        panel3.add(panel2c,BorderLayout.NORTH);

        return panel3;
    }
}
