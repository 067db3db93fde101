package com.torravio.webpages.util;

import com.torravio.web.providers.WebPageProvider;
import com.torravio.webpages.WebPage;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ValidationUtils {

	/**
	 * @return a copy of the page where each include, &lt;include src="other.wpx"/&gt; with src
	 * relative to the page, stands replaced by the content of the page it names
	 */
	public static WebPage getFullWebPage(WebPage page, WebPageProvider provider) throws Exception {
		Document full = (Document) page.getDocument().cloneNode(true);
		NodeList includes = full.getElementsByTagName("include");
		while (includes.getLength() > 0) {
			Element include = (Element) includes.item(0);
			File src = new File(new File(page.getURI()).getParentFile(), include.getAttribute("src"));
			WebPage included = getFullWebPage(provider.getWebPage(src.getPath()), provider);
			Node content = full.importNode(included.getElement(), true);
			while (content.hasChildNodes()) {
				include.getParentNode().insertBefore(content.getFirstChild(), include);
			}
			include.getParentNode().removeChild(include);
		}
		return new WebPage(full, page.getURI());
	}

	/**
	 * @param fixed whether the fixable messages were fixed
	 * @return an HTML page with the messages of each page
	 */
	public static String generateReport(Map<String, Collection<ValidationMessage>> messages, boolean fixed) {
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>Report</title></head><body>\n");
		for (Map.Entry<String, Collection<ValidationMessage>> entry : new TreeMap<>(messages).entrySet()) {
			html.append("<h2>").append(StringEscapeUtils.escapeHtml(entry.getKey())).append("</h2>\n<ul>\n");
			for (ValidationMessage message : entry.getValue()) {
				html.append("<li>").append(message.getSeverity());
				if (message.getValidator() != null) {
					html.append(" ").append(message.getValidator().getClass().getName());
				}
				if (message.isFixable()) {
					html.append(fixed ? " (fixed)" : " (can be fixed)");
				}
				html.append("<pre>").append(StringEscapeUtils.escapeHtml(message.toString())).append("</pre></li>\n");
			}
			html.append("</ul>\n");
		}
		return html.append("</body></html>\n").toString();
	}
}
