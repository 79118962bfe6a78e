/*
 * Checks the component that NCP.get returns for each registered key: the model's label, OID and
 * read-only flag, the editor's type and enabled state, and then the text limits, choices, radio
 * labels and slider ranges. Each helper looks keys up with the monitor.NCP. prefix and reads the
 * component's children by index, with the label first and the editor second.
 */
package com.quasaria.prod.config.basecmp.monitor.NCP;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.Test;

import com.quasaria.prod.config.QuasariaBaseComponent;
import com.quasaria.prod.config.QuasariaComboItem;
import com.quasaria.prod.config.model.IComboModel;
import com.quasaria.prod.config.model.IComponentModel;

public class NCPTest {

	/** Checks the label, full OID and read-only flag of a key's model and returns its editor. */
	private Component editor(String key, String label, String suffix, boolean readOnly, Class type) {
		QuasariaBaseComponent c = NCP.get("monitor.NCP." + key);
		IComponentModel m = c.getModel();
		assertEquals(label, m.getComponentLabel());
		assertEquals(label, ((JLabel) c.getComponent(0)).getText());
		// The expected OID is NCP.BASE_OID and the suffix joined with nothing between, the same
		// way ProductComponentFactory.setOID builds it.
		assertEquals(NCP.BASE_OID + suffix, m.getOID());
		assertEquals(readOnly, m.isReadOnly());
		Component editor = c.getComponent(1);
		assertTrue(type.isInstance(editor));
		// The editor must be enabled exactly when the model is not read-only.
		assertEquals(!readOnly, editor.isEnabled());
		return editor;
	}

	/** The choices of a key's model with their values. */
	private String choices(String key) {
		IComboModel m = (IComboModel) NCP.get("monitor.NCP." + key).getModel();
		// Builds "label=value " for each choice in order, trailing space included, for example
		// "off=1 on=2 ".
		String s = "";
		for (int i = 0; i < m.getChoices().size(); i++) {
			QuasariaComboItem item = (QuasariaComboItem) m.getChoices().get(i);
			s += item + "=" + item.getValue() + " ";
		}
		return s;
	}

	private String range(Component slider) {
		return ((JSlider) slider).getMinimum() + "-" + ((JSlider) slider).getMaximum();
	}

	/** Types one character at a time and returns how many the field took. */
	private int textLimit(JTextField field) {
		Document doc = field.getDocument();
		try {
			// Each pass appends one character at the end. A refused insert does not throw, so all
			// 200 passes run, and 200 is above the largest limit tested, 128.
			for (int i = 0; i < 200; i++)
				doc.insertString(doc.getLength(), "x", null);
		} catch (Exception e) {
			// A BadLocationException becomes a test failure, not an error.
			fail(e.toString());
		}
		return field.getText().length();
	}

	private String buttons(Container panel) {
		String s = "";
		for (int i = 0; i < panel.getComponentCount(); i++)
			s += ((JRadioButton) panel.getComponent(i)).getText() + " ";
		return s;
	}

	@Test
	public void getBuildsEachRegisteredComponent() {
		// The three text fields must stop at 128, 50 and 50 characters.
		assertEquals(128, textLimit((JTextField) editor("FrameIP_NcpFrameEntry_NcpFrameInfo_TextField", "Frame I P", "3.1.1.3", false, JTextField.class)));
		assertEquals(50, textLimit((JTextField) editor("FrameLabel_NcpFrameEntry_NcpFrameInfo_TextField", "Frame Label", "3.1.1.2", false, JTextField.class)));
		assertEquals(50, textLimit((JTextField) editor("ConfigName_NcpQuickAccessConfigEntry_NcpQuickAccessConfigInfo_TextField", "Config Name", "7.1.1.2", false, JTextField.class)));
		assertEquals("off on ", buttons((Container) editor("FrameMask_NcpFrameEntry_NcpFrameInfo_RadioGroup", "Frame Mask", "3.1.1.4", false, JPanel.class)));
		assertEquals("off on ", buttons((Container) editor("NcpButtonLedState_NcpButtonLedControlEntry_NcpButtonLedControl_RadioGroup", "Ncp Button Led State", "10.1.1.2", false, JPanel.class)));
		assertEquals("off=1 on=2 ", choices("FrameMask_NcpFrameEntry_NcpFrameInfo_RadioGroup"));
		assertEquals("off=1 on=2 ", choices("NcpButtonLedState_NcpButtonLedControlEntry_NcpButtonLedControl_RadioGroup"));
		// The flash-rate combo holds three items, which must be fast, medium and slow with values
		// 1 to 3.
		assertEquals(3, ((JComboBox) editor("NcpButtonLedFlashRate_NcpButtonLedControlEntry_NcpButtonLedControl_ComboBox", "Ncp Button Led Flash Rate", "10.1.1.3", false, JComboBox.class)).getItemCount());
		assertEquals("fast=1 medium=2 slow=3 ", choices("NcpButtonLedFlashRate_NcpButtonLedControlEntry_NcpButtonLedControl_ComboBox"));
		// Both sliders are read-only, so they must be disabled, with ranges 1-44 and 1-512.
		assertEquals("1-44", range(editor("ButtonLedIndex_NcpButtonLedControlEntry_NcpButtonLedControl_Slider", "Button Led Index", "10.1.1.1", true, JSlider.class)));
		assertEquals("1-512", range(editor("ConfigIndex_NcpQuickAccessConfigEntry_NcpQuickAccessConfigInfo_Slider", "Config Index", "7.1.1.1", true, JSlider.class)));
		// An unregistered key must give null, not a component.
		assertNull(NCP.get("monitor.NCP.Unknown_TextField"));
	}
}
