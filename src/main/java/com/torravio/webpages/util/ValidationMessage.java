package com.torravio.webpages.util;

import com.torravio.webpages.WebElement;
import com.torravio.webpages.WebPage;

/**
 * What a validator found on a page. It can be fixed only where a subclass says so.
 */
public class ValidationMessage {

	public enum Severity {
		ERROR
	}

	private final Validator validator;
	private final String text;
	private final Severity severity;

	/**
	 * @param validator who found it, may be null
	 * @param element where it stands, may be null; the text tells it
	 * @param page the page it is on, may be null
	 */
	public ValidationMessage(Validator validator, String text, WebElement element, WebPage page, Severity severity) {
		this.validator = validator;
		this.text = text;
		this.severity = severity;
	}

	public Validator getValidator() {
		return validator;
	}

	public Severity getSeverity() {
		return severity;
	}

	public boolean isFixable() {
		return false;
	}

	public void fix() {
	}

	@Override
	public String toString() {
		return text;
	}
}
