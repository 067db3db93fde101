/*
 * Wraps a list element of a form, reading and writing its estilo, target and posicionTextos
 * attributes directly on the XML element, so each change shows when the form is written back.
 */
package com.TorraVio.xml.Formas;

import org.w3c.dom.Element;

/**
 * A list of tabs or of forms.
 */
public class Lista extends Elemento {

	public Lista(Element elemento) {
		super(elemento);
	}

	public void setEstilo(String estilo) {
		set("estilo", estilo);
	}

	public String getTarget() {
		return get("target");
	}

	public void setTarget(String target) {
		set("target", target);
	}

	public void setPosicionTextos(String posicionTextos) {
		set("posicionTextos", posicionTextos);
	}
}
