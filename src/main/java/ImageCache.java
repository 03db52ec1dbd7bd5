/*
 * Caches images by integer id in a static table. A lookup tries the table, then a bundled
 * resource, then a record store named after the id. On a miss it sends a request packet and caches
 * the default image, so that id is not requested again until storeImage replaces the entry and
 * saves the bytes.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class ImageCache {
	private static Hashtable imageCache = new Hashtable();
	private static Image defaultImage;
	static {
		try {
			// Loaded once; if loading fails it stays null, and a miss then returns null.
			defaultImage = Image.createImage("/status0.png");
		} catch (Exception e) {e.printStackTrace();}
	}

	public static Image getImage(int imageId) {
		Image image = (Image) imageCache.get(new Integer(imageId));
		if (image != null) return image;
		if ((image = loadLocalImage(imageId)) != null) {
			System.out.println("IMAGE IN LOCAL");
			imageCache.put(new Integer(imageId), image);
		} else {
			System.out.println("REQUEST "+imageId);
			Packet p = new Packet(119, 2);
			MenuItem.writeInt(imageId, p);
			NetworkManager.send(p);
			image = defaultImage;
			imageCache.put(new Integer(imageId), image);
		}
		return image;
	}

	public static void storeImage(int imageId, byte[] data) {
		System.out.println("GET IMAGE RES");
		try{
		try {imageCache.remove(new Integer(imageId));}catch(Exception ignored){}
		imageCache.put(new Integer(imageId), Image.createImage(data, 0, data.length));
		try {
			RecordStore rs = RecordStore.openRecordStore("img"+imageId, true);
			try {
				if (rs.getNumRecords() > 0) {
					// Each id's store keeps one record, so record 1 is overwritten if it exists
					// and added otherwise.
					rs.setRecord(1, data, 0, data.length);
				}
				else rs.addRecord(data, 0, data.length);
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {e.printStackTrace();}
		}catch (Exception e) {e.printStackTrace();}
	}

	private static Image loadLocalImage(int imageId) {
		Image image = null;
		try {
			image = Image.createImage("/image/"+imageId+".png");
		} catch (IOException e) {}
		if (image != null) return image;
		byte[] data = readRecord("img"+imageId);
		try {
			// If no record exists, data is null and the caught exception leaves image null.
			image = Image.createImage(data, 0, data.length);
		} catch (Exception e) {}
		return image;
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
