/*
 * Options screen around the shared contact panel, with a type-ahead field that appears when a
 * printable key is typed and filters the panel as its text changes. handleInput opens the field,
 * sends navigation keys to the panel while it is shown, passes input to the base screen, and
 * closes the field once its text is empty. collectNewNames gathers and unchecks the checked rows
 * of type 0.
 */
import java.util.Vector;

public final class OptionsForm extends BaseScreen
{

	ContactPanel contactPanel;
	private final TextInputField inputField;
	private boolean inputOpen;
	String buddyId;
	String group;

	/**
	 * Returns the names of checked type-0 rows in panel order and unchecks them, so an immediate
	 * second call returns an empty array.
	 */
	public final String[] collectNewNames()
	{
		Vector<String> names = new Vector<String>();
		Vector rowList = contactPanel.rows;
		for (int j = 0; j < rowList.size(); j++)
		{
			ChatEntry row;
			if ((row = (ChatEntry) rowList.elementAt(j)).type == 0 && row.checked)
			{
				row.checked = false;
				names.addElement(row.name);
			}
		}
		String[] result = new String[names.size()];
		for (int j = 0; j < result.length; j++)
		{
			result[j] = names.elementAt(j);
		}
		return result;
	}

	public OptionsForm()
	{
		contactPanel = App.current().data.contactPanel;
		inputField = new TextInputField();
		inputField.readOnly = true;
		// The field sits along the bottom above the bar: y is contentHeight minus barHeight,
		// rowHeight and 11, with height rowHeight plus 6.
		inputField.setBounds(0, contentHeight - App.barHeight - App.rowHeight - 11, contentWidth - 6, App.rowHeight + 6);
		title = Strings.optionsTitle();
		addItem(contactPanel);
		selectItem(contactPanel);
		leftKey = new MenuItem(Strings.okLabel(), new OpenGroupRoomAction(this));
		rightKey = new MenuItem(Strings.removeLabel(), new ConfirmRemoveAction(this));
	}

	public final boolean handleInput(boolean[] pressed, boolean[] held, int[] typed)
	{
		// Only codes above 32 open the field, so space and control codes never start a filter.
		if (typed[0] > 32 && !inputOpen)
		{
			inputField.setText("");
			addItem(inputField);
			selectItem(inputField);
			inputOpen = true;
		}
		String prevText = "";
		if (inputOpen)
		{
			// Keys 12, 13 and 16 are cleared after going to the panel, so the base screen doesn't
			// also handle them.
			if (pressed[12])
			{
				pressed[12] = false;
				contactPanel.handleKey(12);
			} else if (pressed[13])
			{
				pressed[13] = false;
				contactPanel.handleKey(13);
			} else if (pressed[16])
			{
				pressed[16] = false;
				contactPanel.handleKey(16);
			}
			// Text is captured before the base screen edits it, to detect a change afterwards.
			prevText = inputField.getText();
		}
		super.handleInput(pressed, held, typed);
		if (inputOpen)
		{
			// Once the field empties it is removed and focus returns to the panel; since the text
			// then differs from prevText, setFilter("") also clears the filter.
			if (inputField.getText().equals(""))
			{
				selectItem(contactPanel);
				removeItem(inputField);
				inputOpen = false;
			}
			if (!inputField.getText().equals(prevText))
			{
				contactPanel.setFilter(inputField.getText());
			}
		}
		return true;
	}
}
