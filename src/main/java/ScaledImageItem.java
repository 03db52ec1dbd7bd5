/*
 * Displays an image resized to a set size, with optional icon overlays and a frame, as a
 * non-selectable widget. setSize has to be called before setImage, because setImage scales to the
 * stored target size.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledImageItem extends Widget {
	private Image image;
	private int targetWidth;
	private int targetHeight;
	private boolean framed;

	public final void setSize(int w, int h) {
		targetWidth = w;
		targetHeight = h;
	}

	/**
	 * Nearest-neighbour copy: for target pixel (k, j) the source is drawn shifted so that source
	 * pixel (k*srcW/w, j*srcH/h) lands under a 1x1 clip. Scaling 128 wide to 64, target x 10 draws
	 * the source at -10 and shows source x 20. Images already at the target size are kept as they
	 * are.
	 */
	public final void setImage(Image img) {
		int w = targetWidth;
		int h = targetHeight;

		Image image = img;
		if (image.getWidth() != w || image.getHeight() != h) {
			final Image source = image;
			Image destination = Image.createImage(w, h);
			Graphics graphics = destination.getGraphics();

			// Nearest-neighbour scaling, one pixel per clip
			for (int j = 0; j < h; j++)
				for (int k = 0; k < w; k++) {
					graphics.setClip(k, j, 1, 1);
					graphics.drawImage(source, k
							- (k * source.getWidth()) / w, j
							- (j * source.getHeight()) / h, Graphics.TOP
							| Graphics.LEFT);
				}

			image = Image.createImage(destination);
		}

		this.image = image;
	}

	public ScaledImageItem() {
		framed = true;
		selectable = false;

	}

	/**
	 * Consumes every key.
	 */
	public final boolean handleKey(int keyCode) {
		return true;
	}

	public final void paint(Graphics graphics) {
		if (image != null) {
			graphics.drawImage(image, this.x, this.y, 0);
		}
		// Each icon int packs a signed x offset in bits 24-31, a signed y offset in bits 16-23 and
		// the cache index in the low 16 bits, with offsets taken from the widget centre;
		// 0x05FE0003 draws icon 3 at (+5, -2).
		if (icons != null) {
			for (int i = 0; i < icons.length; i++) {
				short iconIndex = (short) icons[i];
				Image ico = ImageCache.getImage(iconIndex);
				int x = icons[i] >> 24;
				int y = ((icons[i] << 8) >> 24);
				if (ico != null) {
					graphics.drawImage(ico, this.x + (width >> 1) + x,
							this.y + (height >> 1) + y, 0);
				}
			}

		}
		if (framed) {
			graphics.setColor(ColorPalette.getLabelColor());
			graphics.drawRect(x, y, width, height);
		}
	}

	public final void drawBorder(Graphics g) {
		super.drawBorder(g);
		g.setColor(ColorPalette.getLabelColor());
		g.drawRect(x, y, width, height);
		g.setColor(ColorPalette.getCaretColor());
		g.drawRect(x - 1, y - 1, width + 2, height + 2);
	}

	public final void update() {
	}

	int[] icons = null;
}
