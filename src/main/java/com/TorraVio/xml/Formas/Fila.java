package com.TorraVio.xml.Formas;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Fila extends Elemento {

	public Fila(Element elemento) {
		super(elemento);
	}

	/**
	 * @return the row's place in the form, counting from 1
	 */
	public int getPosicion() {
		int posicion = 1;
		for (Node nodo = getElemento().getPreviousSibling(); nodo != null; nodo = nodo.getPreviousSibling()) {
			if (nodo.getNodeName().equals("Fila")) {
				posicion++;
			}
		}
		return posicion;
	}
}
