package com.torravio.webpages;

import org.w3c.dom.Document;

/**
 * A web page file, kept under the path it was read from.
 */
public class WebPage extends WebElement {

	private final String uri;

	public WebPage(Document document, String uri) {
		super(document.getDocumentElement());
		this.uri = uri;
	}

	public String getURI() {
		return uri;
	}

	public Document getDocument() {
		return getElement().getOwnerDocument();
	}
}
