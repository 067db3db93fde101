/*
 * Parses the XML file at path with a default DOM builder and wraps its document as a Formulario.
 */
package com.TorraVio.xml.Parser;

import com.TorraVio.xml.Formas.Formulario;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

public class ParserFormulario {

	public static Formulario parse(String path) throws Exception {
		return new Formulario(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)));
	}
}
