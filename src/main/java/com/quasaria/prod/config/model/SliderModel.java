/*
 * Stores the slider bounds without checks. Both start at 0, so an unset model gives a 0-0 slider.
 */
package com.quasaria.prod.config.model;

import com.quasaria.config.ComponentKey;

public class SliderModel extends ComponentModel implements ISliderModel {

	private int min;

	private int max;

	public SliderModel(ComponentKey key) {
		super(key);
	}

	public int getMinValue() {
		return min;
	}

	public void setMinValue(int min) {
		this.min = min;
	}

	public int getMaxValue() {
		return max;
	}

	public void setMaxValue(int max) {
		this.max = max;
	}
}
