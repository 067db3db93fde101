/*
 * Marks a list of tabs; all its behaviour comes from Lista.
 */
package com.TorraVio.xml.Formas;

import org.w3c.dom.Element;

public class ListaTabs extends Lista {

	public ListaTabs(Element elemento) {
		super(elemento);
	}
}
