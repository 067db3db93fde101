package com.torravio.webpages;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * An element of a web page file.
 */
public class WebElement {

	private final Element element;

	public WebElement(Element element) {
		this.element = element;
	}

	public Element getElement() {
		return element;
	}

	/**
	 * @return the texts under this element that are not blank, in document order
	 */
	public List<Text> getTexts() {
		List<Text> texts = new LinkedList<>();
		NodeIterator nodes = ((DocumentTraversal) element.getOwnerDocument()).createNodeIterator(element, NodeFilter.SHOW_TEXT, null, true);
		for (Node node = nodes.nextNode(); node != null; node = nodes.nextNode()) {
			if (StringUtils.isNotBlank(node.getNodeValue())) {
				texts.add((Text) node);
			}
		}
		return texts;
	}
}
