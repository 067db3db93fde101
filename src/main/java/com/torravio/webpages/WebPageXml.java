package com.torravio.webpages;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

public class WebPageXml {

	/**
	 * @return the page in the file, under the file's absolute path
	 */
	public static WebPage parse(String path) throws Exception {
		File file = new File(path);
		return new WebPage(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file), file.getAbsolutePath());
	}
}
