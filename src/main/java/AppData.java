import java.util.Vector;

// holder behind App.navigation/contacts/data/contactList
final class AppData {
	ContactPanel contactPanel;
	ItemTree tree;
	Vector friends = new Vector();
}
