/*
 * The Swing component for one model: a label with the model's component label, then an editor
 * chosen by the model's type. A read-only model gives a disabled editor.
 */
package com.quasaria.prod.config;

import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import com.quasaria.prod.config.model.IComboModel;
import com.quasaria.prod.config.model.IComponentModel;
import com.quasaria.prod.config.model.IRadioGroupModel;
import com.quasaria.prod.config.model.ISliderModel;
import com.quasaria.prod.config.model.ITextModel;

/**
 * The label is always child 0 and the editor child 1, and NCPTest reads them by those indexes.
 */
public class QuasariaBaseComponent extends JPanel {

	private IComponentModel model;

	public QuasariaBaseComponent(IComponentModel model) {
		this.model = model;
		add(new JLabel(model.getComponentLabel()));
		JComponent editor;
		if (model instanceof ITextModel) {
			// The limit is read once, when the component is built, so a later setMaxLength on the
			// model does not change this field.
			final int max = ((ITextModel) model).getMaxLength();
			editor = new JTextField(new PlainDocument() {
				public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {
					// An insert that would pass max is dropped whole, not cut. With max 50 and 49
					// characters present, a one-character insert goes in but a two-character paste
					// is refused. A null string is ignored.
					if (s != null && getLength() + s.length() <= max)
						super.insertString(offs, s, a);
				}
			}, null, 20);
		} else if (model instanceof IRadioGroupModel) {
			// The ButtonGroup lets at most one button be selected, and none starts selected. An
			// empty choice list gives an empty panel.
			editor = new JPanel();
			ButtonGroup group = new ButtonGroup();
			Vector choices = ((IRadioGroupModel) model).getChoices();
			for (int i = 0; i < choices.size(); i++) {
				JRadioButton button = new JRadioButton(choices.get(i).toString());
				// Each button is disabled one by one, because setEnabled on the panel does not
				// reach its children.
				button.setEnabled(!model.isReadOnly());
				group.add(button);
				editor.add(button);
			}
		} else if (model instanceof IComboModel) {
			editor = new JComboBox(((IComboModel) model).getChoices());
		} else {
			// IRadioGroupModel extends IComboModel, so it must be tested first. Any model that is
			// not text, radio or combo must be an ISliderModel, or this cast throws
			// ClassCastException.
			ISliderModel slider = (ISliderModel) model;
			// JSlider starts at (min + max) / 2, so a 1-44 range starts at 22.
			editor = new JSlider(slider.getMinValue(), slider.getMaxValue());
		}
		editor.setEnabled(!model.isReadOnly());
		add(editor);
	}

	public IComponentModel getModel() {
		return model;
	}
}
