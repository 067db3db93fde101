/*
 * Collects the trimmed, non-blank texts of each checked page into a shared sorted set, and reports
 * a fixable error wherever a correction is registered under that phrase's hashCode. The phrase set
 * and the correction map are static, so all instances and threads share them. Corrections must
 * therefore be added before validate runs if they are to apply. Only the page's own texts are
 * read, not those of fullPage.
 */
package com.torravio.webpages.util.validators;

import com.torravio.webpages.WebElement;
import com.torravio.webpages.WebPage;
import com.torravio.webpages.util.ValidationMessage;
import com.torravio.webpages.util.Validator;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Gathers the phrases of every page it checks, and reports those that have a correction.
 */
public class SpellValidator implements Validator {

	private static final Set<String> phrases = Collections.synchronizedSet(new TreeSet<String>());

	/**
	 * Corrections by the hashCode of the phrase they correct.
	 */
	private static final Map<Integer, String> replacements = new ConcurrentHashMap<>();

	public static Set<String> getAllPhrases() {
		return phrases;
	}

	public static void addReplacement(int hash, String text) {
		replacements.put(hash, text);
	}

	@Override
	public Collection<ValidationMessage> validate(WebPage page, WebPage fullPage) {
		Collection<ValidationMessage> messages = new LinkedList<>();
		for (final Text text : page.getTexts()) {
			// Trimming makes " Banco " stored and looked up as "Banco".
			final String phrase = text.getData().trim();
			phrases.add(phrase);
			// The lookup is by hashCode, so phrases with equal hashes share a correction.
			final String replacement = replacements.get(phrase.hashCode());
			// A correction equal to its phrase, such as "Su saldo es:" mapped to itself, gives no
			// message.
			if (replacement != null && !replacement.equals(phrase)) {
				// The cast holds because every text under the root element has an element as its
				// parent.
				messages.add(new ValidationMessage(this, phrase + " -> " + replacement, new WebElement((Element) text.getParentNode()), page,
						ValidationMessage.Severity.ERROR) {

					@Override
					public boolean isFixable() {
						return true;
					}

					@Override
					public void fix() {
						// Replaces the trimmed phrase inside the untrimmed text, so the whitespace
						// around it stays; the node belongs to page, the document that is written
						// back.
						text.setData(text.getData().replace(phrase, replacement));
					}
				});
			}
		}
		return messages;
	}
}
