/*
 * Replaces the Metal scrollbar look with flat solid-colour fills and icon buttons. setUI sizes a
 * scroll pane's two bars and installs one instance on each, with thickness and extent swapped for
 * horizontal. Swing then calls createDecreaseButton and createIncreaseButton, which finish the
 * buttons built in the constructor. The instance also listens to its bar and to both buttons, and
 * swaps the thumb colour on hover and press before repainting.
 */
package GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.metal.MetalScrollBarUI;

public class ScrollbarUI extends MetalScrollBarUI implements MouseListener{
    private Image imageThumb;
    private Image imageTrack;
    private JButton decreaseButton;
    private JButton increaseButton;
    /**
     * The button size across the bar (thickness) and along it (extent); thickness below extent
     * marks a vertical bar.
     */
    private int thickness;
    private int extent;

    /**
     * The buttons are built here, before Swing asks for them, so that the mouse listener can be
     * registered on them.
     */
    ScrollbarUI(JScrollBar p, int t, int e) {
    	thickness = t;
    	extent = e;
    	imageThumb = create(32, 32, new Color(205,205,205));
        imageTrack = create(32, 32, new Color(238,238,238));
        
        // button width smaller than height means a vertical bar
        if (thickness < extent) {
        	decreaseButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/vScrollbarButtonUp")));
            increaseButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/vScrollbarButtonDown")));
        } else {
        	decreaseButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/hScrollbarButtonLeft")));
            increaseButton = new JButton(new ImageIcon(ClassLoader.getSystemResource("properties/hScrollbarButtonRight")));
        }
        
        
        // Registering on the bar and on both buttons means that entering or pressing any of the
        // three recolours the thumb.
        p.addMouseListener(this);
        decreaseButton.addMouseListener(this);
        increaseButton.addMouseListener(this);
    }
    
    /**
     * With t = 11 the vertical bar is 11 wide and its buttons are 11×13, while the horizontal bar
     * is 11 tall and its buttons are 13×11.
     */
    public static void setUI(JScrollPane p, int t) { //thickness
        JScrollBar sbV = p.getVerticalScrollBar();
        // Integer.MAX_VALUE along the length lets the bar stretch, and t fixes its thickness.
        sbV.setPreferredSize(new Dimension(t, Integer.MAX_VALUE));
        sbV.setUI(new ScrollbarUI(sbV, t, t+2));

        JScrollBar sbH = p.getHorizontalScrollBar();
        sbH.setPreferredSize(new Dimension(Integer.MAX_VALUE, t));
        sbH.setUI(new ScrollbarUI(sbH, t+2, t));
    }

    @Override
    protected void paintThumb(Graphics g, JComponent j, Rectangle r) {
        // The 32×32 solid image is scaled to the thumb rectangle, so the thumb appears as a flat
        // block of colour.
        g.drawImage(imageThumb, r.x, r.y, r.width, r.height, null);
        
    }

    @Override
    protected void paintTrack(Graphics g, JComponent j, Rectangle r) {
       g.drawImage(imageTrack, r.x, r.y, r.width, r.height, null);
       
    }

    @Override
    protected JButton createDecreaseButton(int o) {
    	// The orientation argument is ignored; direction comes from comparing thickness with
    	// extent, which setUI already swapped.
    	if (thickness < extent) {
    		decreaseButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/vScrollbarButtonUpD")));
    		decreaseButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/vScrollbarButtonUpH")));
        } else {
        	decreaseButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/hScrollbarButtonLeftD")));
        	decreaseButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/hScrollbarButtonLeftH")));
        }
    	
    	decreaseButton.setBorder(new CompoundBorder(null,null));
        // Width is thickness and height is extent, which gives 11×13 for the vertical bar and
        // 13×11 for the horizontal bar when t = 11.
        decreaseButton.setPreferredSize(new Dimension(thickness, extent));
        
        return decreaseButton;
    }

    @Override
    protected JButton createIncreaseButton(int o) {
    	if (thickness < extent) {
    		increaseButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/vScrollbarButtonDownD")));
    		increaseButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/vScrollbarButtonDownH")));
        } else {
        	increaseButton.setPressedIcon(new ImageIcon(ClassLoader.getSystemResource("properties/hScrollbarButtonRightD")));
        	increaseButton.setRolloverIcon(new ImageIcon(ClassLoader.getSystemResource("properties/hScrollbarButtonRightH")));
        }
        
    	increaseButton.setBorder(new CompoundBorder(null,null));
        increaseButton.setPreferredSize(new Dimension(thickness, extent));
        
        return increaseButton;
    }

    /**
     * Returns an ARGB image of the given size, filled entirely with the colour; with an opaque
     * colour every pixel is opaque.
     */
    public static Image create(int width, int height, Color color) {
        BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); // create an image
        Graphics2D g2d = bi.createGraphics(); // Graphics context for the image
        g2d.setPaint(color);    
        g2d.fillRect(0, 0, width, height); // fill it with the color
        g2d.dispose();  
        return bi;
    }

	@Override
	public void mouseClicked(MouseEvent e) {
		
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// Hover darkens the thumb from 205 to 180 grey; scrollbar is the bar that the base UI
		// stores on install.
		imageThumb = create(32, 32, new Color(180,180,180));
    	scrollbar.repaint();
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
		imageThumb = create(32, 32, new Color(205,205,205));
    	scrollbar.repaint();
		
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// A press darkens the thumb further, to 96 grey.
		imageThumb = create(32, 32, new Color(96,96,96));
    	scrollbar.repaint();
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Release restores the idle 205 grey even while the pointer is still over the bar.
		imageThumb = create(32, 32, new Color(205,205,205));
    	scrollbar.repaint();
		
	}
}
