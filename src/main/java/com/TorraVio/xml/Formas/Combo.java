/*
 * Wraps a form combo element, sized by the attributes that Datos reads.
 */
package com.TorraVio.xml.Formas;

import org.w3c.dom.Element;

public class Combo extends Datos {

	public Combo(Element elemento) {
		super(elemento);
	}
}
