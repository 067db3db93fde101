package com.TorraVio.xml.Formas;

import org.w3c.dom.Element;

public class Datos extends Elemento {

	public Datos(Element elemento) {
		super(elemento);
	}

	/**
	 * @return the width in characters, "0" when there is none
	 */
	public String getAncho() {
		return getNumero("ancho");
	}

	public void setAncho(String ancho) {
		set("ancho", ancho);
	}

	/**
	 * @return the width in pixels, 0 when there is none
	 */
	public int getW() {
		return Integer.parseInt(getNumero("w"));
	}

	public void setW(int w) {
		set("w", String.valueOf(w));
	}

	public int getH() {
		return Integer.parseInt(getNumero("h"));
	}

	public void setH(int h) {
		set("h", String.valueOf(h));
	}
}
