/*
 * Model adding the integer range that the JSlider editor is built from.
 */
package com.quasaria.prod.config.model;

public interface ISliderModel extends IComponentModel {

	int getMinValue();

	void setMinValue(int min);

	int getMaxValue();

	void setMaxValue(int max);
}
