/**
 * Lays out a word-wrapped prompt above one focused text field, centred horizontally. The width is
 * the content width less 30, clamped to 100..180 (content 150 gives 120, content 400 gives 180).
 * Prompt lines start at y 10, one font height plus a pixel apart, and the field sits 2 pixels
 * below the last. The right key's close action is built with the screen current at construction
 * time.
 */
public class InputScreen extends BaseScreen {
	public TextInputField field;

	public InputScreen(String title, String prompt) {
		this.title = title;
		int width = contentWidth - 30;
		if (width > 180) width = 180;
		if (width < 100) width = 100;
		int x = (contentWidth - width) >> 1, y = 10;
		String[] lines = TextUtil.wrapText(prompt, width);
		for (int i = 0; i < lines.length; i++, y += App.fontHeight + 1) addItem(new TextLabel(lines[i], x, y, App.fontHeight));
		field = new TextInputField();
		field.setBounds(x, y + 2, width, App.fontHeight + 6);
		addItem(field);
		selectItem(field);
		rightKey = new MenuItem(Strings.backLabel(), new CloseScreenAction(App.current()));
	}

	public final void setCommandAction(Action action) {
		centerKey = new MenuItem(Strings.okLabel(), action);
	}
}
