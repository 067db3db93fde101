package com.torravio.util;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;

import org.apache.commons.lang.StringUtils;

public class ListaArchivos {

	/**
	 * Lets the user pick several files and folders, starting in the last folder used for clase.
	 * @return every chosen file whose name ends in one of terminaciones, searching chosen folders
	 * and their subfolders; null when the user cancels
	 */
	public static Collection<File> getLista(Class clase, String[] terminaciones) {
		Preferences preferencias = SwingUtils.getPreferencias(clase);
		JFileChooser jfc = new JFileChooser(preferencias.get("carpeta", null));
		jfc.setMultiSelectionEnabled(true);
		jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		if (jfc.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		preferencias.put("carpeta", jfc.getCurrentDirectory().getAbsolutePath());
		Collection<File> lista = new LinkedList<>();
		agregar(jfc.getSelectedFiles(), terminaciones, lista);
		return lista;
	}

	private static void agregar(File[] archivos, String[] terminaciones, Collection<File> lista) {
		for (File archivo : archivos) {
			if (archivo.isDirectory()) {
				agregar(archivo.listFiles(), terminaciones, lista);
			} else if (StringUtils.endsWithAny(archivo.getName(), terminaciones)) {
				lista.add(archivo);
			}
		}
	}
}
