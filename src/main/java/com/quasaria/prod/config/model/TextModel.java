/*
 * Stores the maximum text length. It starts at 0, which makes the field refuse every insert until
 * set.
 */
package com.quasaria.prod.config.model;

import com.quasaria.config.ComponentKey;

public class TextModel extends ComponentModel implements ITextModel {

	private int maxLength;

	public TextModel(ComponentKey key) {
		super(key);
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
}
