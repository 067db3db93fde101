/*
 * Converts the widths of plain data fields and text areas in a form into pixel sizes. arreglar
 * passes each plain Datos and AreaTexto to arreglarAncho. That method reads the font size and
 * family from the element's style, turns a width given in characters into pixels through
 * FontWidths, and, for text areas, turns the line count into a height. The result of each element
 * is OR-ed into the form's result.
 */
package com.torravio.arreglos.formulario;

import com.TorraVio.xml.Formas.AreaTexto;
import com.TorraVio.xml.Formas.Boton;
import com.TorraVio.xml.Formas.Combo;
import com.TorraVio.xml.Formas.Datos;
import com.TorraVio.xml.Formas.Formulario;
import com.torravio.arreglos.ArregloFormulario;
import com.torravio.css.FontWidths;
import com.torravio.css.HojaDeEstilos;
import com.torravio.css.ParserCSS;

import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

public class ArregloAnchoDatos implements ArregloFormulario {
	
	/**
	 * Parsed once when the class loads, from a classpath resource found through the thread's
	 * context class loader, and shared by every call.
	 */
	public static HojaDeEstilos hojaDeEstilos = ParserCSS.parse(Thread.currentThread().getContextClassLoader().getResource("com/torravio/web/css/estilo.css"));

	@Override
	@SuppressWarnings("unchecked")
	public boolean arreglar(Formulario formulario) {
		boolean arreglado = false;
		Iterator<Datos> i = formulario.iterator(Datos.class);
		while (i.hasNext()) {
			Datos datos = i.next();
			// The class must match exactly, so subclasses of Datos other than AreaTexto are
			// skipped.
			if (datos.getClass().equals(Datos.class) || datos.getClass().equals(AreaTexto.class)) {
				arreglado |= arreglarAncho(datos);
			}
		}
		return arreglado;
	}

	public static boolean arreglarAncho(Datos datos) {
		String fontSizeString = hojaDeEstilos.getEstilo(datos.getEstilo()).getPropiedad("font-size");
		// A value such as "14px" becomes 14; with no font-size in the style, 11 is used.
		int fontSize = StringUtils.isEmpty(fontSizeString) ? 11 : Integer.parseInt(fontSizeString.replaceAll("px", ""));
		String fontFamilyString = hojaDeEstilos.getEstilo(datos.getEstilo()).getPropiedad("font-family");
		String fontFamily = StringUtils.isEmpty(fontFamilyString) ? "Verdana" : fontFamilyString;
			
		// Ancho en número máximo de caracteres 
		int ancho = Integer.parseInt(datos.getAncho());
		int w = datos.getW();
		int h = datos.getH();
		// A nonzero character count wins over any stored pixel width, so W is cleared here and
		// recomputed below.
		if (ancho != 0) {
			datos.setW(0);
		}
		if (ancho == 0 && datos.getW() == 0) {
			if (!datos.getClass().equals(Boton.class) && !datos.getClass().equals(Combo.class)) {
				ancho = 20;
			} else {
				Boton boton = (Boton) datos;
				// Número de caracteres del texto del botón
				ancho = boton.getDatos().length();
			}
		}
		if (datos.getW() == 0) {
			datos.setW(FontWidths.getWidth(fontFamily, fontSize, ancho));
			datos.setAncho(""); // Quitamos el ancho en número de caracteres ya que se transformó a ancho en pixeles
		}

		boolean cambio = false;
		if (datos.getClass().equals(AreaTexto.class)) {
			AreaTexto areaTexto = (AreaTexto)datos;
			int alto = Integer.parseInt(areaTexto.getAlto());
			if (alto == 1 && areaTexto.getH() != 0)
				areaTexto.setH(areaTexto.getH() > 0 ? areaTexto.getH() : 0);
			else if (alto == 2 && areaTexto.getH() == 0) {
				areaTexto.setH(25);
			} else if (alto == 2 && areaTexto.getH() == 25 ) {
				// Ya tiene el alto correcto
			} else if (alto > 2 && areaTexto.getH() == 0) {
				// For example, 4 lines at font size 11 give 11 * 4 + 2 = 46 pixels.
				datos.setH(fontSize * alto + 2);
			} else if (alto != 0 || areaTexto.getH() == 0) {
				// With alto already cleared to 0, a height set by an earlier fix stays.
				areaTexto.setH(25);
			}
			// Resetting alto to "0" counts as a change even when no size moved.
			if (!areaTexto.getAlto().equals("0")) {
				areaTexto.setAlto("0");
				cambio = true;
			}
		}

		// Once a width was converted, ancho is "" and differs from the number, so the result is
		// true: ancho "0" with W 0 becomes 20 characters, and "20" is not "". With ancho "0" and W
		// already set, only a height or alto change makes it true.
		return !String.valueOf(ancho).equals(datos.getAncho()) || w != datos.getW() || h != datos.getH() || cambio;
	}
}
