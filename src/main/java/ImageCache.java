import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class ImageCache {
	private static Hashtable imageCache = new Hashtable();
	private static Image defaultImage;
	static {
		try {
			defaultImage = Image.createImage("/status0.png");
		} catch (Exception e) {e.printStackTrace();}
	}

	public static Image getImage(int emoIndex) {
		Image emoteImage = (Image) ((Hashtable)imageCache).get(new Integer(emoIndex));
		if (emoteImage != null) return emoteImage;
		if ((emoteImage = loadLocalImage(emoIndex)) != null) {
			System.out.println("IMAGE IN LOCAL");
			((Hashtable)imageCache).put(new Integer(emoIndex), emoteImage);
		} else {
			System.out.println("REQUEST "+emoIndex);
			Packet p = new Packet(119, 2);
			MenuItem.writeInt(emoIndex, p);
			NetworkManager.send(p);
			emoteImage = defaultImage;
			((Hashtable)(imageCache)).put(new Integer(emoIndex), emoteImage);
		}
		return emoteImage;
	}

	public static void storeImage(int ind, byte[] data) {
		System.out.println("GET IMAGE RES");
		try{
		try {((Hashtable)imageCache).remove(new Integer(ind));}catch(Exception ignored){}
		((Hashtable)imageCache).put(new Integer(ind), Image.createImage(data, 0, data.length));
		String key = "img"+ind;
		byte[] b = data;
		String k = key;
		try {
			RecordStore rs = RecordStore.openRecordStore(k, true);
			try {
				if (rs.getNumRecords() > 0) {
					rs.setRecord(1, b, 0, b.length);
				}
				else rs.addRecord(b, 0, b.length);
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {e.printStackTrace();}
		}catch (Exception e) {e.printStackTrace();}
	}

	private static Image loadLocalImage(int ind) {
		Image i = null;
		try {
			i = Image.createImage("/i/"+ind+".png");
		} catch (IOException e) {}
		if (i != null) return i;
		byte[] data = readRecord("img"+ind);
		try {
			i = Image.createImage(data, 0, data.length);
		} catch (Exception e) {}
		return i;
	}

	private static byte[] readRecord(String key) {
		try {
			RecordStore rs = RecordStore.openRecordStore(key, false);
			try {
				return rs.getRecord(1);
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {return null;}
	}
}
