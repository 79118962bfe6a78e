/*
 * Model adding the maximum length the text field lets typing reach.
 */
package com.quasaria.prod.config.model;

public interface ITextModel extends IComponentModel {

	int getMaxLength();

	void setMaxLength(int maxLength);
}
