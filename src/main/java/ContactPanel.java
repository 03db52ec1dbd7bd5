/*
 * Turns an ItemTree of groups and contacts into a flat, scrollable list of group header rows and
 * contact rows, draws it, and handles key, key-repeat and pointer input to move the selection,
 * scroll and act on rows. rebuildRows flattens contactData into rows and resets selection and
 * scroll state. Most mutators change contactData first, then either patch the matching rows in
 * place or call rebuildRows when hideOffline is set. Changing the selection sets scrollTarget and
 * firstVisibleRow, update() eases scrollOffset toward scrollTarget each tick, and paint reads
 * those fields plus the detail fields that updateDetailPanel computes for the selected contact.
 * The constructor reads statusIcons[0], so the static block's image loading runs first and must
 * have produced that image.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrollable contact/group list panel (the main buddy list).
 *
 * <p>Displays groups and contacts in a flat list with expand/collapse support.
 * Each row shows a status icon, display name, and optional status text.
 * The selected contact also shows a profile panel at the top right
 * (avatar frame, level/rank badges, badge icons, stats).
 *
 * <p>In select mode each contact row carries a check mark that toggles on activation;
 * rows with status 3 show no check mark.
 */
public final class ContactPanel extends Widget {
	/**
	 * X of the VIP icon in the profile panel, set in updateDetailPanel so that the icon and the
	 * VIP number end 5 pixels from the panel's right edge.
	 */
	private int vipX;
	private String rankText;
	private int rankWidth;
	private String vipText;
	public boolean loading;
	public boolean active;
	private int detailY;
	private int detailTop;
	private boolean hasStats;
	private boolean noBadges;
	private String gamesText;
	private String scoreText;
	/**
	 * Index of the first row paint draws; derived from the selection in key handling, or from
	 * scrollOffset during drags and easing.
	 */
	private int firstVisibleRow;
	/**
	 * Fractional scroll remainder in sixteenths of a pixel, carried between update ticks so slow
	 * easing still moves.
	 */
	private int scrollAccum;
	/**
	 * Pixel offset that scrollOffset eases toward; set to centre the selected row, or moved
	 * directly by pointer drags.
	 */
	private int scrollTarget;
	public MenuItem selectMenu;
	public ItemTree contactData;
	private int avatarY;
	private int avatarWidth;
	/**
	 * Index into rows of the highlighted row, or -1 when there are no rows.
	 */
	private int selectedRow;
	private String filterText;
	private String detailText;
	private int avatarHeight;
	/**
	 * Rows that fit in the height plus one; 0 means the list is empty and paint draws emptyLines
	 * instead.
	 */
	private int visibleRowCount;
	/**
	 * Largest scrollOffset allowed: the total row height minus the widget height, plus one row and
	 * 3 pixels of slack.
	 */
	private int maxScroll;
	private boolean selectMode;
	public MenuItem normalMenu;
	private MenuItem blankMenu;
	/**
	 * Flattened display list of ChatEntry objects: type 1 is a group header, type 0 is a contact
	 * with friend pointing back to its Contact.
	 */
	public Vector rows;
	private int scrollSpeed;
	/**
	 * Centred text lines shown when the list is empty; it starts as the loading text.
	 */
	public String[] emptyLines;
	private static Image vipIcon;
	/**
	 * Each pair is the x start and width of a frame in the rankIcon strip, and the frames lie end
	 * to end (0+13=13, 13+11=24, ...). paint draws each frame 13 pixels tall: 0 to 2 are badge
	 * kinds, 3 and 4 are the stat icons, 5 is the rank badge and 6 is the mark.
	 */
	public static int[][] iconLayout = {
		{0, 13}, {13, 11}, {24, 11}, {35, 11}, {46, 11}, {57, 13}, {70, 8},
	};
	private MenuItem memoryCardItem;
	private MenuItem savedFilesItem;
	private int lastPointerX;
	private MenuItem takePhotoItem;
	/**
	 * Counts repeat events for the keys that move the selection; handleKey resets it, so only
	 * every fourth repeat acts.
	 */
	private int keyRepeatCount;
	private Vector fileItems;
	public static Image[] statusIcons;
	/**
	 * Height of one text line in the profile panel and the status-text box.
	 */
	private final int lineHeight;
	private int detailWidth;
	private int detailX;
	private int detailHeight;
	/**
	 * Current vertical scroll in pixels, kept within 0..maxScroll by update and the drag handlers.
	 */
	private int scrollOffset;
	private int avatarImageY;
	private int tickCount;
	private int detailColor;
	private int avatarImageX;
	private int avatarX;
	/**
	 * Wrapped status text of the selected contact for the detail box, or null when a wide screen
	 * has no status text.
	 */
	private String[] detailLines;
	private int rowHeight;
	private int lastPointerY;
	private static Image[] groupStatusIcons;
	private static Image[] checkIcons;
	public static Image levelIcon;
	public static Image rankIcon;
	/**
	 * Set once a drag moves more than one pixel, so the following release flings the list instead
	 * of selecting a row.
	 */
	private boolean dragging;
	public boolean readOnly;
	public boolean hideOffline;
	private boolean filterActive;

	/**
	 * Row height is the font height plus 3, raised to the status icon height if that is taller.
	 * For example, fontHeight 12 gives rowHeight 15 and lineHeight 14, and a 16-pixel icon lifts
	 * rowHeight to 16.
	 */
	public ContactPanel(int x, int y, int width, int height, boolean readOnly) {
		super(1, 1, width, height, true);
		this.detailText = "";
		this.normalMenu = new MenuItem(Strings.normalMenuLabel(), null);
		this.blankMenu = new MenuItem("", null);
		this.selectMenu = new MenuItem(Strings.selectMenuLabel(), null);
		this.selectMode = false;
		this.emptyLines = (new String[] { Strings.loadingText() });
		this.vipText = "";
		this.rankText = "";
		this.scoreText = "";
		this.gamesText = "";
		this.focusable = true;
		this.readOnly = readOnly;
		this.rowHeight = App.fontHeight + 3;
		this.lineHeight = App.fontHeight + 2;
		if (this.rowHeight < statusIcons[0].getHeight()) {
			this.rowHeight = statusIcons[0].getHeight();
		}
		// The avatar frame is 50×120, sits 2 pixels from the right edge, and its centre is the
		// origin for the packed icon offsets in paint. For example, width 240 gives avatarX 188
		// and a centre at (213, 61).
		this.avatarX = width - 52;
		this.avatarY = 1;
		this.avatarWidth = 50;
		this.avatarHeight = 120;
		this.avatarImageX = this.avatarX + (this.avatarWidth >> 1);
		this.avatarImageY = this.avatarY + (this.avatarHeight >> 1);
		// The detail box is half the width and sits 4 pixels left of the avatar frame. For
		// example, width 240 gives detailWidth 120 and detailX 240-120-4-50 = 66.
		this.detailWidth = width / 2;
		this.detailX = width - this.detailWidth - 4 - this.avatarWidth;
		this.detailTop = 1;
		// The three badge images are static, so they are loaded by the first instance and shared;
		// a load failure is swallowed and leaves them null.
		if (vipIcon == null) {
			try {
				vipIcon = Image.createImage("/vip.png");
				levelIcon = Image.createImage("/lv.png");
				rankIcon = Image.createImage("/rank.png");
			} catch (Exception e) {
			}
		}
	}

	public final void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	public final ItemTree getContactData() {
		return this.contactData;
	}

	/**
	 * Resetting the selection to -1 makes rebuildRows clamp it to the first row unless an active
	 * filter picks the first match.
	 */
	public final void setContactData(ItemTree tree) {
		this.contactData = tree;
		selectedRow = -1;
		rebuildRows();
	}

	/**
	 * Each pass rebuilds rows from scratch, so row-level changes not copied back into contactData
	 * (such as checked) are lost unless the Contact holds them. The old selectedRow index is kept
	 * and only clamped to the new size.
	 */
	public final void rebuildRows() {
		this.rows = new Vector();
		if (this.contactData != null && contactData.items != null && contactData.items.size() != 0) {
			final Vector groupList = contactData.items;
			boolean foundFilter = false;
			for (int gi = 0; gi < groupList.size(); ++gi) {
				final ItemGroup group = (ItemGroup) groupList.elementAt(gi);
				final ChatEntry groupRow = new ChatEntry();
				groupRow.type = 1;
				groupRow.status = group.getCollapsed();
				groupRow.name = group.getTitle();
				this.rows.addElement(groupRow);
				// A collapsed group (status 1) contributes only its header row.
				if (groupRow.status == 1) {
					continue;
				}
				final Vector contacts = group.items;
				for (int ci = 0; ci < contacts.size(); ++ci) {
					final Contact contact = (Contact) contacts.elementAt(ci);
					final ChatEntry row = new ChatEntry();
					row.avatar = contact.avatar;
					row.name = contact.getName();
					row.status = contact.getStatus();
					row.alias = contact.getAlias();
					row.color = contact.getColor();
					row.note = contact.note;
					// With hideOffline set, contacts of status 0 or 2 are left out entirely, so
					// their rows cannot be selected or found.
					if (this.hideOffline && (row.status == 0 || row.status == 2)) {
						continue;
					}
					// The filter is a case-sensitive substring test on name or alias. The first
					// match's index is taken before it is added, so rows.size() equals its future
					// position.
					if (this.filterActive) {
						if (row.name.indexOf(this.filterText) == -1 && row.alias.indexOf(this.filterText) == -1) {
							continue;
						}
						if (!foundFilter) {
							this.selectedRow = this.rows.size();
							foundFilter = true;
						}
					}
					row.checked = contact.checked;
					row.statusText = contact.getStatusText();
					// Status text is passed through TextUtil.normalize unless Strings.language is
					// 2.
					if (row.statusText != null && Strings.language != 2) {
						row.statusText = TextUtil.normalize(row.statusText);
					}
					row.friend = contact;
					this.rows.addElement(row);
				}
			}
			// The old selection is clamped into range. For example, a selection of 10 with a new
			// list of 6 rows becomes 5.
			if (this.selectedRow < 0) {
				this.selectedRow = 0;
			}
			if (this.selectedRow >= this.rows.size()) {
				this.selectedRow = this.rows.size() - 1;
			}
			// For example, height 200 and rowHeight 15 give 14 visible rows. With 30 rows,
			// maxScroll is 450-200+3+15 = 268.
			this.visibleRowCount = this.height / this.rowHeight + 1;
			this.maxScroll = this.rows.size() * this.rowHeight - this.height + 3 + this.rowHeight;
			// Centring the selection can give a negative target; update clamps scrollOffset to 0.
			// Near the end of the list, the window is pulled back: with 30 rows, 14 visible and
			// row 28 selected, 30-28 = 2 < 7, so firstVisibleRow = 16.
			this.scrollTarget = this.selectedRow * this.rowHeight - (this.height >> 1);
			this.firstVisibleRow = this.selectedRow - (this.visibleRowCount >> 1);
			if (this.rows.size() - this.selectedRow < this.visibleRowCount >> 1) {
				this.firstVisibleRow = this.rows.size() - this.visibleRowCount;
			}
			if (this.firstVisibleRow < 0) {
				this.firstVisibleRow = 0;
			}
			// A non-empty item list always adds at least one group header, so the selected element
			// exists here. Headers get a blank centre command, and contacts get the select or
			// normal command depending on the mode.
			if (((ChatEntry) this.rows.elementAt(this.selectedRow)).type == 1) {
				this.centerCommand = this.blankMenu;
			} else if (this.selectMode) {
				this.centerCommand = this.selectMenu;
			} else {
				this.centerCommand = this.normalMenu;
			}
		} else {
			this.firstVisibleRow = 0;
			this.visibleRowCount = 0;
			this.selectedRow = -1;
			this.maxScroll = 0;
		}
	}

	/**
	 * Only keys 12 and 13, the ones handleKey uses to step the selection, repeat. Since handleKey
	 * zeroes the count, the selection moves on repeats 4, 8, 12 and so on.
	 */
	public final void onKeyRepeat(final int key) {
		if (key == 13 || key == 12) {
			++this.keyRepeatCount;
			if (this.keyRepeatCount % 4 == 0) {
				this.handleKey(key);
			}
		}
	}

	/**
	 * Every key is reported as consumed, including ignored ones. Input does nothing while loading
	 * or when there are no rows. Keys 12 and 13 step the selection back and forward with
	 * wrap-around, and key 16 activates the selected row.
	 */
	public final boolean handleKey(final int key) {
		this.keyRepeatCount = 0;
		if (this.loading) {
			return true;
		}
		if (this.rows == null || this.rows.size() == 0) {
			return true;
		}
		if (key == 12) {
			--this.selectedRow;
			if (this.selectedRow < 0) {
				this.selectedRow = this.rows.size() - 1;
			}
			if (((ChatEntry) this.rows.elementAt(this.selectedRow)).type == 1) {
				this.centerCommand = this.blankMenu;
			} else if (this.selectMode) {
				this.centerCommand = this.selectMenu;
			} else {
				this.centerCommand = this.normalMenu;
			}
			// Same scroll and window calculation as rebuildRows, so the new selection is centred
			// and kept within the drawn window.
			this.scrollTarget = this.selectedRow * this.rowHeight - (this.height >> 1);
			this.firstVisibleRow = this.selectedRow - (this.visibleRowCount >> 1);
			if (this.rows.size() - this.selectedRow < this.visibleRowCount >> 1) {
				this.firstVisibleRow = this.rows.size() - this.visibleRowCount;
			}
			if (this.firstVisibleRow < 0) {
				this.firstVisibleRow = 0;
			}
			// The detail panel is refreshed before the repaint so paint shows the newly selected
			// contact's data.
			this.updateDetailPanel();
			MainCanvas.requestRepaint();
		}
		if (key == 13) {
			++this.selectedRow;
			if (this.selectedRow >= this.rows.size()) {
				this.selectedRow = 0;
			}
			if (((ChatEntry) this.rows.elementAt(this.selectedRow)).type == 1) {
				this.centerCommand = this.blankMenu;
			} else if (this.selectMode) {
				this.centerCommand = this.selectMenu;
			} else {
				this.centerCommand = this.normalMenu;
			}
			// Mirror of the backward step: the selection wraps from the last row to row 0, then is
			// centred the same way.
			this.scrollTarget = this.selectedRow * this.rowHeight - (this.height >> 1);
			this.firstVisibleRow = this.selectedRow - (this.visibleRowCount >> 1);
			if (this.rows.size() - this.selectedRow < this.visibleRowCount >> 1) {
				this.firstVisibleRow = this.rows.size() - this.visibleRowCount;
			}
			if (this.firstVisibleRow < 0) {
				this.firstVisibleRow = 0;
			}
			this.updateDetailPanel();
			MainCanvas.requestRepaint();
		}
		if (key == 16) {
			this.activateRow();
			MainCanvas.requestRepaint();
		}
		return true;
	}

	/**
	 * Precomputes the text, heights and x positions paint uses for the selected contact; it does
	 * nothing in read-only or select mode. On screens narrower than 160 only the name and status
	 * text are shown. Wider screens also need rankEnabled and a friend with stats.
	 */
	private void updateDetailPanel() {
		if (this.readOnly || this.selectMode) {
			return;
		}
		if (MainCanvas.screenWidth < 160) {
			final String statusText = this.getSelectedRow().statusText;
			// An empty detailText is the signal paint uses to hide the narrow-screen box.
			if (statusText == null || statusText.trim().equals("")) {
				this.detailText = "";
				return;
			}
			this.detailText = TextUtil.truncateText(this.getSelectedRow().name, this.detailWidth - 14);
			this.detailColor = this.getSelectedRow().color;
			this.detailLines = TextUtil.wrapText(this.getSelectedRow().statusText, this.detailWidth - 14);
			// The height covers the name line, the wrapped lines and 4 pixels of padding, capped
			// to the widget. For example, lineHeight 14 with 2 lines gives 14*2+14+4 = 46.
			this.detailHeight = this.lineHeight * this.detailLines.length + this.lineHeight + 4;
			if (this.detailHeight > this.height) {
				this.detailHeight = this.height;
			}
		} else {
			if (!SocialScreen.rankEnabled) {
				this.hasStats = false;
				return;
			}
			final ChatEntry row = this.getSelectedRow();
			if (row == null) {
				this.hasStats = false;
				return;
			}
			final Contact friend = row.friend;
			if (friend == null) {
				this.hasStats = false;
				return;
			}
			this.hasStats = friend.hasStats();
			if (!this.hasStats) {
				return;
			}
			this.vipText = Integer.toString(friend.vipLevel);
			this.rankText = Integer.toString(friend.level);
			this.scoreText = Integer.toString(friend.score);
			this.gamesText = Integer.toString(friend.games);
			final String statusText = row.statusText;
			// The badge row is dropped when VIP level, all three badge counts and markType add up
			// to zero or less.
			this.noBadges = (friend.vipLevel + friend.firstBadges + friend.secondBadges + friend.thirdBadges + friend.markType <= 0);
			// detailY is where the status text starts, below the name, badge and stats rows. Fixed
			// values are used when the line is shorter than the 13-pixel icons. For example,
			// lineHeight 14 with badges gives 13+28+4+3 = 48, and a VIP level adds another 14.
			if (13 > this.lineHeight) {
				if (this.noBadges) {
					this.detailY = 31;
				} else {
					this.detailY = 46;
				}
			} else if (this.noBadges) {
				this.detailY = (this.lineHeight << 1) + 2 + 3;
			} else {
				this.detailY = 13 + (this.lineHeight << 1) + 4 + 3;
			}
			if (friend.vipLevel != 0) {
				this.detailY += ((13 > this.lineHeight) ? 13 : this.lineHeight);
			}
			this.detailText = TextUtil.truncateText(row.name, this.detailWidth - 15);
			this.detailColor = row.color;
			if (statusText == null || statusText.trim().equals("")) {
				this.detailLines = null;
				// Without status text, the box ends at detailY, plus 4 pixels when the badge row
				// is shown.
				this.detailHeight = this.detailY + (this.noBadges ? 0 : 4);
			} else {
				this.detailLines = TextUtil.wrapText(row.statusText, this.detailWidth - 14);
				// For example, detailY 48 with 2 lines of 14 gives 6+28+48+1 = 83 before the cap
				// to the widget height.
				this.detailHeight = 6 + this.lineHeight * this.detailLines.length + this.detailY + 1;
			}
			if (this.detailHeight > this.height) {
				this.detailHeight = this.height;
			}
			// rankWidth spans rank frame 5, the 13-pixel level icon and the level text, and sizes
			// the gradient bar behind them. vipX reserves 19 pixels for the VIP icon, a 1-pixel
			// gap and the number, ending 5 pixels inside the box.
			this.rankWidth = 1 + iconLayout[5][1] + 1 + 13 + TextUtil.measureText(this.rankText, 1);
			this.vipX = this.detailX + this.detailWidth - 5 - (19 + 1 + TextUtil.measureText(this.vipText, 0));
		}
	}

	/**
	 * Contact rows first check special statuses 8, 5, 4, 6 and 7, each ending the call, except a
	 * status-8 name with neither link prefix. Next, select mode toggles the check; read-only mode
	 * opens the contact directly; otherwise a four-entry menu is shown. Header rows toggle their
	 * group's collapsed flag and rebuild the list.
	 */
	private void activateRow() {
		if (this.selectedRow == -1) {
			return;
		}
		final ChatEntry item = (ChatEntry) this.rows.elementAt(this.selectedRow);
		if (item.type == 0) {
			if (item.status == 8) {
				if (item.name.startsWith("http://")) {
					try {
						ViTalk.instance.platformRequest(item.name);
					} catch (ConnectionNotFoundException ex) {
					}
					return;
				}
				if (item.name.startsWith("vtp://")) {
					final Packet chatPacket = new Packet(0, 0);
					MenuItem.writeInt(0, chatPacket);
					MenuItem.writeString(item.name, chatPacket);
					Recents.openLink(chatPacket.getStream().getBytes());
					return;
				}
			} else {
				if (item.status == 5) {
					// Sends packet 1108 with the row's note and shows the loading text; the list
					// itself is not changed here.
					final Packet request = new Packet(1108, 25);
					MenuItem.writeString(item.note, request);
					NetworkManager.send(request);
					App.getInstance().showStatus(Strings.loadingText());
					return;
				}
				if (item.status == 4) {
					// Status-4 rows react only when the name equals the system contact name: they
					// show its notice and mark the active tab dirty.
					if (item.name.equals(Strings.systemContactName())) {
						Recents.showNotice(Strings.systemContactNotice());
						App.getInstance().mainScreen.activeTab.dirty = true;
					}
					return;
				}
				if (item.status == 6) {
					NetworkManager.send(new Packet(1106, 25));
					return;
				}
				if (item.status == 7) {
					App.getInstance().showMessage("Xin chon o danh sach ket ban hoac danh sach ban be");
					return;
				}
			}
			// Both the row copy and the Contact are flipped, so the mark survives rebuildRows,
			// which copies contact.checked.
			if (this.selectMode) {
				final ChatEntry chatEntry = (ChatEntry) this.rows.elementAt(this.selectedRow);
				chatEntry.checked = !chatEntry.checked;
				final Contact friend = chatEntry.friend;
				friend.checked = !friend.checked;
				return;
			}
			// The open item is built before the read-only check so read-only panels can run its
			// action at once without a menu.
			final MenuItem openItem = new MenuItem(Strings.openLabel(), new OpenChannelTask(this, item));
			if (this.readOnly) {
				openItem.action.run();
				return;
			}
			final Vector contactMenu = new Vector();
			final MenuItem blockItem = new MenuItem(Strings.blockLabel(), new LeaveChannelTask(this, item));
			final MenuItem sendItem = new MenuItem(Strings.sendLabel(), new SendRequestTask(this, item));
			// The file submenu's three items are kept in fields; each call replaces them with new
			// ones bound to the current row.
			this.fileItems = new Vector();
			this.memoryCardItem = new MenuItem(Strings.memoryCardLabel(), new FlushChannelTask(this, item));
			this.fileItems.addElement(this.memoryCardItem);
			this.savedFilesItem = new MenuItem(Strings.savedFilesLabel(), new CloseChannelTask(this, item));
			this.fileItems.addElement(this.savedFilesItem);
			this.takePhotoItem = new MenuItem(Strings.takePhotoLabel(), new ResetChannelTask(this, item));
			this.fileItems.addElement(this.takePhotoItem);
			final MenuItem fileMenuItem = new MenuItem(new StringBuffer(String.valueOf(Strings.fileMenuPrefix())).append(" file").toString(), null);
			fileMenuItem.submenu = new Extras(this.fileItems);
			contactMenu.addElement(openItem);
			contactMenu.addElement(blockItem);
			contactMenu.addElement(sendItem);
			contactMenu.addElement(fileMenuItem);
			// The menu holds open, block and send entries plus the file submenu, each task bound
			// to this panel and the row.
			App.getInstance().showMenu(new Extras(contactMenu), 2);
		} else {
			// A header's status mirrors its group's collapsed flag, so 0 collapses the group and
			// any other value expands it.
			if (item.status == 0) {
				this.contactData.setCollapsed(item.name, 1);
			} else {
				this.contactData.setCollapsed(item.name, 0);
			}
			this.rebuildRows();
		}
	}

	/**
	 * The list is drawn in list coordinates: the translate by -scrollOffset lets rows use y =
	 * index*rowHeight. The profile panel is drawn after that translate is undone, so it stays
	 * fixed at the top.
	 */
	public final void paint(final Graphics g) {
		g.setClip(this.x + 1, this.y + 1, this.width - 1, this.height - 1);
		if (this.loading) {
			g.setColor(5592541);
			TextUtil.drawAlignedString(g, Strings.loadingText(), this.width >> 1, 20, 1);
			// The spinner image is a strip of 16×16 frames, and frameCounter%8 picks one of eight.
			g.drawRegion(App.spinnerImage, 16 * (App.getInstance().frameCounter % 8), 0, 16, 16, 0, this.width >> 1, App.fontHeight + 35, Graphics.HCENTER | Graphics.VCENTER);
			return;
		}
		if (this.visibleRowCount == 0) {
			g.setColor(5592541);
			for (int i = 0; i < this.emptyLines.length; ++i) {
				TextUtil.drawAlignedString(g, this.emptyLines[i], this.width >> 1, 20 + i * App.fontHeight, 1);
			}
			return;
		}
		g.translate(2, 2);
		g.translate(0, -this.scrollOffset);
		// The loop draws visibleRowCount+1 rows starting at firstVisibleRow, stopping at the end
		// of the list.
		int currentY = this.firstVisibleRow * this.rowHeight;
		ChatEntry selected = null;
		for (int r = this.firstVisibleRow; r <= this.firstVisibleRow + this.visibleRowCount && r < this.rows.size(); ++r) {
			final ChatEntry row = (ChatEntry) rows.elementAt(r);
			int rowHeight = this.rowHeight;
			// A selected contact with a non-empty alias is drawn double height, with its real name
			// in grey on the second line. currentY then pushes the following rows down by one
			// extra row.
			if (r == this.selectedRow) {
				selected = row;
				if (row.type == 0 && !row.alias.equals("")) {
					rowHeight <<= 1;
				}
				g.setColor(ColorPalette.getInputFillColor());
				g.fillRect(1, currentY + 1, this.width - 4, rowHeight - 1);
				g.setColor(ColorPalette.getShadowColor());
				g.drawRect(1, currentY + 1, this.width - 4, rowHeight - 1);
				if (rowHeight > this.rowHeight) {
					g.setColor(8947848);
					TextUtil.drawAlignedString(g, row.name, 22, 3 + currentY + this.rowHeight, 0);
				}
			}
			g.setColor(0);
			if (row.type == 1) {
				g.drawImage(groupStatusIcons[row.status], 9, currentY + (this.rowHeight >> 1), Graphics.HCENTER | Graphics.VCENTER);
			} else {
				// Status 1 uses icon 1, or icon 5 or 6 when the avatar has a second entry, chosen
				// by whether its low 16 bits equal 198. After that, statuses 3 and 5 force icon 3,
				// statuses 4, 6, 7 and 8 force icon 4, and any other status keeps icon 0.
				int statusIcon = (row.status == 1) ? 1 : 0;
				if (statusIcon == 1 && row.avatar != null && row.avatar.length > 1) {
					if ((short) row.avatar[1] == 198) {
						statusIcon = 5;
					} else {
						statusIcon = 6;
					}
				}
				if (row.status == 3) {
					statusIcon = 3;
				} else if (row.status == 4 || row.status == 7 || row.status == 6 || row.status == 8) {
					statusIcon = 4;
				} else if (row.status == 5) {
					statusIcon = 3;
				}
				g.drawImage(statusIcons[statusIcon], 9, currentY + (this.rowHeight >> 1) + 1, Graphics.HCENTER | Graphics.VCENTER);
			}
			// Headers show the group title in the border colour. Contacts show the alias if set,
			// otherwise the name, followed by " - status text" when present, in the row colour for
			// status 1 and grey for any other status.
			String displayText = row.name;
			if (row.type == 1) {
				g.setColor(ColorPalette.getPanelBorderColor());
				TextUtil.drawAlignedString(g, TextUtil.truncateText(displayText, this.width - 26), 16, currentY + 3, 0);
			} else {
				if (!row.alias.equals("")) {
					displayText = row.alias;
				}
				if (row.statusText != null && !row.statusText.equals("")) {
					displayText = new StringBuffer(String.valueOf(displayText)).append(" - ").append(row.statusText).toString();
				}
				g.setColor((row.status == 1) ? row.color : 6710886);
				TextUtil.drawAlignedString(g, TextUtil.truncateText(displayText, this.width - 26), 22, currentY + 3, 0);
				// In select mode, rows of status 3 get no check mark; the others show
				// checkIcons[1] when checked and checkIcons[0] otherwise.
				if (this.selectMode && row.status != 3) {
					g.drawImage(checkIcons[row.checked ? 1 : 0], this.width - 12, currentY + (this.rowHeight >> 1), Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			currentY += rowHeight;
		}
		g.translate(0, this.scrollOffset);
		// The avatar and profile panel are drawn only when ranks are enabled and the panel is
		// neither read-only nor in select mode.
		if (!SocialScreen.rankEnabled || this.readOnly || this.selectMode) {
			return;
		}
		boolean selectedHasProfile = false;
		if (selected != null && selected.avatar != null && selected.avatar.length > 0) {
			selectedHasProfile = true;
		}
		if (selectedHasProfile) {
			final int[] avatar = selected.avatar;
			if (avatar != null && avatar.length > 0) {
				// avatar[0] is the frame's fill colour, and avatar[1] is read above for the status
				// icon choice.
				g.setColor(avatar[0]);
				g.fillRect(this.avatarX, this.avatarY, this.avatarWidth, this.avatarHeight);
				g.setColor(ColorPalette.getLabelColor());
				g.drawRect(this.avatarX, this.avatarY, this.avatarWidth - 1, this.avatarHeight);
				// each entry packs the x offset in the top byte, the y offset in the next byte and the icon id in the low 16 bits
				for (int fi = 2; fi < avatar.length; ++fi) {
					final short iconId = (short) avatar[fi];
					// The arithmetic shifts sign-extend, so both offsets range from -128 to 127.
					// For example, 0x05FE00C8 gives offsetX 5, offsetY -2 and icon id 200.
					final int offsetX = avatar[fi] >> 24;
					final int offsetY = avatar[fi] << 8 >> 24;
					final Image icon;
					// Icons that ImageCache cannot supply are skipped.
					if ((icon = ImageCache.getImage(iconId)) != null) {
						g.drawImage(icon, this.avatarImageX + offsetX, this.avatarImageY + offsetY, 0);
					}
				}
			}
		}
		// On narrow screens the box holds only the name and the wrapped status lines, and it is
		// skipped when updateDetailPanel left detailText empty.
		if (MainCanvas.screenWidth < 160) {
			if (!this.detailText.equals("")) {
				g.setColor(ColorPalette.getFocusColor());
				g.fillRect(this.detailX, this.detailTop, this.detailWidth, this.detailHeight);
				g.setColor(ColorPalette.getLabelColor());
				g.drawRect(this.detailX, this.detailTop, this.detailWidth - 1, this.detailHeight);
				g.setClip(this.detailX + 2, this.detailTop + 2, this.detailWidth - 4, this.detailHeight - 4);
				g.setColor(this.detailColor);
				TextUtil.drawAlignedString(g, this.detailText, this.detailX + 4, this.detailTop + 2, 0);
				g.setColor(6710886);
				for (int line = 0; line < this.detailLines.length; ++line) {
					TextUtil.drawAlignedString(g, this.detailLines[line], this.detailX + 4, line * this.lineHeight + this.detailTop + this.lineHeight + 3, 0);
				}
			}
			return;
		}
		final Contact friend = this.getSelectedRow().friend;
		if (friend == null || !this.hasStats) {
			return;
		}
		// The rank badge is a gradient bar behind rank frame 5, the level icon and the level text
		// drawn in font 1.
		TextUtil.fillGradient(g, this.avatarX + 9, this.avatarY + 3, this.rankWidth - 3, 9, 16553622, 16212321, 14954801);
		g.drawRegion(ContactPanel.rankIcon, iconLayout[5][0], 0, iconLayout[5][1], 13, 0, this.avatarX + 3, this.avatarY + 2, 0);
		g.drawImage(ContactPanel.levelIcon, this.avatarX + iconLayout[5][1] + 1 + 3, this.avatarY + 4, 0);
		if (this.rankText != null) {
			TextUtil.drawText(this.rankText, this.avatarX + iconLayout[5][1] + 1 + 13 + 4, this.avatarY + 4, 0, g, 1);
		}
		g.setColor(ColorPalette.getFocusColor());
		g.fillRect(this.detailX, this.detailTop, this.detailWidth, this.detailHeight);
		g.setColor(ColorPalette.getLabelColor());
		g.drawRect(this.detailX, this.detailTop, this.detailWidth - 1, this.detailHeight);
		if (this.detailLines != null && this.detailLines.length > 0) {
			g.setColor(ColorPalette.getHeaderColor());
			g.drawLine(this.detailX + 6, this.detailY + 4, this.detailX + this.detailWidth - 7, this.detailY + 4);
		}
		// rankY is the line below the name, and iconY centres an 8-pixel icon on it. For example,
		// lineHeight 14 gives rankY 1+4+14 = 19 and iconY 19+3 = 22.
		int rankY;
		int iconY;
		if (13 > this.lineHeight) {
			rankY = this.detailTop + 4 + 13;
			iconY = rankY + (this.lineHeight - 8 >> 1);
		} else {
			rankY = this.detailTop + 4 + this.lineHeight;
			iconY = rankY + (this.lineHeight - 8 >> 1);
		}
		// With a VIP level, the title goes on the left, the VIP icon and number go on the right,
		// and the badge row moves down one line. Without one, the badge row is raised by one
		// pixel.
		if (friend.vipLevel != 0) {
			if (friend.title != null) {
				g.setColor(friend.titleColor);
				TextUtil.drawAlignedString(g, friend.title, this.detailX + 4, rankY, 0);
			}
			g.drawImage(ContactPanel.vipIcon, this.vipX, iconY, 0);
			TextUtil.drawText(this.vipText, this.vipX + 19 + 1, iconY, 0, g, 0);
			if (13 > this.lineHeight) {
				iconY += 15;
			} else {
				iconY = rankY + this.lineHeight + 2;
			}
		} else {
			--iconY;
		}
		// Badges are laid out left to right from detailX+3, using frames 0, 1 and 2 with a 1-pixel
		// gap, and the first kind sits 1 pixel higher.
		int starX = this.detailX + 3;
		for (int n = 0; n < friend.firstBadges; ++n) {
			g.drawRegion(ContactPanel.rankIcon, iconLayout[0][0], 0, iconLayout[0][1], 13, 0, starX, iconY - 1, 0);
			starX += iconLayout[0][1] + 1;
		}
		for (int n = 0; n < friend.secondBadges; ++n) {
			g.drawRegion(ContactPanel.rankIcon, iconLayout[1][0], 0, iconLayout[1][1], 13, 0, starX, iconY, 0);
			starX += iconLayout[1][1] + 1;
		}
		for (int n = 0; n < friend.thirdBadges; ++n) {
			g.drawRegion(ContactPanel.rankIcon, iconLayout[2][0], 0, iconLayout[2][1], 13, 0, starX, iconY, 0);
			starX += iconLayout[2][1] + 1;
		}
		// Mark type 2 draws the same frame with transform 1, the MIDP Sprite TRANS_MIRROR_ROT180
		// value, which flips it vertically.
		if (friend.markType == 1) {
			g.drawRegion(ContactPanel.rankIcon, iconLayout[6][0], 0, iconLayout[6][1], 13, 0, this.detailX + this.detailWidth - 3 - 8, iconY - 1, 0);
		} else if (friend.markType == 2) {
			g.drawRegion(ContactPanel.rankIcon, iconLayout[6][0], 0, iconLayout[6][1], 13, 1, this.detailX + this.detailWidth - 3 - 8, iconY - 1, 0);
		}
		// With no badge row, the stats line moves up to sit just under the name.
		if (this.noBadges) {
			iconY = this.detailTop + 2;
		}
		int statsY;
		int scoreY;
		// The score icon (frame 3) sits at the left and the games icon (frame 4) is right-aligned.
		// The text baseline is nudged by fontHeight/7 to line it up with the 11-pixel icons.
		if (13 > this.lineHeight) {
			statsY = iconY + 13 + 2 + (13 - App.fontHeight >> 1) + App.fontHeight / 7;
			scoreY = statsY + (App.fontHeight - 11 >> 1) - App.fontHeight / 7;
		} else {
			statsY = iconY + (this.noBadges ? this.lineHeight + 2 : 13) + 2 + App.fontHeight / 7;
			scoreY = statsY + (App.fontHeight - 11 >> 1) - App.fontHeight / 7;
		}
		g.drawRegion(ContactPanel.rankIcon, iconLayout[3][0], 0, iconLayout[3][1], 13, 0, this.detailX + 3, scoreY, 0);
		g.drawRegion(ContactPanel.rankIcon, iconLayout[4][0], 0, iconLayout[4][1], 13, 0, this.detailX + this.detailWidth - iconLayout[4][1] - 3, scoreY, 0);
		final int gamesX = this.detailX + this.detailWidth - iconLayout[4][1] - 3;
		g.setColor(0);
		TextUtil.drawAlignedString(g, this.scoreText, this.detailX + 3 + iconLayout[3][1] + 3, statsY, 0);
		TextUtil.drawAlignedString(g, this.gamesText, gamesX - TextUtil.textWidth(this.gamesText) - 2, statsY, 0);
		// Clipping to the box interior keeps long names and status lines inside the panel.
		g.setClip(this.detailX + 2, this.detailTop + 2, this.detailWidth - 4, this.detailHeight - 2);
		g.setColor(this.detailColor);
		TextUtil.drawAlignedString(g, this.detailText, this.detailX + 4, this.detailTop + 2, 0);
		if (this.detailLines != null) {
			g.setColor(6710886);
			// Status lines start 6 pixels below detailY, just under the divider drawn at
			// detailY+4.
			for (int line = 0; line < this.detailLines.length; ++line) {
				TextUtil.drawAlignedString(g, this.detailLines[line], this.detailX + 4, line * this.lineHeight + this.detailTop + this.detailY + 6, 0);
			}
		}
	}

	public final void drawBorder(final Graphics g) {
	}

	/**
	 * Each tick adds a quarter of the remaining distance, counted in sixteenths: scrollSpeed is
	 * diff*4, and the whole pixels (accum>>4) move the offset while the remainder stays in
	 * scrollAccum. For example, offset 0 and target 100: the first tick moves 25; then 75*4 = 300
	 * moves 18 and keeps 12. The offset is clamped to 0..maxScroll, and firstVisibleRow starts one
	 * row above the offset so partly visible rows are drawn.
	 */
	public final void update() {
		++this.tickCount;
		if (this.tickCount > 1000) {
			this.tickCount = 0;
		}
		if (this.scrollOffset != this.scrollTarget) {
			this.scrollSpeed = this.scrollTarget - this.scrollOffset << 2;
			this.scrollAccum += this.scrollSpeed;
			this.scrollOffset += this.scrollAccum >> 4;
			this.scrollAccum &= 0xF;
			if (this.scrollOffset > this.maxScroll) {
				this.scrollOffset = this.maxScroll;
			}
			if (this.scrollOffset < 0) {
				this.scrollOffset = 0;
			}
			this.firstVisibleRow = this.scrollOffset / this.rowHeight - 1;
			if (this.firstVisibleRow < 0) {
				this.firstVisibleRow = 0;
			}
		}
	}

	public final void onPointerPressed(final int x, final int y) {
		this.lastPointerX = x;
		this.lastPointerY = y;
	}

	/**
	 * After a drag, the release flings the target by five times the movement since the last drag
	 * event, clamped to 0..maxScroll. Otherwise it is a tap, and the row index comes from
	 * y+scrollOffset. For example, rowHeight 15, scrollOffset 30 and y 50 give row 80/15 = 5.
	 */
	public final void onPointerReleased(final int y) {
		if (this.dragging) {
			this.dragging = false;
			this.scrollTarget -= (y - this.lastPointerY) * 5;
			if (this.scrollTarget < 0) {
				this.scrollTarget = 0;
				return;
			}
			if (this.scrollTarget > this.maxScroll) {
				this.scrollTarget = this.maxScroll;
				return;
			}
		} else {
			int clickedRow = (y + this.scrollOffset) / this.rowHeight;
			if (clickedRow < 0) {
				clickedRow = 0;
			}
			if (clickedRow > this.rows.size() - 1) {
				clickedRow = this.rows.size() - 1;
			}
			// An empty list clamps the index to -1, so the tap is ignored.
			if (clickedRow < 0) {
				return;
			}
			// Tapping the selected row activates it, and tapping a row above it just moves the
			// selection there.
			if (this.selectedRow == clickedRow) {
				this.activateRow();
				return;
			}
			if (this.selectedRow > clickedRow) {
				this.selectedRow = clickedRow;
			} else {
				final ChatEntry selectedItem = (ChatEntry) this.rows.elementAt(this.selectedRow);
				if (selectedItem.alias == null || selectedItem.alias.equals("")) {
					this.selectedRow = clickedRow;
				} else {
					// the selected row is drawn double height, so the row below it still belongs to it
					if (this.selectedRow == clickedRow - 1) {
						this.activateRow();
						return;
					}
					this.selectedRow = clickedRow - 1;
				}
			}
			// Only the selection and detail data change here; scrollTarget is not recentred on
			// tap.
			this.updateDetailPanel();
		}
	}

	/**
	 * Movement over one pixel on either axis starts a drag. The list follows the finger directly
	 * by setting scrollOffset to the target, which leaves update's easing with no distance to
	 * cover.
	 */
	public final void onPointerDragged(final int x, final int y) {
		if (abs(x - this.lastPointerX) > 1 || abs(y - this.lastPointerY) > 1) {
			this.dragging = true;
			this.scrollTarget -= y - this.lastPointerY;
			if (this.scrollTarget < 0) {
				this.scrollTarget = 0;
			} else if (this.scrollTarget > this.maxScroll) {
				this.scrollTarget = this.maxScroll;
			}
			this.scrollOffset = this.scrollTarget;
			this.firstVisibleRow = this.scrollOffset / this.rowHeight - 1;
			if (this.firstVisibleRow < 0) {
				this.firstVisibleRow = 0;
			}
			this.lastPointerX = x;
			this.lastPointerY = y;
		}
	}

	/**
	 * Returns the magnitude; 0 falls through to -0, which is 0.
	 */
	public static int abs(final int value) {
		if (value > 0) {
			return value;
		}
		return -value;
	}

	/**
	 * Each group is scanned, and the first contact with this name in each group gets the new
	 * status. Without hideOffline, the last matching visible contact row is patched, and true is
	 * returned only if its status actually changed. With hideOffline the list is rebuilt, since
	 * the status decides visibility, and the call returns false.
	 */
	public final boolean setStatus(final String name, final int newStatus) {
		if (this.contactData == null) {
			return false;
		}
		final ItemTree data = this.contactData;
		for (int gi = data.items.size() - 1; gi >= 0; --gi) {
			final ItemGroup group = (ItemGroup) data.items.elementAt(gi);
			for (int ci = group.items.size() - 1; ci >= 0; --ci) {
				if (((Contact) group.items.elementAt(ci)).getName().equals(name)) {
					((Contact) group.items.elementAt(ci)).setStatus(newStatus);
					break;
				}
			}
		}
		if (this.rows == null) {
			return false;
		}
		if (!this.hideOffline) {
			for (int i = this.rows.size() - 1; i >= 0; --i) {
				final ChatEntry row = (ChatEntry) this.rows.elementAt(i);
				if (row.type == 0 && row.name.equals(name)) {
					if (row.status == newStatus) {
						return false;
					}
					row.status = newStatus;
					return true;
				}
			}
			return false;
		}
		this.rebuildRows();
		return false;
	}

	/**
	 * The text is stored in contactData. Without hideOffline, every visible contact row with this
	 * name is patched; with it, the whole list is rebuilt.
	 */
	public final void setStatusText(final String name, final String statusText) {
		if (this.contactData == null) {
			return;
		}
		this.contactData.setStatusText(name, statusText);
		if (this.rows == null) {
			return;
		}
		if (this.hideOffline) {
			this.rebuildRows();
			return;
		}
		for (int i = this.rows.size() - 1; i >= 0; --i) {
			final ChatEntry row = (ChatEntry) this.rows.elementAt(i);
			if (row.type == 0 && row.name.equals(name)) {
				row.statusText = statusText;
			}
		}
	}

	/**
	 * Same pattern as setStatusText, for the alias: it updates contactData, then patches matching
	 * rows or rebuilds when hideOffline is set.
	 */
	public final void setNickname(final String name, final String nickname) {
		if (this.contactData == null) {
			return;
		}
		this.contactData.setItemAlias(name, nickname);
		if (this.rows == null) {
			return;
		}
		if (this.hideOffline) {
			this.rebuildRows();
			return;
		}
		for (int i = this.rows.size() - 1; i >= 0; --i) {
			final ChatEntry row = (ChatEntry) this.rows.elementAt(i);
			if (row.type == 0 && row.name.equals(name)) {
				row.alias = nickname;
			}
		}
	}

	/**
	 * Walks back from the selection to the nearest header row; it returns "" when nothing is
	 * selected or no header precedes it.
	 */
	public final String getCurrentGroupName() {
		for (int i = this.selectedRow; i >= 0; --i) {
			final ChatEntry row = (ChatEntry) this.rows.elementAt(i);
			if (row.type == 1) {
				return row.name;
			}
		}
		return "";
	}

	/**
	 * Returns null only for the -1 no-selection state.
	 */
	public final ChatEntry getSelectedRow() {
		if (this.selectedRow < 0) {
			return null;
		}
		return (ChatEntry)this.rows.elementAt(this.selectedRow);
	}

	/**
	 * In contactData only an empty group with this title is removed. Without hideOffline, header
	 * rows are searched from the selection back to the top, and the selection is clamped after
	 * each removal.
	 */
	public final void removeGroup(final String groupName) {
		final ItemTree data = this.contactData;
		for (int gi = data.items.size() - 1; gi >= 0; --gi) {
			final ItemGroup group = (ItemGroup) data.items.elementAt(gi);
			// only empty groups are removed from the data
			if (group.getTitle().equals(groupName) && group.items.size() == 0) {
				data.items.removeElementAt(gi);
			}
		}
		if (this.hideOffline) {
			this.rebuildRows();
			return;
		}
		for (int i = this.selectedRow; i >= 0; --i) {
			final ChatEntry row = (ChatEntry) this.rows.elementAt(i);
			if (row.type == 1 && row.name.equals(groupName)) {
				this.rows.removeElementAt(i);
				if (this.selectedRow >= this.rows.size()) {
					this.selectedRow = this.rows.size() - 1;
				}
			}
		}
	}

	/**
	 * The ItemTree removes the contact. Then every visible contact row with this name is dropped,
	 * and the selection is clamped to the shrinking list.
	 */
	public final void removeContact(final String contactName) {
		if (this.contactData == null) {
			return;
		}
		this.contactData.removeContact(contactName);
		if (this.hideOffline) {
			this.rebuildRows();
			return;
		}
		for (int i = this.rows.size() - 1; i >= 0; --i) {
			final ChatEntry row = (ChatEntry) this.rows.elementAt(i);
			if (row.type == 0 && row.name.equals(contactName)) {
				this.rows.removeElementAt(i);
				if (this.selectedRow >= this.rows.size()) {
					this.selectedRow = this.rows.size() - 1;
				}
			}
		}
	}

	/**
	 * Renames the last group with this title in contactData and the last header row with it in
	 * rows.
	 */
	public final void renameGroup(final String oldName, final String newName) {
		final ItemTree data = this.contactData;
		for (int gi = data.items.size() - 1; gi >= 0; --gi) {
			final ItemGroup group = (ItemGroup) data.items.elementAt(gi);
			if (group.getTitle().equals(oldName)) {
				group.setTitle(newName);
				break;
			}
		}
		for (int i = this.rows.size() - 1; i >= 0; --i) {
			final ChatEntry row = (ChatEntry) this.rows.elementAt(i);
			if (row.type == 1 && row.name.equals(oldName)) {
				row.name = newName;
				break;
			}
		}
	}

	/**
	 * Searches only the built rows, so contacts in collapsed groups or hidden by the filter or
	 * hideOffline are not found.
	 */
	public final boolean hasContact(final String name) {
		for (int i = this.rows.size() - 1; i >= 0; --i) {
			final ChatEntry row = (ChatEntry) this.rows.elementAt(i);
			if (row.type == 0 && row.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches header rows only; with hideOffline or a filter active, headers are still present,
	 * since groups are never filtered.
	 */
	public final boolean hasGroup(final String groupName) {
		for (int i = this.rows.size() - 1; i >= 0; --i) {
			final ChatEntry row = (ChatEntry) this.rows.elementAt(i);
			if (row.type == 1 && row.name.equals(groupName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An empty string turns filtering off but keeps the old filterText. A non-empty filter also
	 * clears hideOffline, so offline matches are listed.
	 */
	public final void setFilter(final String filter) {
		if (filter.equals("")) {
			this.filterActive = false;
		} else {
			this.filterActive = true;
			this.filterText = filter;
			this.hideOffline = false;
		}
		this.rebuildRows();
	}

	/**
	 * Titles are returned in contactData order, including collapsed groups.
	 */
	public final String[] getGroupNames() {
		final String[] names = new String[this.contactData.items.size()];
		for (int i = 0; i < this.contactData.items.size(); ++i) {
			names[i] = ((ItemGroup) this.contactData.items.elementAt(i)).getTitle();
		}
		return names;
	}

	/**
	 * A matching contact is removed from every group it appears in. Because groups are scanned
	 * from the end, the one finally moved is the match from the lowest-index group, and it is put
	 * into targetGroup before the rebuild.
	 */
	public final void moveContact(final String name, final String targetGroup) {
		final ItemTree data = this.contactData;
		Contact movedContact = null;
		for (int gi = data.items.size() - 1; gi >= 0; --gi) {
			final ItemGroup group = (ItemGroup) data.items.elementAt(gi);
			for (int ci = group.items.size() - 1; ci >= 0; --ci) {
				final Contact contact = (Contact) group.items.elementAt(ci);
				if (contact.getName().equals(name)) {
					movedContact = contact;
					group.items.removeElementAt(ci);
					break;
				}
			}
		}
		if (movedContact != null) {
			data.putItem(targetGroup, movedContact);
		}
		this.rebuildRows();
	}

	/**
	 * Each entry's position in the vector is matched against Contact.slot. Every contact in any
	 * group whose slot equals that position takes the entry's status, alias and avatar. The list
	 * is rebuilt even when contactData is null.
	 */
	public final void applyUpdates(final Vector entries) {
		if (this.contactData != null) {
			for (int ei = 0; ei < entries.size(); ++ei) {
				final Recents entry = (Recents) entries.elementAt(ei);
				for (int gi = 0; gi < this.contactData.items.size(); ++gi) {
					final ItemGroup group = (ItemGroup) this.contactData.items.elementAt(gi);
					for (int ci = 0; ci < group.items.size(); ++ci) {
						final Contact contact = (Contact) group.items.elementAt(ci);
						if (contact.slot == ei) {
							contact.setStatus(entry.status);
							contact.setAlias(entry.alias);
							contact.avatar = entry.avatar;
						}
					}
				}
			}
		}
		this.rebuildRows();
	}

	/**
	 * Returns the last visible contact row with this name, or null when the name is absent or
	 * hidden.
	 */
	public final ChatEntry findContact(final String name) {
		for (int i = this.rows.size() - 1; i >= 0; --i) {
			final ChatEntry row = (ChatEntry) this.rows.elementAt(i);
			if (row.type == 0 && row.name.equals(name)) {
				return row;
			}
		}
		return null;
	}

	static {
		// Loads /status0..6, /gstatus0..1 and /ch0..1 once per class load, and an image that fails
		// to load stays null. Group icons are indexed by a header's status (its collapsed flag),
		// and check icons by the row's checked flag.
		ContactPanel.statusIcons = new Image[7];
		ContactPanel.groupStatusIcons = new Image[2];
		ContactPanel.checkIcons = new Image[2];
		for (int i = 0; i < 7; ++i) {
			try {
				ContactPanel.statusIcons[i] = Image.createImage(new StringBuffer("/status").append(i).append(".png").toString());
			} catch (IOException ex) {
			}
		}
		for (int i = 0; i < 2; ++i) {
			try {
				ContactPanel.groupStatusIcons[i] = Image.createImage(new StringBuffer("/gstatus").append(i).append(".png").toString());
			} catch (IOException ex) {
			}
		}
		for (int i = 0; i < 2; ++i) {
			try {
				ContactPanel.checkIcons[i] = Image.createImage(new StringBuffer("/ch").append(i).append(".png").toString());
			} catch (IOException ex) {
			}
		}
	}
}
