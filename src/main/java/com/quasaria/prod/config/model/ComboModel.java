/*
 * Keeps the choices in a Vector in addChoice order, and getChoices returns that same Vector, not a
 * copy.
 */
package com.quasaria.prod.config.model;

import java.util.Vector;

import com.quasaria.config.ComponentKey;
import com.quasaria.prod.config.QuasariaComboItem;

public class ComboModel extends ComponentModel implements IComboModel {

	private Vector choices = new Vector();

	public ComboModel(ComponentKey key) {
		super(key);
	}

	public void addChoice(QuasariaComboItem item) {
		choices.add(item);
	}

	public Vector getChoices() {
		return choices;
	}
}
