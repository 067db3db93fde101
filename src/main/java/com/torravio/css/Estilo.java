package com.torravio.css;

import java.util.HashMap;
import java.util.Map;

public class Estilo {

	private final Map<String, String> propiedades = new HashMap<>();

	/**
	 * @return the property's value, null when the style doesn't set it
	 */
	public String getPropiedad(String nombre) {
		return propiedades.get(nombre);
	}

	public void setPropiedad(String nombre, String valor) {
		propiedades.put(nombre, valor);
	}
}
