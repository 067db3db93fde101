/*
 * Tests four form fixes: title, account labels, data widths and tab list positions. Each test
 * writes form XML to a temporary file, parses it, runs a fix, then writes it back with toXml in
 * ISO-8859-1 and parses it again before checking the result. Most tests also check that running a
 * fix a second time reports no change.
 */
package com.torravio.arreglos.formulario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.TorraVio.xml.Formas.Datos;
import com.TorraVio.xml.Formas.Etiqueta;
import com.TorraVio.xml.Formas.Formulario;
import com.TorraVio.xml.Formas.ListaTabs;
import com.TorraVio.xml.Parser.ParserFormulario;
import com.torravio.css.FontWidths;

import java.io.File;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each fix on a form read from a file and written back, as the batch does.
 */
public class ArreglosFormularioTest {

	/**
	 * The rule gives each test its own folder, removed afterwards, and newFile makes a unique file
	 * per call, so leer and releer can be called any number of times.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private Formulario leer(String formulario) throws Exception {
		File archivo = carpeta.newFile();
		// The declaration tells the parser the ISO-8859-1 encoding used to write the file, so
		// accented test text such as é is read back intact.
		FileUtils.writeStringToFile(archivo, "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" + formulario, "ISO-8859-1");
		return ParserFormulario.parse(archivo.getAbsolutePath());
	}

	/**
	 * Writes the form as the batch does and reads it again.
	 */
	private Formulario releer(Formulario formulario) throws Exception {
		File archivo = carpeta.newFile();
		// Encoding with the same charset as leer lets the round trip keep accented characters,
		// which the title test checks.
		FileUtils.writeByteArrayToFile(archivo, formulario.toXml().getBytes("ISO-8859-1"));
		return ParserFormulario.parse(archivo.getAbsolutePath());
	}

	/**
	 * Returns the element at zero-based position indice among those of the given class, in
	 * iterator order; for example, indice 2 skips two elements and returns the third. Too few
	 * elements ends in NoSuchElementException from next.
	 */
	private <T> T elemento(Formulario formulario, Class<T> clase, int indice) {
		Iterator i = formulario.iterator(clase);
		for (int n = 0; n < indice; n++) {
			i.next();
		}
		return clase.cast(i.next());
	}

	@Test
	public void tituloDeLaPrimeraEtiquetaEtiqLYLoDemasSeConserva() throws Exception {
		Formulario formulario = leer("<Formulario texto=\"saldo\" subs=\"4\" otro=\"x\"><Fila><Etiqueta estilo=\"Etiq\" texto=\"No\"/>"
				+ "<Etiqueta estilo=\"EtiqL\" texto=\"SALDO DE CUENTA\"/><Raro a=\"é\">texto</Raro></Fila>"
				+ "<Fila><Etiqueta estilo=\"etiql\" texto=\"OTRO\"/></Fila></Formulario>");
		// The title comes from the first EtiqL label, with each word capitalized: "SALDO DE
		// CUENTA" becomes "Saldo De Cuenta".
		assertTrue(new ArregloTitulo().arreglar(formulario));
		formulario = releer(formulario);
		assertEquals("Saldo De Cuenta", formulario.getTexto());
		// Attributes and elements the fix does not handle must survive the write and reread.
		assertTrue(formulario.toXml().contains("otro=\"x\""));
		assertTrue(formulario.toXml().contains("<Raro a=\"é\">texto</Raro>"));
		// The title now matches, so a second run returns false.
		assertFalse(new ArregloTitulo().arreglar(formulario));

		Formulario sinEtiqL = leer("<Formulario texto=\"saldo\"><Fila><Etiqueta estilo=\"Etiq\" texto=\"X\"/></Fila></Formulario>");
		assertFalse(new ArregloTitulo().arreglar(sinEtiqL));
		assertEquals("saldo", sinEtiqL.getTexto());
	}

	@Test
	public void etiquetasDeCuentaEnLasDosPrimerasFilas() throws Exception {
		String filas = "<Fila><Etiqueta estilo=\"Etiq\" texto=\"Nro. de cuenta:\"/></Fila><Fila><Etiqueta estilo=\"Etiq\" texto=\"CUENTA\"/>"
				+ "<Etiqueta estilo=\"Etiq\" texto=\"Saldo:\"/></Fila><Fila><Etiqueta estilo=\"Etiq\" texto=\"Cuenta:\"/></Fila></Formulario>";
		Formulario formulario = leer("<Formulario subs=\"6\">" + filas);
		// With subs 6, labels in the first two rows that name the account change to "Préstamo",
		// keeping the colon. "Saldo:" stays, and so does "Cuenta:" in the third row.
		assertTrue(new ArregloEtiquetas().arreglar(formulario));
		formulario = releer(formulario);
		assertEquals("Préstamo:", elemento(formulario, Etiqueta.class, 0).getTexto());
		assertEquals("Préstamo", elemento(formulario, Etiqueta.class, 1).getTexto());
		assertEquals("Saldo:", elemento(formulario, Etiqueta.class, 2).getTexto());
		assertEquals("Cuenta:", elemento(formulario, Etiqueta.class, 3).getTexto());

		Formulario otroProducto = leer("<Formulario subs=\"7\">" + filas);
		// With subs 7 no label changes.
		assertFalse(new ArregloEtiquetas().arreglar(otroProducto));
		assertEquals("Nro. de cuenta:", elemento(otroProducto, Etiqueta.class, 0).getTexto());
	}

	@Test
	public void anchoDatosEnPixelesUnaSolaVez() throws Exception {
		Formulario formulario = leer("<Formulario><Fila><Datos estilo=\"Datos\" ancho=\"10\"/><Datos estilo=\"SinEstilo\"/>"
				+ "<AreaTexto estilo=\"Datos\" ancho=\"30\" alto=\"4\"/><AreaTexto estilo=\"Datos\" ancho=\"5\" alto=\"2\"/>"
				+ "<Combo estilo=\"Datos\" ancho=\"3\"/></Fila></Formulario>");
		assertTrue(new ArregloAnchoDatos().arreglar(formulario));
		formulario = releer(formulario);
		Datos datos = elemento(formulario, Datos.class, 0);
		// A width of 10 characters becomes pixels for Verdana 12, and ancho is set to "0" so that
		// a later run does not convert it again.
		assertEquals(FontWidths.getWidth("Verdana", 12, 10), datos.getW());
		assertEquals("0", datos.getAncho());
		// A style the sheet lacks takes Verdana 11, and no width at all 20 characters.
		assertEquals(FontWidths.getWidth("Verdana", 11, 20), elemento(formulario, Datos.class, 1).getW());
		// A text area with alto 4 gets height 12 * 4 + 2 = 50.
		assertEquals(12 * 4 + 2, elemento(formulario, Datos.class, 2).getH());
		assertEquals(25, elemento(formulario, Datos.class, 3).getH());
		// The Combo keeps its character width.
		assertEquals("3", elemento(formulario, Datos.class, 4).getAncho());

		String arreglado = formulario.toXml();
		// After one run nothing is left to change, so the XML is byte for byte the same.
		assertFalse(new ArregloAnchoDatos().arreglar(formulario));
		assertEquals(arreglado, formulario.toXml());
	}

	@Test
	public void posicionDeLasListas() throws Exception {
		Formulario formulario = leer("<Formulario><Fila><ListaTabs estilo=\"ltabs\" target=\"5\"/><ListaForms estilo=\"LTabsIzq\"/>"
				+ "<ListaTabs estilo=\"LTabsC\" target=\"12\"/><ListaTabs estilo=\"Otro\" target=\"10\"/></Fila></Formulario>");
		// Style ltabs, in lower case, becomes Tabs with position D and target 5 comes out as 10.
		// LTabsIzq gives I, LTabsC gives C and keeps target 12, and style Otro is untouched.
		assertTrue(new ArregloPosicionTabs().arreglar(formulario));
		String xml = releer(formulario).toXml();
		assertTrue(xml.contains("<ListaTabs estilo=\"Tabs\" posicionTextos=\"D\" target=\"10\"/>"));
		assertTrue(xml.contains("<ListaForms estilo=\"Tabs\" posicionTextos=\"I\" target=\"10\"/>"));
		assertTrue(xml.contains("<ListaTabs estilo=\"Tabs\" posicionTextos=\"C\" target=\"12\"/>"));
		assertTrue(xml.contains("<ListaTabs estilo=\"Otro\" target=\"10\"/>"));
		// The in-memory form is already fixed, so the per-element static fix reports no change for
		// the chosen element.
		assertFalse(ArregloPosicionTabs.arreglarPosicionLT(elemento(formulario, ListaTabs.class, 2)));
	}
}
