/*
 * Presents one shared List either as a file-system browser or as a picker over recent names, and
 * hands the user's choice to callbacks. show resets the commands, fills the list and makes it
 * current; listing and directory changes run on background threads through FillListAction and
 * ChangeDirAction, and callbacks run on their own thread through RunWithFlagAction. The current
 * directory is a static field shared with those helpers through getCurrentDir and setCurrentDir.
 * Entries ending in "/" and the ".." entry count as folders, everything else as files.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class FileBrowser extends List implements CommandListener {
	private static FileBrowser instance;
	/**
	 * While set, show reports the busy message instead of opening.
	 */
	public static boolean busy;
	public String selectedItem;
	/**
	 * In file mode: 0 selects a file, 1 chooses a file, 2 selects a folder.
	 */
	private int mode;

	/**
	 * 0 browses the file system, 1 lists recent names.
	 */
	private int browseMode;
	public Action fileCallback;
	public Action folderCallback;
	private Command selectCommand;
	private Command backCommand;
	private Command openCommand;

	private Command chooseCommand;
	private Command selectFolderCommand;

	private static String currentDir;

	public static FileBrowser getInstance() {
		if (instance == null)
			instance = new FileBrowser();
		return instance;
	}

	public final void show(String title, int mode, int browseMode) {
		if (busy) {
			App.getManager().showError(Strings.getBusyMessage());
			return;
		}

		this.browseMode = browseMode;
		// All five commands are removed first so none from a previous show remain; Open and Cancel
		// are then added plus at most one select-style command.
		removeCommand(selectCommand);
		removeCommand(backCommand);
		removeCommand(openCommand);
		removeCommand(chooseCommand);
		removeCommand(selectFolderCommand);

		addCommand(openCommand);
		addCommand(backCommand);

		// File mode restarts at the root on every show, and the list is filled on another thread,
		// so it may still be filling when the screen appears.
		if (browseMode == 0) {
			try {
				currentDir = "/";
				deleteAll(); // empty before it is shown: MicroEmulator's List is not thread-safe
				loadFolder();
			} catch (Exception e) {
				App.showAlert(Strings.getErrorTitle(), Strings.getErrorMessage(),
						true);

				return;
			}

			this.mode = mode;

			if (mode == 2) {
				setSelectCommand(selectFolderCommand); // select this folder
			} else if (mode == 0) {
				setSelectCommand(selectCommand);
			} else if (mode == 1) {
				setSelectCommand(chooseCommand); // Choose File menu
			}
		} else if (browseMode == 1) { // Recent names
			this.deleteAll();
			// With no recent names the method returns before the title is set and before the list
			// is made current.
			String[] recentNames = App.getRecentNames();
			if (recentNames == null) // Nothing to show ?
				return;

			for (int i = 0; i < recentNames.length; i++)
				append(recentNames[i], null);

			this.setSelectCommand(selectCommand); // select menu
		}

		this.setTitle(title);
		Display.getDisplay(ViTalk.instance).setCurrent(this);
	}

	protected FileBrowser() {
		super("", List.IMPLICIT);
		currentDir = "/";

		openCommand = new Command(Strings.getOpenLabel(), Command.SCREEN, 1);
		backCommand = new Command(Strings.getCancelLabel(), Command.BACK, 1);
		selectCommand = new Command(Strings.getSelectLabel(), Command.OK, 1);
		chooseCommand = new Command(Strings.getChooseLabel(), Command.OK, 1);
		selectFolderCommand = new Command(Strings.getSelectFolderLabel(), Command.OK, 1);

		setCommandListener(this);
	}

	private void openFolder(String folder) {
		(new Thread(new ChangeDirAction(this, folder))).start();
	}

	/**
	 * A null action is ignored; otherwise the action runs off the UI thread, wrapped in
	 * RunWithFlagAction.
	 */
	private void runCallback(Action action) {
		if (action != null)
			(new Thread(new RunWithFlagAction(this, action))).start();
	}

	/**
	 * Dispatch is by command label and depends on browseMode; each branch that reads the selection
	 * returns early on an empty list, where the index is below 0.
	 */
	public final void commandAction(Command c, Displayable d) {
		if (browseMode == 0) {
			if (c.getLabel().equals(Strings.getCancelLabel())) {
				App.closeScreen();

				return;
			}

			if (c.getLabel().equals(Strings.getSelectLabel())) {
				if (mode == 0) {
					if (this.getSelectedIndex() < 0)
						return;
					String entry = getString(getSelectedIndex());
					if (!(entry.endsWith("/")) && !(entry.equals(".."))) {
						runCallback(fileCallback);
					} else {
						openFolder(entry);
					}

					return;
				}
			} else if (c.getLabel().equals(Strings.getOpenLabel())) {
				if (this.getSelectedIndex() < 0)
					return;
				String entry = getString(getSelectedIndex());
				// Outside folder mode, Open on a file runs folderCallback; in folder mode only
				// folders are opened and files are ignored.
				if (mode != 2) {
					if (!(entry.endsWith("/")) && !(entry.equals(".."))) {
						runCallback(folderCallback);
					} else {
						openFolder(entry);
					}
				}

				else {
					if ((entry.endsWith("/")) || (entry.equals(".."))) {
						openFolder(entry);
					}

				}

				return;
			} else if (c.getLabel().equals(Strings.getSelectFolderLabel())) {
				if (mode == 2) {
					runCallback(folderCallback);

					return;
				}
			} else if (c.getLabel().equals(Strings.getChooseLabel())) {
				if (mode == 1) {
					runCallback(fileCallback);

					return;
				}
			}

		} else if (browseMode == 1) {
			if (c.getLabel().equals(Strings.getCancelLabel())) {
				App.closeScreen();
				return;
			}

			// The chosen name is copied into selectedItem before the callback thread starts, so
			// callbacks read it from there.
			if (c.getLabel().equals(Strings.getSelectLabel())) {
				if (this.getSelectedIndex() < 0)
					return;
				selectedItem = this.getString(this.getSelectedIndex());

				runCallback(fileCallback);
			} else if (c.getLabel().equals(Strings.getOpenLabel())) {
				if (this.getSelectedIndex() < 0)
					return;
				selectedItem = this.getString(this.getSelectedIndex());

				runCallback(folderCallback);
			}

		}
	}

	public final String getSelectedPath(boolean fullUrl) {
		String name = this.getString(this.getSelectedIndex());

		if (name.endsWith("/") || name.equals("..")) {
			return null;
		}

		if (fullUrl) {
			return new StringBuffer("file:///").append(currentDir).append(name)
					.toString();
		} else {
			return name;
		}
	}

	public static String getCurrentUrl() {
		return new StringBuffer("file:///").append(currentDir).toString();
	}

	public final void loadFolder() {
		(new Thread(new FillListAction(this))).start();
	}

	static String getCurrentDir() {
		return currentDir;
	}

	static void setCurrentDir(String dir) {
		currentDir = dir;
	}

}
