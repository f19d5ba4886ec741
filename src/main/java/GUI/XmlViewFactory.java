/*
 * View factory that builds a new XmlView for every element it is given.
 */
package GUI;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class XmlViewFactory implements ViewFactory {

	@Override
	public View create(Element elem) {
		return new XmlView(elem);
	}
}
