import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledImageItem extends Widget {
	private Image image;
	private int width2;
	private int height2;
	private boolean visible2;

	public final void setSize(int w, int h) {
		width2 = w;
		height2 = h;
	}

	public final void setImage(Image img) {
		int w = width2;
		int h = height2;

		Image image = img;
		if (image.getWidth() != w || image.getHeight() != h) {
			final Image source = image;
			Image destination = Image.createImage(w, h);
			Graphics graphics2 = destination.getGraphics();

			// Nearest-neighbour scaling, one pixel per clip
			for (int j = 0; j < h; j++)
				for (int k = 0; k < w; k++) {
					graphics2.setClip(k, j, 1, 1);
					graphics2.drawImage(source, k
							- (k * source.getWidth()) / w, j
							- (j * source.getHeight()) / h, Graphics.TOP
							| Graphics.LEFT);
				}

			image = Image.createImage(destination);
		}

		this.image = image;
	}

	public ScaledImageItem() {
		visible2 = true;
		selectable = false;

	}

	public final boolean handleKey(int keyCode) {
		return true;
	}

	public final void paint(Graphics graphics) {
		if (image != null) {
			graphics.drawImage(image, this.x, this.y, 0);
		}
		if (pixels != null) {
			for (int i = 0; i < pixels.length; i++) {
				short card = (short) pixels[i];
				Image ico = ImageCache.getImage(card);
				int x = pixels[i] >> 24;
				int y = ((pixels[i] << 8) >> 24);
				if (ico != null) {
					graphics.drawImage(ico, this.x + (width >> 1) + x,
							this.y + (height >> 1) + y, 0);
				}
			}

		}
		if (visible2) {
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

	int[] pixels = null;
}
