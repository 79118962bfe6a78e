package com.quasaria.prod.config.model;

import java.util.Vector;

import com.quasaria.prod.config.QuasariaComboItem;

public interface IComboModel extends IComponentModel {

	void addChoice(QuasariaComboItem item);

	/**
	 * The QuasariaComboItem choices in the order they were added.
	 */
	Vector getChoices();
}
