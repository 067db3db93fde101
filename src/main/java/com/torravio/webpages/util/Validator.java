package com.torravio.webpages.util;

import com.torravio.webpages.WebPage;

import java.util.Collection;

/**
 * A check of web pages, registered as a service.
 */
public interface Validator {

	/**
	 * @param page the page as its file holds it, where fixes go
	 * @param fullPage the page with its includes in place
	 */
	Collection<ValidationMessage> validate(WebPage page, WebPage fullPage);
}
