/*
 * Base of a group's component factory: keeps the registered keys and their ids, builds the plain
 * models that a subclass configures in createModel, and wraps a model in its Swing component.
 */
package com.quasaria.prod.config.factory;

import java.util.HashMap;
import java.util.Map;

import com.quasaria.config.ComponentKey;
import com.quasaria.prod.config.QuasariaBaseComponent;
import com.quasaria.prod.config.model.ComboModel;
import com.quasaria.prod.config.model.IComponentModel;
import com.quasaria.prod.config.model.IRadioGroupModel;
import com.quasaria.prod.config.model.ISliderModel;
import com.quasaria.prod.config.model.ITextModel;
import com.quasaria.prod.config.model.IComboModel;
import com.quasaria.prod.config.model.RadioGroupModel;
import com.quasaria.prod.config.model.SliderModel;
import com.quasaria.prod.config.model.TextModel;

public abstract class ProductComponentFactory {

	/**
	 * ComponentKey to the Integer id that put registered for it.
	 */
	protected Map keyMap = new HashMap();

	/**
	 * The group and name (monitor, NCP) are already part of every key that a subclass puts.
	 */
	protected ProductComponentFactory(String group, String name) {
	}

	protected void put(String key, int id) {
		keyMap.put(new ComponentKey(key), Integer.valueOf(id));
	}

	public QuasariaBaseComponent create(String key) {
		IComponentModel model = createModel(new ComponentKey(key));
		return model == null ? null : new QuasariaBaseComponent(model);
	}

	protected ITextModel createText(ComponentKey key) {
		return new TextModel(key);
	}

	protected IRadioGroupModel createRadio(ComponentKey key) {
		return new RadioGroupModel(key);
	}

	protected IComboModel createCombo(ComponentKey key) {
		return new ComboModel(key);
	}

	protected ISliderModel createSlider(ComponentKey key) {
		return new SliderModel(key);
	}

	protected void setOID(IComponentModel model, String suffix) {
		model.setOID(getBaseOID() + suffix);
	}

	public abstract IComponentModel createModel(ComponentKey key);

	public abstract String getBaseOID();
}
