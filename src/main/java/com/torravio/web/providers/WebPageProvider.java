/*
 * Source of pages by path, used to resolve includes during validation.
 */
package com.torravio.web.providers;

import com.torravio.webpages.WebPage;

public interface WebPageProvider {

	WebPage getWebPage(String path) throws Exception;
}
