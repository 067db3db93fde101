package com.TorraVio.xml.Formas;

import org.w3c.dom.Element;

/**
 * An element of a form file. Its properties are the attributes of the XML element under their own
 * names, so whatever the file holds and no class knows is written back as it was read.
 */
public class Elemento {

	private final Element elemento;

	public Elemento(Element elemento) {
		this.elemento = elemento;
	}

	public Element getElemento() {
		return elemento;
	}

	/**
	 * @return the attribute's value, "" when it is absent
	 */
	protected String get(String nombre) {
		return elemento.getAttribute(nombre);
	}

	protected void set(String nombre, String valor) {
		elemento.setAttribute(nombre, valor);
	}

	/**
	 * @return the attribute's value, "0" when it is absent or empty
	 */
	protected String getNumero(String nombre) {
		return get(nombre).isEmpty() ? "0" : get(nombre);
	}

	public String getEstilo() {
		return get("estilo");
	}
}
