// builds the label + field rows of the ListMenu forms (LoginForm, RegisterForm)
public final class FormBuilder {

	public static TextInputField createTextField(ListMenu menu, String label, int mode) {
		// Adds a label row, then an input field of font height plus 6 at the menu's current
		// offsets, with the given input mode, and bumps offsetY by 3 as a gap.
		menu.addItem(new TextLabel(label, menu.offsetX, menu.offsetY, App.fontHeight));
		TextInputField field = new TextInputField();
		field.setBounds(menu.offsetX, menu.offsetY, menu.width, App.fontHeight + 6);
		field.setInputMode(mode);
		menu.addItem(field);
		menu.offsetY += 3;
		return field;
	}

	public static OptionSelector createSelector(ListMenu menu, String label, String[] options) {
		// Uses the same label-then-control layout with an option selector, but without the extra
		// 3-pixel gap.
		menu.addItem(new TextLabel(label, menu.offsetX, menu.offsetY, App.fontHeight));
		OptionSelector selector = new OptionSelector(options, menu.offsetX, menu.offsetY, menu.width, App.fontHeight + 6);
		menu.addItem(selector);
		return selector;
	}
}
