/*
 * Checks that getFullWebPage replaces include elements with the content of the included files read
 * from disk. It also resolves nested includes relative to the folder of the file that contains
 * them. The original page must stay unchanged.
 */
package com.torravio.webpages.util;

import static org.junit.Assert.assertEquals;

import com.torravio.web.providers.HardDiskWebPageProvider;
import com.torravio.webpages.WebPage;
import com.torravio.webpages.WebPageXml;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Text;

public class ValidationUtilsTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * Trimming ignores whitespace around each text node's data.
	 */
	private static List<String> frases(WebPage pagina) {
		List<String> frases = new LinkedList<>();
		for (Text texto : pagina.getTexts()) {
			frases.add(texto.getData().trim());
		}
		return frases;
	}

	@Test
	public void paginaCompletaConSusIncludesDesdeElDisco() throws Exception {
		File pagina = new File(carpeta.getRoot(), "sub/pagina.wpx");
		FileUtils.writeStringToFile(pagina, "<pagina><include src=\"cabecera.wpx\"/><p>Bienbenido</p></pagina>", "UTF-8");
		FileUtils.writeStringToFile(new File(carpeta.getRoot(), "sub/cabecera.wpx"),
				"<pagina><h1>Banco</h1><include src=\"../pie.wpx\"/></pagina>", "UTF-8");
		FileUtils.writeStringToFile(new File(carpeta.getRoot(), "pie.wpx"), "<pagina>\n  <p>Pie</p>\n</pagina>", "UTF-8");
		WebPage webPage = WebPageXml.parse(pagina.getPath());

		WebPage completa = ValidationUtils.getFullWebPage(webPage, new HardDiskWebPageProvider());
		// Included content takes the include's place, nested depth first: the header, then its
		// footer, then the page's own text.
		assertEquals(List.of("Banco", "Pie", "Bienbenido"), frases(completa));
		assertEquals(0, completa.getDocument().getElementsByTagName("include").getLength());
		assertEquals(pagina.getAbsolutePath(), completa.getURI());
		// The original page still has only its own text and its include.
		assertEquals(List.of("Bienbenido"), frases(webPage));
		assertEquals(1, webPage.getDocument().getElementsByTagName("include").getLength());
	}
}
