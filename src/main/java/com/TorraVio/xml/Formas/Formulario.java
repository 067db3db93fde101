package com.TorraVio.xml.Formas;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Formulario extends Elemento {

	public Formulario(Document documento) {
		super(documento.getDocumentElement());
	}

	public String getTexto() {
		return get("texto");
	}

	public void setTexto(String texto) {
		set("texto", texto);
	}

	public String getSubs() {
		return get("subs");
	}

	/**
	 * @return every element of the form of that class or a subclass, in file order
	 */
	public Iterator iterator(Class clase) {
		List<Elemento> elementos = new LinkedList<>();
		NodeList nodos = getElemento().getElementsByTagName("*");
		for (int i = 0; i < nodos.getLength(); i++) {
			try {
				Class<?> tipo = Class.forName(Elemento.class.getPackage().getName() + "." + nodos.item(i).getNodeName());
				if (clase.isAssignableFrom(tipo)) {
					elementos.add((Elemento) tipo.getConstructor(Element.class).newInstance(nodos.item(i)));
				}
			} catch (ClassNotFoundException e) {
				// A tag that no class knows is only kept, to be written back.
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return elementos.iterator();
	}

	/**
	 * @return the form in the layout it was read, declared as ISO-8859-1
	 */
	public String toXml() throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "ISO-8859-1");
		StringWriter xml = new StringWriter().append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		transformer.transform(new DOMSource(getElemento()), new StreamResult(xml));
		return xml.append('\n').toString();
	}
}
