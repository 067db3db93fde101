/*
 * Wraps a form button element, whose text is read from the datos attribute.
 */
package com.TorraVio.xml.Formas;

import org.w3c.dom.Element;

public class Boton extends Datos {

	public Boton(Element elemento) {
		super(elemento);
	}

	/**
	 * @return the button's text
	 */
	public String getDatos() {
		return get("datos");
	}
}
