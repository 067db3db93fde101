/*
 * Reads a style sheet from a URL into a HojaDeEstilos: comments are stripped first, then each
 * rule's declarations are stored under every one of its selectors, without the leading dot.
 */
package com.torravio.css;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;

public class ParserCSS {

	private static final Pattern COMENTARIO = Pattern.compile("/\\*.*?\\*/", Pattern.DOTALL);

	/**
	 * A rule, "selectors { declarations }".
	 */
	private static final Pattern REGLA = Pattern.compile("([^{}]+)\\{([^}]*)\\}");

	/**
	 * Reads the class rules of the sheet, ".Nombre, .Otro { propiedad: valor; }".
	 */
	public static HojaDeEstilos parse(URL url) {
		String css;
		try {
			css = COMENTARIO.matcher(IOUtils.toString(url, "UTF-8")).replaceAll("");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		HojaDeEstilos hoja = new HojaDeEstilos();
		Matcher regla = REGLA.matcher(css);
		while (regla.find()) {
			for (String selector : regla.group(1).split(",")) {
				String nombre = selector.trim().replaceFirst("^\\.", "");
				// A new name gets a fresh Estilo that only setEstilo below stores; a repeated name
				// is extended, with later values winning.
				Estilo estilo = hoja.getEstilo(nombre);
				for (String declaracion : regla.group(2).split(";")) {
					// A limit of 2 keeps colons inside values; pieces without a colon, such as the
					// blank one after the last semicolon, are skipped.
					String[] partes = declaracion.split(":", 2);
					if (partes.length == 2) {
						estilo.setPropiedad(partes[0].trim(), partes[1].trim());
					}
				}
				hoja.setEstilo(nombre, estilo);
			}
		}
		return hoja;
	}
}
