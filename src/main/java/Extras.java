/*
 * Wraps a Vector of items with two ints; setSelected stores any index unchecked.
 */
import java.util.Vector;

public final class Extras {
	public Vector items;
	public int selected;
	public int anchor;

	public Extras(Vector items) {
		this.items = items;
	}

	public final void setSelected(int index) {
		selected = index;
	}
}
