/*
 * Wraps a form label whose text lives in the texto attribute, and whose row is the parent element,
 * wrapped as a Fila.
 */
package com.TorraVio.xml.Formas;

import org.w3c.dom.Element;

public class Etiqueta extends Elemento {

	public Etiqueta(Element elemento) {
		super(elemento);
	}

	public String getTexto() {
		return get("texto");
	}

	public void setTexto(String texto) {
		set("texto", texto);
	}

	public Fila getFilaMadre() {
		return new Fila((Element) getElemento().getParentNode());
	}
}
