/**
 * Provides the interface texts through one static accessor per text, so that one shared field
 * controls the display language. Most accessors pass an English and a Vietnamese literal to p,
 * which picks one by reading the static language field at the moment of the call. Nothing is
 * cached, so a change to language takes effect on the next call of any accessor. Some accessors
 * return the same literal in all languages. Many accessors simply forward to another accessor, so
 * several names share one text and change together.
 */
public final class Strings {

	// 0 English, 1 Vietnamese without accents, 2 Vietnamese with accents
	public static int language;

	/**
	 * Chooses the text by the shared language field. A value of 0 gives the English text. A value
	 * of 1 gives the Vietnamese text passed through TextUtil.normalize. Any other value, including
	 * 2 or a negative number, gives the Vietnamese text unchanged. Texts routes its own pairs
	 * through this method as well, so both classes follow the same field.
	 */
	static String p(String en, String vi) {
		// With language 1, normalize replaces each accented letter with its base letter. For
		// example, "Nhận" becomes "Nhan" and "Đóng" becomes "Dong". This runs on every call and
		// builds a new string each time.
		return language == 0 ? en : language == 1 ? TextUtil.normalize(vi) : vi;
	}

	public static String acceptLabel() { return p("Accept", "Nhận"); }
	public static String addFriendTitle() { return p("Add friend", "Thêm bạn"); }
	/**
	 * Has no pair of its own and reuses the Add friend title, so a change to addFriendTitle also
	 * changes this label.
	 */
	public static String addLabel() { return addFriendTitle(); }
	/**
	 * Ends with a colon and a space, so any text appended after it reads as a continuation.
	 * getDuplicateMessage has the same wording without the trailing separator.
	 */
	public static String alreadyAdded() { return p("Already in your list: ", "Đã có trong danh sách: "); }
	public static String alternateCenterCommandLabel() { return p("Forward", "Chuyển tiếp"); }
	public static String backLabel() { return p("Back", "Quay lại"); }
	/**
	 * Forwards to getCancelLabel, and Texts.cancelText does the same, so all three return one
	 * text.
	 */
	public static String cancelLabel() { return getCancelLabel(); }
	public static String cancelReceiveLabel() { return p("Cancel receiving", "Hủy nhận file"); }
	public static String cancelSendLabel() { return p("Cancel sending", "Hủy gửi file"); }
	/**
	 * Returns the Send text, as fileMenuPrefix does, so sendLabel is the single place to change
	 * it.
	 */
	public static String centerCommandLabel() { return sendLabel(); }
	public static String changePinMessage() { return p("New PIN (digits only):", "Mã PIN mới (chỉ gồm số):"); }
	public static String changePinTitle() { return p("Change PIN", "Đổi mã PIN"); }
	public static String chatLabel() { return p("Chat", "Trò chuyện"); }
	public static String saveToTitle() { return p("Save the file to", "Lưu file vào"); }
	public static String clearScreenLabel() { return p("Clear screen", "Xóa màn hình"); }
	public static String closeGroupLabel() { return p("Close group", "Đóng nhóm"); }
	public static String closeLabel() { return p("Close", "Đóng"); }
	public static String languageRestartConfirm() { return p("Restart to change the language?", "Khởi động lại để đổi ngôn ngữ?"); }
	public static String confirmPasswordLabel() { return p("Confirm password:", "Nhập lại mật khẩu:"); }
	public static String showPhoneConfirm() { return p("Let friends see your phone number?", "Cho bạn bè xem số điện thoại?"); }
	public static String memoryCardLabel() { return p("Memory card", "Thẻ nhớ"); }
	/**
	 * Is not passed through p, so the name stays the same whatever the language field holds.
	 */
	public static String defaultGroupName() { return "Strangers"; }
	public static String detailGroupLabel() { return groupLabel(); }
	public static String messageLabel() { return p("Message:", "Tin nhắn:"); }
	/**
	 * Returns the same value in every language. Together with downloadSizeSuffix it brackets a
	 * value: " (" + "12" + " KB). Accept?" reads " (12 KB). Accept?" in English.
	 */
	public static String downloadSizePrefix() { return " ("; }
	/**
	 * Closes the parenthesis opened by downloadSizePrefix and labels the value as kilobytes.
	 */
	public static String downloadSizeSuffix() { return p(" KB). Accept?", " KB). Nhận file?"); }
	public static String editNamePrefix() { return p("New name for group ", "Tên mới cho nhóm "); }
	public static String editNameTitle() { return p("Rename group", "Đổi tên nhóm"); }
	public static String emptyIdMessage() { return p("Please enter your ID", "Hãy nhập ID của bạn"); }
	public static String gameOverText() { return p("Game over", "Hết ván"); }
	/**
	 * errorMessage and errorTitle forward to their get-prefixed forms, so each pair of names
	 * always gives one text.
	 */
	public static String errorMessage() { return getErrorMessage(); }
	public static String errorTitle() { return getErrorTitle(); }
	public static String fileApiUnsupported() { return p("This phone cannot access files (JSR-75)", "Máy không hỗ trợ truy cập file (JSR-75)"); }
	public static String fileFrom() { return p("File from ", "File từ "); }
	public static String fileMenuPrefix() { return sendLabel(); }
	public static String fileReceivedFrom() { return p("Received the file from ", "Đã nhận file từ "); }
	public static String fileSelectTitle() { return p("Choose a folder", "Chọn thư mục lưu"); }
	public static String fileSentTo() { return p("File sent to ", "Đã gửi file cho "); }
	/**
	 * Is a fixed separator, the same in all languages.
	 */
	public static String fileSeparator() { return ": "; }
	public static String onlinePlayersNote() { return p("Online players", "Người chơi trực tuyến"); }
	public static String friendLabel() { return p("Add to friends", "Kết bạn"); }
	public static String getSignInLabel() { return p("Sign in", "Đăng nhập"); }
	public static String getRegisterLabel() { return p("Register", "Đăng ký"); }
	public static String getCancelLabel() { return p("Cancel", "Hủy"); }
	public static String getBlueLabel() { return p("Blue", "Xanh dương"); }
	public static String getGreenLabel() { return p("Green", "Xanh lá"); }
	public static String getRedLabel() { return p("Red", "Đỏ"); }
	public static String getGreyLabel() { return p("Grey", "Xám"); }
	public static String getChooseLabel() { return p("Choose", "Lấy file"); }
	public static String getSilentLabel() { return p("Silent:", "Tắt âm thanh:"); }
	public static String getDuplicateMessage() { return p("Already in your list", "Đã có trong danh sách"); }
	public static String getErrorMessage() { return p("Cannot use the memory card", "Không dùng được thẻ nhớ"); }
	public static String getErrorTitle() { return p("Error", "Lỗi"); }
	public static String getThemeLabel() { return p("Theme:", "Giao diện:"); }
	public static String getSmsInviteLabel() { return p("Invite a friend (SMS)", "Mời bạn (SMS)"); }
	public static String getInputPrompt() { return p("Phone number:", "Số điện thoại:"); }
	public static String getBlinkLabel() { return p("Cursor blink:", "Nhịp con trỏ:"); }
	/**
	 * Is a fixed literal, not localised, as are getOkLabel and getVersionText below.
	 */
	public static String getMainTitle() { return "ViTalk"; }
	public static String getOpenLabel() { return p("Open", "Mở"); }
	public static String getHelpLabel() { return p("Help", "Trợ giúp"); }
	public static String getBusyMessage() { return p("Busy, please wait", "Đang bận, vui lòng chờ"); }
	public static String getOffLabel() { return p("Off", "Tắt"); }
	public static String getOkLabel() { return "OK"; }
	public static String getOnLabel() { return p("On", "Bật"); }
	public static String getVersionText() { return "ViTalk 0.601"; }
	public static String getAboutText() { return p("Chat and play with friends", "Chat và chơi cùng bạn bè"); }
	public static String getKeysHelpText() { return p("Arrows move, Fire selects", "Phím mũi tên để chọn, phím giữa để mở"); }
	public static String getServerHelpText() { return p("Hold 0 to change the server", "Giữ phím 0 để đổi máy chủ"); }
	public static String getExitLabel() { return p("Exit", "Thoát"); }
	public static String getSelectFolderLabel() { return p("Select this folder", "Chọn thư mục này"); }
	public static String getSelectLabel() { return p("Select", "Chọn"); }
	public static String getSettingsLabel() { return p("Settings", "Cài đặt"); }
	public static String getSettingsTitle() { return getSettingsLabel(); }
	public static String getLanguageLabel() { return p("Language:", "Ngôn ngữ:"); }
	public static String getVibrateLabel() { return p("Vibrate:", "Rung:"); }
	public static String groupLabel() { return p("Group:", "Nhóm:"); }
	public static String groupMemberLabel() { return p("Add members", "Thêm thành viên"); }
	public static String accountLabel() { return p("Account", "Tài khoản"); }
	public static String moreLabel() { return p("More", "Thêm nữa"); }
	public static String groupsTitle() { return listTitle(); }
	public static String homeLabel() { return p("Home page", "Trang nhà"); }
	public static String doneMessage() { return p("Done", "Đã xong"); }
	public static String imageUnavailableText() { return p("Cannot show the image", "Không hiển thị được ảnh"); }
	public static String inviteTitle() { return p("Invite", "Mời bạn"); }
	public static String blockLabel() { return p("Block", "Chặn"); }
	/**
	 * The left command shows the Save text and the left key shows the Menu text, through saveLabel
	 * and menuLabel.
	 */
	public static String leftCommandLabel() { return saveLabel(); }
	public static String leftKeyLabel() { return menuLabel(); }
	public static String listTitle() { return p("Chat rooms", "Phòng chat"); }
	public static String loaderTitle() { return p("File name", "Tên file"); }
	public static String loadingText() { return p("Loading...", "Đang tải..."); }
	/**
	 * Is fixed in every language. menuText, leftKeyLabel and Texts.menuText all return it.
	 */
	public static String menuLabel() { return "Menu"; }
	public static String menuText() { return menuLabel(); }
	public static String moveRenameLabel() { return p("Move or rename", "Chuyển / đổi tên"); }
	public static String moreItemsSuffix() { return p(" more", " người nữa"); }
	/**
	 * Is not passed through p, so the ID prompt is identical in all languages.
	 */
	public static String idLabel() { return "ID:"; }
	public static String newPasswordLabel() { return p("New password:", "Mật khẩu mới:"); }
	public static String nextText() { return p("Next", "Tiếp"); }
	public static String nicknameLabel() { return p("Nickname:", "Biệt danh:"); }
	/**
	 * Uses the system contact name, a fixed literal, so the name does not change with the
	 * language.
	 */
	public static String noGroupName() { return systemContactName(); }
	public static String noItemsText() { return p("(empty)", "(trống)"); }
	public static String noLabel() { return p("No", "Không"); }
	public static String normalMenuLabel() { return optionsTitle(); }
	/**
	 * The not-found message is built as prefix + id + suffix. In English the id sits between "User
	 * " and " not found", giving "User abc not found" for id "abc". In Vietnamese the whole phrase
	 * is in the prefix, so the id ends the sentence.
	 */
	public static String notFoundPrefix() { return p("User ", "Không tìm thấy "); }
	/**
	 * Is empty in Vietnamese, so appending it there adds nothing.
	 */
	public static String notFoundSuffix() { return p(" not found", ""); }
	/**
	 * This group of short names forwards to the get-prefixed accessors (off, ok, on, open), so
	 * both spellings always return the same text.
	 */
	public static String offLabel() { return getOffLabel(); }
	public static String okLabel() { return getOkLabel(); }
	public static String okText() { return getOkLabel(); }
	public static String oldPasswordLabel() { return p("Old password:", "Mật khẩu cũ:"); }
	public static String onLabel() { return getOnLabel(); }
	public static String openLabel() { return getOpenLabel(); }
	public static String optionLabel() { return p("Option", "Lựa chọn"); }
	public static String phoneMemoryLabel() { return p("Phone memory", "Bộ nhớ máy"); }
	public static String optionsTitle() { return p("Options", "Tùy chọn"); }
	public static String passwordTitle() { return p("Change password", "Đổi mật khẩu"); }
	public static String phoneLabel() { return p("Phone number", "Số điện thoại"); }
	public static String prevText() { return p("Previous", "Trước"); }
	public static String utilitiesLabel() { return p("Utilities", "Tiện ích"); }
	public static String notYourTurnText() { return p("Not your turn", "Chưa đến lượt bạn"); }
	public static String rankLabel() { return p("Show rank", "Hiện cấp bậc"); }
	public static String receivedFile() { return p("Received file", "File đã nhận"); }
	public static String receivingFile() { return p("Receiving file ", "Đang nhận file "); }
	public static String receivingProgress() { return p("Receiving: ", "Đang nhận: "); }
	public static String savedFilesLabel() { return p("Saved files", "File đã lưu"); }
	public static String sendToGroupTitle() { return p("Send to group", "Gửi cho nhóm"); }
	public static String removeLabel() { return p("Remove", "Xóa"); }
	public static String renamePrefix() { return p("Contact: ", "Liên lạc: "); }
	public static String renameTitle() { return p("Move contact", "Chuyển nhóm"); }
	public static String reportBadNickLabel() { return p("Report bad nick", "Báo nick xấu"); }
	public static String requestSentMessage() { return p("Request sent", "Đã gửi yêu cầu"); }
	public static String hideListLabel() { return p("Hide list", "Ẩn danh sách"); }
	public static String takePhotoLabel() { return p("Take photo", "Chụp ảnh"); }
	/**
	 * The right command reuses the Close text through closeLabel.
	 */
	public static String rightCommandLabel() { return closeLabel(); }
	public static String saveLabel() { return p("Save", "Lưu"); }
	public static String saveText() { return saveLabel(); }
	public static String savedNotice() { return p("Saved", "Đã lưu"); }
	public static String searchHint() { return p("Enter an ID:", "Nhập ID:"); }
	public static String searchTitle() { return p("Find user", "Tìm bạn"); }
	public static String roomOneNote() { return p("Room 1", "Phòng 1"); }
	public static String selectFileTitle() { return p("Select a file", "Chọn file"); }
	/**
	 * selectLabel and selectText both forward to getSelectLabel. selectMenuLabel is a separate
	 * Mark text.
	 */
	public static String selectLabel() { return getSelectLabel(); }
	public static String selectMenuLabel() { return p("Mark", "Đánh dấu"); }
	public static String selectText() { return getSelectLabel(); }
	public static String sendLabel() { return p("Send", "Gửi"); }
	public static String myHomePageLabel() { return p("My home page", "Trang nhà của tôi"); }
	public static String pasteLabel() { return p("Paste", "Dán"); }
	public static String sendingFileTo() { return p("Sending file to ", "Đang gửi file cho "); }
	public static String sendingProgress() { return p("Sending: ", "Đang gửi: "); }
	public static String setNickLabel() { return p("Set nick", "Đặt nick"); }
	public static String myProfileTitle() { return p("My profile", "Hồ sơ của tôi"); }
	public static String smsFailedText() { return p("Could not send the SMS", "Không gửi được SMS"); }
	public static String smsSent() { return p("SMS sent", "Đã gửi SMS"); }
	/**
	 * Forwards to smsSent, so both names give the same SMS confirmation.
	 */
	public static String smsSentText() { return smsSent(); }
	public static String socialTitle() { return p("Friends", "Bạn bè"); }
	public static String chooseGroupLabel() { return p("Choose group:", "Chọn nhóm:"); }
	public static String statusMenuLabel() { return p("Status", "Trạng thái"); }
	public static String winsSuffix() { return p(" wins", " thắng"); }
	/**
	 * Is a fixed literal kept apart from getMainTitle, so the two can differ even though they
	 * return the same text now.
	 */
	public static String systemContactName() { return "ViTalk"; }
	public static String systemContactNotice() { return p("ViTalk system messages", "Tin nhắn hệ thống ViTalk"); }
	public static String roomTwoNote() { return p("Room 2", "Phòng 2"); }
	public static String toggleOfflineLabel() { return p("Show/hide offline", "Ẩn/hiện bạn offline"); }
	public static String toggleAvatarLabel() { return p("Show/hide avatar", "Ẩn/hiện ảnh đại diện"); }
	/**
	 * transferCancelled and transferRejected begin with a space, and transferFailed begins with a
	 * colon. Each therefore reads correctly when appended directly after a name. For example,
	 * "user1" + transferFailed() gives "user1: file transfer failed" in English.
	 */
	public static String transferCancelled() { return p(" cancelled the file transfer", " đã hủy truyền file"); }
	public static String transferFailed() { return p(": file transfer failed", ": truyền file thất bại"); }
	public static String transferRejected() { return p(" declined the file", " đã từ chối nhận file"); }
	public static String copyLabel() { return p("Copy", "Sao chép"); }
	public static String yesLabel() { return p("Yes", "Có"); }
}
