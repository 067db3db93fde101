/*
 * Renames an account-number label near the top of a form to the kind of product given by the
 * form's subs code, and keeps a trailing colon if the label had one.
 */
package com.torravio.arreglos.formulario;

import com.TorraVio.xml.Formas.Etiqueta;
import com.TorraVio.xml.Formas.Formulario;
import com.torravio.arreglos.ArregloFormulario;

import java.util.Iterator;
import java.util.regex.Pattern;

public class ArregloEtiquetas implements ArregloFormulario {
	
	/**
	 * After lowercasing and trimming, this matches labels such as "cuenta", "nro. de cuenta:" or
	 * "número de cuenta".
	 */
	private static final Pattern cuenta = Pattern.compile("^(nro\\.|número)?(\\s*de)?\\s*cuenta\\s*:?$");

	@Override
	@SuppressWarnings("unchecked")
	public boolean arreglar(Formulario formulario) {
		boolean arreglado = false;
		Iterator<Etiqueta> i = formulario.iterator(Etiqueta.class);
		while (i.hasNext()) {
			Etiqueta etiqueta = i.next();
			// Aplicamos no más al inicio del formulario.
			if (etiqueta.getFilaMadre().getPosicion() <= 2 && cuenta.matcher(etiqueta.getTexto().toLowerCase().trim()).matches()) {
				//Ponemos el nombre del producto si lo conociéramos,
				//Por el momento sólo cubrimos para los más usados
				String dosPuntos = etiqueta.getTexto().contains(":") ? ":" : "";
				// Codes other than 4, 5, 6, 9 and 11 leave the label unchanged and do not mark the
				// form as fixed.
				switch (Integer.parseInt(formulario.getSubs())) {
					case 4 : etiqueta.setTexto("Cuenta" + dosPuntos); arreglado = true; break;
	            	case 5 : etiqueta.setTexto("Certificado" + dosPuntos); arreglado = true; break;
	            	case 6 : etiqueta.setTexto("Préstamo" + dosPuntos); arreglado = true; break;
	            	case 9 : etiqueta.setTexto("Garantía" + dosPuntos); arreglado = true; break;
	            	case 11: etiqueta.setTexto("Inversión" + dosPuntos); arreglado = true; break;
				}
			}
		}
		
		return arreglado;
	}
}
