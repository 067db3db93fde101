package com.torravio.css;

import java.awt.Font;
import java.awt.font.FontRenderContext;

import org.apache.commons.lang.StringUtils;

public class FontWidths {

	private static final FontRenderContext CONTEXTO = new FontRenderContext(null, true, true);

	/**
	 * @return the pixels that chars characters take in that font, measured on the digit zero as
	 * the CSS ch unit is
	 */
	public static int getWidth(String family, int size, int chars) {
		Font font = new Font(family, Font.PLAIN, size);
		return (int) Math.ceil(font.getStringBounds(StringUtils.repeat("0", chars), CONTEXTO).getWidth());
	}
}
