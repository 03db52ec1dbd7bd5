/**
 * Holds a second set of interface texts, mainly for sign-in, registration and server choice. Each
 * text is either its own English and Vietnamese pair or a forward to an accessor in Strings. Its p
 * routes through Strings.p, so these texts follow the same shared language field.
 */
public final class Texts {

	/**
	 * Forwarding here, with no language field of its own, keeps both classes in step whenever
	 * Strings.language changes.
	 */
	private static String p(String en, String vi) {
		return Strings.p(en, vi);
	}

	public static String agreementText() { return p("By signing in you accept the ViTalk terms of use. Continue?", "Khi đăng nhập, bạn đồng ý với điều khoản sử dụng ViTalk. Tiếp tục?"); }
	/**
	 * These forwarding accessors return exactly what the named Strings accessors return. A change
	 * there changes both.
	 */
	public static String backText() { return Strings.backLabel(); }
	public static String backupServerText() { return p("Backup server", "Máy chủ phụ"); }
	public static String birthYearLabel() { return p("Year of birth:", "Năm sinh:"); }
	public static String cancelText() { return Strings.getCancelLabel(); }
	public static String confirmPasswordLabel() { return Strings.confirmPasswordLabel(); }
	/**
	 * Is a fixed literal, the same in every language, as are the three account labels further
	 * down.
	 */
	public static String emailLabel() { return "Email:"; }
	public static String exitText() { return Strings.getExitLabel(); }
	public static String femaleText() { return p("Female", "Nữ"); }
	/**
	 * Starts and ends with a space, so it can sit between a name and a size.
	 */
	public static String fileSizeText() { return p(" is ", " dung lượng "); }
	public static String firstNameLabel() { return p("First name:", "Tên:"); }
	public static String genderLabel() { return p("Gender:", "Giới tính:"); }
	public static String idFormatErrorText() { return p("ID must start with a letter", "ID phải bắt đầu bằng chữ cái"); }
	public static String idLabel() { return Strings.idLabel(); }
	public static String idLengthErrorText() { return p("ID must have 4 to 24 characters", "ID phải dài từ 4 đến 24 ký tự"); }
	/**
	 * Starts with a space so that it can follow a value directly.
	 */
	public static String invalidSuffix() { return p(" is invalid", " không hợp lệ"); }
	/**
	 * Starts with a space so it can follow a number directly.
	 */
	public static String kilobyteSuffix() { return p(" KB. Send anyway?", " KB. Vẫn gửi?"); }
	public static String lastNameLabel() { return p("Last name:", "Họ:"); }
	public static String linkText() { return p("[link]", "[liên kết]"); }
	public static String loginTitle() { return Strings.getSignInLabel(); }
	public static String mainServerText() { return p("Main server", "Máy chủ chính"); }
	public static String maleText() { return p("Male", "Nam"); }
	public static String menuText() { return Strings.menuLabel(); }
	public static String noText() { return Strings.noLabel(); }
	public static String optionsText() { return Strings.optionsTitle(); }
	public static String passwordLabel() { return p("Password", "Mật khẩu"); }
	public static String passwordMismatchText() { return p("Passwords do not match", "Mật khẩu nhập lại không khớp"); }
	public static String passwordRequestedText() { return p("Password request sent by SMS", "Đã gửi yêu cầu lấy mật khẩu qua SMS"); }
	public static String registerText() { return Strings.getRegisterLabel(); }
	public static String registerTitle() { return Strings.getRegisterLabel(); }
	public static String registeringText() { return p("Registering...", "Đang đăng ký..."); }
	public static String reservedIdText() { return p("This ID is reserved", "ID này không được phép dùng"); }
	public static String serverLabel() { return p("Server:", "Máy chủ:"); }
	public static String signInText() { return Strings.getSignInLabel(); }
	public static String signingInText() { return p("Signing in ", "Đang đăng nhập "); }
	public static String tryLaterText() { return p("Please try again later.", "Vui lòng thử lại sau."); }
	public static String uploadBusyText() { return p("You are already sending a file to ", "Bạn đang gửi file cho "); }
	public static String warningTitle() { return p("Warning", "Cảnh báo"); }
	public static String yahooIdLabel() { return "Yahoo ID:"; }
	public static String yahooLabel() { return "Yahoo:"; }
	public static String yahooPasswordLabel() { return p("Yahoo password:", "Mật khẩu Yahoo:"); }
	public static String yesText() { return Strings.yesLabel(); }
}
