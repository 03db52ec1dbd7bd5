/**
 * Lets a widget ask its holder whether it is selected, and ask to be selected.
 */
public interface WidgetContainer {
	boolean isSelected(Widget w);

	boolean selectItem(Widget w);
}
