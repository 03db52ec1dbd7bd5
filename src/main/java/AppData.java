import java.util.Vector;

// holder behind App.data
final class AppData {
	/**
	 * Built in App.setUp; tree is copied from the social screen every update.
	 */
	ContactPanel contactPanel;
	ItemTree tree;
	Vector friends = new Vector();
}
