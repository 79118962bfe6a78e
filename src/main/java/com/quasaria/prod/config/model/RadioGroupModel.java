/*
 * Combo model whose type alone makes the component build radio buttons.
 */
package com.quasaria.prod.config.model;

import com.quasaria.config.ComponentKey;

public class RadioGroupModel extends ComboModel implements IRadioGroupModel {

	public RadioGroupModel(ComponentKey key) {
		super(key);
	}
}
