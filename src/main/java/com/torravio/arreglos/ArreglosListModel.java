/*
 * Builds the list of available fixes for a Swing list: validators from Servicios.load sorted by
 * class name, followed by ArregloFormulario instances in the order they are loaded. Each element
 * is handed out wrapped in an Item that shows its class name.
 */
package com.torravio.arreglos;

import com.torravio.util.Servicios;
import com.torravio.webpages.util.Validator;

import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.AbstractListModel;

public class ArreglosListModel extends AbstractListModel {

    private List arreglos = new LinkedList();

    public ArreglosListModel() {
        // The comparator looks only at class names, so a second validator of an already present
        // class is dropped from the set.
        Collection sorted = new TreeSet(new Comparator<Validator>() {

            @Override
            public int compare(Validator o1, Validator o2) {
                return o1.getClass().getName().compareTo(o2.getClass().getName());
            }
        });
        sorted.addAll(Servicios.load(Validator.class));
        arreglos.addAll(sorted);
        arreglos.addAll(Servicios.load(ArregloFormulario.class));
    }

    @Override
    public int getSize() {
        return arreglos.size();
    }

    @Override
    public Object getElementAt(int index) {
        return new Item(arreglos.get(index));
    }

    public static class Item {

        private final Object value;

        public Item(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Main.arreglosValueChanged looks for "SpellValidator" in this text to decide whether
            // to show the phrase panel.
            return value.getClass().getName();
        }
    }
}
