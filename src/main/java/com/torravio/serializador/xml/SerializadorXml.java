/*
 * Writes a page's whole DOM document to a stream through an identity transform, encoded in UTF-8,
 * which the tests read back with that charset.
 */
package com.torravio.serializador.xml;

import com.torravio.webpages.WebPage;

import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class SerializadorXml {

	/**
	 * Writes the page as a page file, in UTF-8.
	 */
	public void serializar(WebPage webPage, OutputStream out) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		// The document node is given, not its root, so the XML declaration is written too.
		transformer.transform(new DOMSource(webPage.getDocument()), new StreamResult(out));
	}
}
