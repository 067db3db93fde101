/*
 * Normalizes tab lists and form lists. The styles LTabs, LTabsC and LTabsIzq, in any case, become
 * the style Tabs with text position D, C or I, and a target below 10 is raised to "10". arreglar
 * applies this to every ListaTabs and then to every ListaForms, through two static methods that
 * follow the same rules.
 */
package com.torravio.arreglos.formulario;

import com.TorraVio.xml.Formas.Formulario;
import com.TorraVio.xml.Formas.ListaForms;
import com.TorraVio.xml.Formas.ListaTabs;
import com.torravio.arreglos.ArregloFormulario;

import java.util.Iterator;

public class ArregloPosicionTabs implements ArregloFormulario {


	@Override
	public boolean arreglar(Formulario f) {
		boolean arreglado = false;
		// obtengo lista con todos los ListaTabs del formulario
		Iterator<ListaTabs> iLT = f.iterator(ListaTabs.class);
		while (iLT.hasNext()) {
			ListaTabs elementoLT = iLT.next();
			arreglado |= arreglarPosicionLT(elementoLT);
		}
		// obtengo lista con todos los ListaForms del formulario
		Iterator<ListaForms> iLF = f.iterator(ListaForms.class);
		while (iLF.hasNext()) {
			ListaForms elementoLF = iLF.next();
			arreglado |= arreglarPosicionLF(elementoLF);
		}
		return arreglado;
	}
	
	
	public static boolean arreglarPosicionLT(ListaTabs elemento) {
		boolean arreglado = false;
		String estilo = elemento.getEstilo(); 
		// The "0" prefix lets an empty target parse as 0, which is then raised to 10; "8" is read
		// as "08", that is 8.
		int textoSize = Integer.parseInt("0" + elemento.getTarget(), 10);

		boolean cambiarEstilo = true;
		if (estilo.equalsIgnoreCase("LTabs")) {
			elemento.setPosicionTextos("D");
		} else if (estilo.equalsIgnoreCase("LTabsC")) {
			elemento.setPosicionTextos("C");
		} else if (estilo.equalsIgnoreCase("LTabsIzq")) {
			elemento.setPosicionTextos("I");
		} else {
			// Any other style keeps both its style and its text position.
			cambiarEstilo = false;
		}
		if (cambiarEstilo) {
			elemento.setEstilo("Tabs");
			arreglado = true;
		}
		if (textoSize < 10) {
			elemento.setTarget("10");
			arreglado = true;
		}
		return arreglado;
	}

	public static boolean arreglarPosicionLF(ListaForms elemento) {
		boolean arreglado = false;
		String estilo = elemento.getEstilo(); 
		// Parsed the same way as for ListaTabs, so an empty target counts as 0.
		int textoSize = Integer.parseInt("0" + elemento.getTarget(), 10);

		boolean cambiarEstilo = true;
		if (estilo.equalsIgnoreCase("LTabs")) {
			elemento.setPosicionTextos("D");
		} else if (estilo.equalsIgnoreCase("LTabsC")) {
			elemento.setPosicionTextos("C");
		} else if (estilo.equalsIgnoreCase("LTabsIzq")) {
			elemento.setPosicionTextos("I");
		} else {
			cambiarEstilo = false;
		}
		if (cambiarEstilo) {
			elemento.setEstilo("Tabs");
			arreglado = true;
		}
		if (textoSize < 10) {
			elemento.setTarget("10");
			arreglado = true;
		}
		return arreglado;
	}
}
