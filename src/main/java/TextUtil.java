public final class TextUtil {

	// each entry: a base letter followed by its accented forms
	private static final String[] accents = {"aáàảãạăắằẳẵặâấầẩẫậ", "AÁÀẢÃẠĂẮẰẲẴẶÂẤẦẨẪẬ", "dđ", "DĐ",
		"eéèẻẽẹêếềểễệ", "EÉÈẺẼẸÊẾỀỂỄỆ", "iíìỉĩị", "IÍÌỈĨỊ", "oóòỏõọôốồổỗộơớờởỡợ", "OÓÒỎÕỌÔỐỒỔỖỘƠỚỜỞỠỢ",
		"uúùủũụưứừửữự", "UÚÙỦŨỤƯỨỪỬỮỰ", "yýỳỷỹỵ", "YÝỲỶỸỴ"};

	public static String normalize(String s) {
		StringBuffer b = new StringBuffer(s);
		for (int i = 0; i < b.length(); i++) {
			for (int j = 0; j < accents.length; j++) {
				if (accents[j].indexOf(b.charAt(i)) > 0) b.setCharAt(i, accents[j].charAt(0));
			}
		}
		return b.toString();
	}

	// drops control characters and the chat markers (smileys, colours, links: U+7530 and up)
	public static String sanitize(String s) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= ' ' && c < 0x7530) b.append(c);
		}
		return b.toString().trim();
	}

	// 0 valid, 1 invalid characters, 2 length not 4..24, 3 does not start with a letter
	public static int validateId(String id) {
		for (int i = 0; i < id.length(); i++) {
			char c = id.charAt(i);
			if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '.' || c == '_')) return 1;
		}
		if (id.length() < 4 || id.length() > 24) return 2;
		char c = id.charAt(0);
		return c >= '0' && c <= '9' || c == '.' || c == '_' ? 3 : 0;
	}
}
