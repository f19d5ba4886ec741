/*
 * Registers XmlEditorKit for "text/xml" first, then switches the pane to that content type, so the
 * pane edits with that kit.
 */
package GUI;

import javax.swing.JTextPane;

public class XmlTextPane extends JTextPane {

	private static final long serialVersionUID = 6270183148379328084L;

	public XmlTextPane() {
		// populate the pane
		setEditorKitForContentType("text/xml", new XmlEditorKit());
		setContentType("text/xml");
	}
}
