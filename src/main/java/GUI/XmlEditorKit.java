/*
 * Styled editor kit for XML text. It hands all view creation to one XmlViewFactory made per kit
 * and reports the content type text/xml.
 */
package GUI;

import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

public class XmlEditorKit extends StyledEditorKit
{
	private static final long serialVersionUID = 2969169649596107757L;

	private ViewFactory xmlViewFactory;

    public XmlEditorKit() // Konstruktor
    {
        super();
        xmlViewFactory = new XmlViewFactory();
    }

    @Override
    public ViewFactory getViewFactory()
    {
        return xmlViewFactory;
    }

    @Override
    public String getContentType()
    {
        return "text/xml";
    }
}
