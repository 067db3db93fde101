/*
 * Supplies pages by parsing the file at the given path, so each page keeps its absolute path.
 */
package com.torravio.web.providers;

import com.torravio.webpages.WebPage;
import com.torravio.webpages.WebPageXml;

/**
 * Reads the pages from disk.
 */
public class HardDiskWebPageProvider implements WebPageProvider {

	@Override
	public WebPage getWebPage(String path) throws Exception {
		return WebPageXml.parse(path);
	}
}
