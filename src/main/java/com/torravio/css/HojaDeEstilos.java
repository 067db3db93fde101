package com.torravio.css;

import java.util.HashMap;
import java.util.Map;

public class HojaDeEstilos {

	private final Map<String, Estilo> estilos = new HashMap<>();

	/**
	 * @return the style of that class, empty when the sheet has none
	 */
	public Estilo getEstilo(String nombre) {
		return estilos.getOrDefault(nombre, new Estilo());
	}

	public void setEstilo(String nombre, Estilo estilo) {
		estilos.put(nombre, estilo);
	}
}
