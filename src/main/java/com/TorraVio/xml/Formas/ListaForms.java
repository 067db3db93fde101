/*
 * Marks a list of forms; all its behaviour comes from Lista.
 */
package com.TorraVio.xml.Formas;

import org.w3c.dom.Element;

public class ListaForms extends Lista {

	public ListaForms(Element elemento) {
		super(elemento);
	}
}
