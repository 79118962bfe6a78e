/*
 * Defines the NCP group of configuration components and builds a configured UI model for each one
 * on request. The constructor registers eight component keys, each mapped to an integer id.
 * createModel turns a key back into its id, and createModelFor switches on that id to build a
 * text, radio, combo or slider model with its limits, label and OID suffix. getInstance creates
 * one shared factory on first use, and get forwards a key string to it.
 */
package com.quasaria.prod.config.basecmp.monitor.NCP;

import com.quasaria.config.ComponentKey;
import com.quasaria.prod.config.QuasariaBaseComponent;
import com.quasaria.prod.config.QuasariaComboItem;
import com.quasaria.prod.config.factory.ProductComponentFactory;
import com.quasaria.prod.config.model.IComboModel;
import com.quasaria.prod.config.model.IComponentModel;
import com.quasaria.prod.config.model.IRadioGroupModel;
import com.quasaria.prod.config.model.ISliderModel;
import com.quasaria.prod.config.model.ITextModel;

public class NCP extends ProductComponentFactory {

	/**
	 * Returned by getBaseOID; the OID strings that createModelFor passes to setOID are short
	 * suffixes such as 3.1.1.3.
	 */
	public final static String BASE_OID = "1.3.6.1.4.1.6827.500.11.";

	/**
	 * Stays null until the first getInstance call, which fills it; later calls reuse it.
	 */
	private static NCP INSTANCE;

	/**
	 * Each id below is both the value the constructor registers for a key and a case label in
	 * createModelFor, so the eight values 0 to 7 must stay distinct or two keys would build the
	 * same model.
	 */
	private final static int NcpButtonLedFlashRate_NcpButtonLedControlEntry_NcpButtonLedControl_ComboBox = 0;

	private final static int FrameIP_NcpFrameEntry_NcpFrameInfo_TextField = 1;

	private final static int ConfigName_NcpQuickAccessConfigEntry_NcpQuickAccessConfigInfo_TextField = 2;

	private final static int ConfigIndex_NcpQuickAccessConfigEntry_NcpQuickAccessConfigInfo_Slider = 3;

	private final static int NcpButtonLedState_NcpButtonLedControlEntry_NcpButtonLedControl_RadioGroup = 4;

	private final static int FrameLabel_NcpFrameEntry_NcpFrameInfo_TextField = 5;

	private final static int FrameMask_NcpFrameEntry_NcpFrameInfo_RadioGroup = 6;

	private final static int ButtonLedIndex_NcpButtonLedControlEntry_NcpButtonLedControl_Slider = 7;

	/**
	 * Passes the group monitor and the name NCP to the parent, then registers each key as
	 * monitor.NCP. followed by the constant's own name, mapped to that constant's id; a key left
	 * out here makes createModel return null for it.
	 */
	protected NCP() {
		super("monitor", "NCP");

		this.put("monitor.NCP.NcpButtonLedFlashRate_NcpButtonLedControlEntry_NcpButtonLedControl_ComboBox",
				NcpButtonLedFlashRate_NcpButtonLedControlEntry_NcpButtonLedControl_ComboBox);
		this.put("monitor.NCP.FrameIP_NcpFrameEntry_NcpFrameInfo_TextField",
				FrameIP_NcpFrameEntry_NcpFrameInfo_TextField);
		this
				.put(
						"monitor.NCP.ConfigName_NcpQuickAccessConfigEntry_NcpQuickAccessConfigInfo_TextField",
						ConfigName_NcpQuickAccessConfigEntry_NcpQuickAccessConfigInfo_TextField);
		this
				.put(
						"monitor.NCP.ConfigIndex_NcpQuickAccessConfigEntry_NcpQuickAccessConfigInfo_Slider",
						ConfigIndex_NcpQuickAccessConfigEntry_NcpQuickAccessConfigInfo_Slider);
		this
				.put(
						"monitor.NCP.NcpButtonLedState_NcpButtonLedControlEntry_NcpButtonLedControl_RadioGroup",
						NcpButtonLedState_NcpButtonLedControlEntry_NcpButtonLedControl_RadioGroup);
		this.put("monitor.NCP.FrameLabel_NcpFrameEntry_NcpFrameInfo_TextField",
				FrameLabel_NcpFrameEntry_NcpFrameInfo_TextField);
		this.put("monitor.NCP.FrameMask_NcpFrameEntry_NcpFrameInfo_RadioGroup",
				FrameMask_NcpFrameEntry_NcpFrameInfo_RadioGroup);
		this
				.put(
						"monitor.NCP.ButtonLedIndex_NcpButtonLedControlEntry_NcpButtonLedControl_Slider",
						ButtonLedIndex_NcpButtonLedControlEntry_NcpButtonLedControl_Slider);
	}

	/**
	 * Builds the factory on the first call and returns that same object on every later call.
	 */
	public static ProductComponentFactory getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NCP();
		}

		return INSTANCE;
	}

	/**
	 * Shortcut that hands a key string to the shared factory's create method.
	 */
	public static QuasariaBaseComponent get(String key) {
		return getInstance().create(key);
	}

	/**
	 * Looks up the id registered for the key in keyMap and builds the matching model; a key that
	 * was never registered returns null rather than throwing. The second argument passed to
	 * createModelFor is always 0.
	 */
	public IComponentModel createModel(ComponentKey key) {
		Integer i = (Integer) keyMap.get(key);

		if (i == null) {
			return null;
		}

		int type = i.intValue();

		return createModelFor(type, 0, key);
	}

	/**
	 * Each case creates a model through the parent's factory method, sets its limits or choices, a
	 * display label and an OID suffix, and returns at once. An id with no case falls through to
	 * null, and each case uses only one of the four locals.
	 */
	private IComponentModel createModelFor(int type, int param, ComponentKey key) {
		IComboModel combo = null;
		IRadioGroupModel radio = null;
		ITextModel text = null;
		ISliderModel slider = null;

		switch (type) {
		case FrameIP_NcpFrameEntry_NcpFrameInfo_TextField:
			text = createText(key);
			// The IP text is capped at 128 characters; the label and config name fields allow 50.
			text.setMaxLength(128);
			text.setComponentLabel("Frame I P");
			setOID(text, "3.1.1.3");
			return text;

		case FrameLabel_NcpFrameEntry_NcpFrameInfo_TextField:
			text = createText(key);
			text.setMaxLength(50);
			text.setComponentLabel("Frame Label");
			setOID(text, "3.1.1.2");
			return text;

		case FrameMask_NcpFrameEntry_NcpFrameInfo_RadioGroup:
			radio = createRadio(key);
			// Frame Mask is an off/on radio group whose choices carry the values 1 and 2.
			applyOnOffChoices(radio);
			radio.setComponentLabel("Frame Mask");
			setOID(radio, "3.1.1.4");
			return radio;

		case NcpButtonLedFlashRate_NcpButtonLedControlEntry_NcpButtonLedControl_ComboBox:
			combo = createCombo(key);
			// Choice values run 1 for fast, 2 for medium and 3 for slow.
			combo.addChoice(new QuasariaComboItem("fast", 1));
			combo.addChoice(new QuasariaComboItem("medium", 2));
			combo.addChoice(new QuasariaComboItem("slow", 3));
			combo.setComponentLabel("Ncp Button Led Flash Rate");
			setOID(combo, "10.1.1.3");
			return combo;

		case NcpButtonLedState_NcpButtonLedControlEntry_NcpButtonLedControl_RadioGroup:
			radio = createRadio(key);
			applyOnOffChoices(radio);
			radio.setComponentLabel("Ncp Button Led State");
			setOID(radio, "10.1.1.2");
			return radio;

		case ButtonLedIndex_NcpButtonLedControlEntry_NcpButtonLedControl_Slider:
			slider = createSlider(key);
			// The LED index slider spans 1 to 44 and is marked read-only.
			slider.setMaxValue(44);
			slider.setMinValue(1);
			slider.setComponentLabel("Button Led Index");
			setOID(slider, "10.1.1.1");
			slider.setReadOnly(true);
			return slider;

		case ConfigName_NcpQuickAccessConfigEntry_NcpQuickAccessConfigInfo_TextField:
			text = createText(key);
			text.setMaxLength(50);
			text.setComponentLabel("Config Name");
			setOID(text, "7.1.1.2");
			return text;

		case ConfigIndex_NcpQuickAccessConfigEntry_NcpQuickAccessConfigInfo_Slider:
			slider = createSlider(key);
			// Config Index spans 1 to 512 and, like the LED index, is marked read-only.
			slider.setMaxValue(512);
			slider.setMinValue(1);
			slider.setComponentLabel("Config Index");
			setOID(slider, "7.1.1.1");
			slider.setReadOnly(true);
			return slider;

		}

		return null;
	}

	public String getBaseOID() {
		return NCP.BASE_OID;
	}

	/**
	 * Adds off with value 1 and on with value 2. The parameter is an IComboModel, so the
	 * radio-group models that createModelFor passes in must be IComboModel subtypes for those
	 * calls to compile.
	 */
	private void applyOnOffChoices(IComboModel model) {
		model.addChoice(new QuasariaComboItem("off", 1));
		model.addChoice(new QuasariaComboItem("on", 2));
	}

}
