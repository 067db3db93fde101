package com.torravio.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.LinkedList;
import java.util.ServiceLoader;

public class Servicios {

	/**
	 * Every implementation of clase registered under META-INF/services, in the order found.
	 */
	public static <T> Collection<T> load(Class<T> clase) {
		Collection<T> servicios = new LinkedList<>();
		for (T servicio : ServiceLoader.load(clase)) {
			servicios.add(servicio);
		}
		return servicios;
	}

	/**
	 * Opens the url in the desktop's browser, or with xdg-open where Java can't browse.
	 */
	public static void abrirNavegador(String url) throws IOException {
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(URI.create(url));
		} else {
			new ProcessBuilder("xdg-open", url).start();
		}
	}
}
