package com.torravio.arreglos;

import com.TorraVio.xml.Formas.Formulario;

/**
 * <p>
 * Encapsula la forma de arreglar un {@link Formulario}
 * </p>
 */
public interface ArregloFormulario {

    /**
     * <p>
     * Arregla el formulario pasado como parametro
     * </p>
     * @param formulario NOT NULL
     * @return true si hubo algun arreglo
     */
    boolean arreglar(Formulario formulario);

}
