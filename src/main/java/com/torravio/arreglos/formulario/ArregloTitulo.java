/*
 * Sets the form's title from the first label styled EtiqL, in any case, lowercased and then
 * capitalized word by word, and reports a change only when the title was different.
 */
package com.torravio.arreglos.formulario;

import com.TorraVio.xml.Formas.Etiqueta;
import com.TorraVio.xml.Formas.Formulario;
import com.torravio.arreglos.ArregloFormulario;

import java.util.Iterator;

import org.apache.commons.lang.WordUtils;

public class ArregloTitulo implements ArregloFormulario {

	private final static boolean PRINT_SQL = false;

	@Override
	@SuppressWarnings("unchecked")
	public boolean arreglar(Formulario formulario) {
		boolean arreglado = false;
		Iterator<Etiqueta> i = formulario.iterator(Etiqueta.class);
		String titulo = null;
		while (i.hasNext()) {
			Etiqueta etiqueta = i.next();
			if (etiqueta.getEstilo().equalsIgnoreCase("EtiqL")) {
				// For example, "DATOS DEL CLIENTE" becomes "Datos Del Cliente".
				titulo = WordUtils.capitalize(etiqueta.getTexto().toLowerCase());
				break;
			}
		}
		//Rectificar el título si no coincide con la etiqueta encontrada
		if (titulo != null && !formulario.getTexto().equals(titulo)) {
			formulario.setTexto(titulo);
			arreglado = true;
		}
		return arreglado;
	}
}
