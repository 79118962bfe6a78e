package com.quasaria.prod.config.model;

/**
 * A combo model shown as one radio button per choice.
 */
public interface IRadioGroupModel extends IComboModel {
}
