package com.TorraVio.xml.Formas;

import org.w3c.dom.Element;

public class AreaTexto extends Datos {

	public AreaTexto(Element elemento) {
		super(elemento);
	}

	/**
	 * @return the height in lines, "0" when there is none
	 */
	public String getAlto() {
		return getNumero("alto");
	}

	public void setAlto(String alto) {
		set("alto", alto);
	}
}
