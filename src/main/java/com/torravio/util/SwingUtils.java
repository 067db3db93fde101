package com.torravio.util;

import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Keeps the value of each component (a button's selection, a text field's text) under its name in
 * the user's preferences for a class.
 */
public class SwingUtils {

	/**
	 * @return the user's preferences kept for clase
	 */
	static Preferences getPreferencias(Class clase) {
		return Preferences.userNodeForPackage(clase).node(clase.getSimpleName());
	}

	public static void save(Class clase, JComponent[] componentes) {
		Preferences preferencias = getPreferencias(clase);
		for (JComponent componente : componentes) {
			if (componente instanceof AbstractButton) {
				preferencias.putBoolean(componente.getName(), ((AbstractButton) componente).isSelected());
			} else if (componente instanceof JTextComponent) {
				preferencias.put(componente.getName(), ((JTextComponent) componente).getText());
			}
		}
	}

	public static void load(Class clase, JComponent[] componentes) {
		Preferences preferencias = getPreferencias(clase);
		for (JComponent componente : componentes) {
			if (componente instanceof AbstractButton) {
				AbstractButton boton = (AbstractButton) componente;
				boton.setSelected(preferencias.getBoolean(boton.getName(), boton.isSelected()));
			} else if (componente instanceof JTextComponent) {
				JTextComponent texto = (JTextComponent) componente;
				texto.setText(preferencias.get(texto.getName(), texto.getText()));
			}
		}
	}
}
