package com.quasaria.prod.config;

/**
 * One choice of a combo or radio group: the label shown and the value it stands for.
 */
public class QuasariaComboItem {

	private String label;

	private int value;

	public QuasariaComboItem(String label, int value) {
		this.label = label;
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public String toString() {
		return label;
	}
}
