/*
 * Shows a decoded image below a centered caption inside a scrollable viewport. loadImage decodes
 * the bytes, resets the scroll position, computes the scroll limits maxX/maxY and the centering
 * offsets, then shows the screen. handleInput eases posX/posY toward targetX/targetY on each call,
 * and pointer drags move both at once. paint draws the caption and the image shifted by posX/posY,
 * then the soft keys.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageViewer extends BaseScreen {
  private Image image;
  public byte[] imageData;
  String sender;
  private int offsetX;
  private int offsetY;
  private int targetX;
  private int targetY;
  private int velocityX;
  private int velocityY;
  private int fractionX;
  private int fractionY;
  private int posX;
  private int posY;
  private int maxX;
  private int maxY;
  private String caption;
  private boolean dragging;
  private int lastX;
  private int lastY;

  /**
   * The only item is a selectable blank label placed outside the visible area, and it is selected
   * straight away.
   */
  public ImageViewer() {
    TextLabel label = new TextLabel(" ", -100, -100, 20);
    label.selectable = true;
    this.addItem(label);
    this.selectItem(label);
  }

  public final void setSendCommand(int value) {
    this.setCommand(1, new MenuItem(Strings.centerCommandLabel(), new ImageViewerCenterAction(this)));
  }

  public final void setForwardCommand(int value) {
    this.setCommand(1, new MenuItem(Strings.alternateCenterCommandLabel(), new ImageViewerAlternateAction(this)));
  }

  public final void setSaveCommand(int value) {
    this.setCommand(0, new MenuItem(Strings.leftCommandLabel(), new ImageViewerLeftAction(this)));
  }

  /**
   * Slots 0, 1 and 2 map to the left, center and right soft keys; any other slot is ignored.
   */
  private final void setCommand(int slot, MenuItem item) {
    if(slot == 0) {
      leftKey = item;
    } else if(slot == 1) {
      centerKey = item;
    } else if(slot == 2) {
      rightKey = item;
    }

  }

  public final void loadImage(byte[] data, String sender, String newTitle, boolean flag) {
    this.title = newTitle;
    this.sender = sender == null?"":sender;
    // With sender "Ann" and title "Pic" the caption is "Ann - Pic"; with a null sender it is just
    // "Pic".
    this.caption = (new StringBuffer(String.valueOf(sender == null?"":(new StringBuffer(String.valueOf(sender))).append(" - ").toString()))).append(this.title).toString();
    this.imageData = data;
    this.setCommand(2, new MenuItem(Strings.rightCommandLabel(), new ImageViewerRightAction(this)));

    Image loaded;
    try {
      // A null array fails on data.length, and an undecodable one makes createImage throw. Both
      // are caught here, and image then keeps whatever it held before.
      loaded = Image.createImage(data, 0, data.length);
    } catch (Exception e) {
      loaded = null;
    }

    if(loaded != null) {
      this.image = loaded;
      this.targetX = 0;
      this.posY = 0;
      this.targetY = 0;
      this.posX = 0;
      this.maxX = this.image.getWidth() - contentWidth;
      // The vertical limit also counts the caption band (font height plus 5) and the app bar, so
      // the image can scroll past them.
      this.maxY = this.image.getHeight() - contentHeight + TextUtil.fontHeight() + 5 + App.barHeight;
      // Center images smaller than the viewport
      this.offsetX = -this.maxX >> 1;
      // With image width 100 and contentWidth 240, maxX is -140 and offsetX becomes 70, which
      // centers it. A wider image gives a negative half that is clamped to 0.
      this.offsetY = -this.maxY >> 1;
      if(this.offsetX < 0) {
        this.offsetX = 0;
      }

      if(this.offsetY < 0) {
        this.offsetY = 0;
      }
    }

    App.getInstance().showScreen(this);
    App.getInstance().refreshScreen(this);
  }

  public final void paint(Graphics g) {
    if(this.image != null) {
      g.setClip(contentX + 1, contentY + 1, contentWidth - 2, contentHeight - 2);
      g.setColor(0);
      if(this.caption != null) {
        // The caption is drawn before the translate, so it follows only the vertical scroll,
        // through -posY.
        TextUtil.drawAlignedString(g, this.caption, contentWidth - TextUtil.textWidth(this.caption) >> 1, -this.posY + contentY + 3, 0);
      }

      g.translate(-this.posX, -this.posY);
      g.drawImage(this.image, contentX + this.offsetX, contentY + TextUtil.fontHeight() + 5 + this.offsetY, 0);
      g.translate(this.posX, this.posY);
    } else {
      TextUtil.drawAlignedString(g, Strings.imageUnavailableText(), contentWidth - TextUtil.textWidth(Strings.imageUnavailableText()) >> 1, -this.posY + contentY + 3, 0);
    }

    // The translation is reset to the origin so the soft keys are drawn in screen coordinates.
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    this.paintSoftKeys(g);
  }

  public final boolean handleInput(boolean[] pressed, boolean[] held, int[] typed) {
    // If key 14 is pressed while posX is above 0, or key 15 while posX is below maxX, the input
    // goes straight to the base handler without scrolling or navigation.
    if((!pressed[14] || this.posX <= 0) && (!pressed[15] || this.posX >= this.maxX)) {
      if(pressed[10]) {
        MainCanvas.resetKeys();
        App.getInstance().showNext();
        return false;
      } else if(pressed[11]) {
        MainCanvas.resetKeys();
        App.getInstance().showPrevious();
        return false;
      } else {
        if(held[12]) {
          this.targetY -= 24;
        }

        if(held[13]) {
          this.targetY += 24;
        }

        if(held[14]) {
          this.targetX -= 24;
        }

        if(held[15]) {
          this.targetX += 24;
        }

        if(this.targetX < 0) {
          this.targetX = 0;
        }

        if(this.targetX > this.maxX) {
          this.targetX = this.maxX;
        }

        if(this.targetY < 0) {
          this.targetY = 0;
        }

        if(this.targetY > this.maxY) {
          this.targetY = this.maxY;
        }

        // Ease towards the target using 4-bit fixed-point accumulators
        if(this.posX != this.targetX || this.posY != this.targetY) {
          // The step is a quarter of the remaining distance in 1/16 units. For a gap of 10,
          // velocity is 40, posX moves 2 and the fraction 8 carries to the next call.
          this.velocityX = this.targetX - this.posX << 2;
          this.velocityY = this.targetY - this.posY << 2;
          this.fractionX += this.velocityX;
          this.posX += this.fractionX >> 4;
          this.fractionX &= 15;
          this.fractionY += this.velocityY;
          this.posY += this.fractionY >> 4;
          this.fractionY &= 15;
          if(this.posX > this.maxX) {
            this.posX = this.maxX;
          }

          if(this.posX < 0) {
            this.posX = 0;
          }

          if(this.posY > this.maxY) {
            this.posY = this.maxY;
          }

          if(this.posY < 0) {
            this.posY = 0;
          }
        }

        // The direction presses are cleared so the base handler does not act on them as well.
        pressed[12] = false;
        pressed[13] = false;
        pressed[14] = false;
        pressed[15] = false;
        return super.handleInput(pressed, held, typed);
      }
    } else {
      return super.handleInput(pressed, held, typed);
    }
  }

  public final void pointerPressed(int x, int y) {
    this.lastX = x;
    this.lastY = y;
  }

  public final void pointerReleased(int x, int y) {
    if(this.dragging) {
      this.dragging = false;
      // On release, eight times the last recorded drag step is taken from the target, and easing
      // carries the view on. A final step of dy=5 lowers targetY by 40.
      this.targetY = this.targetY - (y - this.lastY << 3);
      if(this.targetY < 0) {
        this.targetY = 0;
      } else if(this.targetY > this.maxY) {
        this.targetY = this.maxY;
      }

      this.targetX = this.targetX - (x - this.lastX << 3);
      if(this.targetX < 0) {
        this.targetX = 0;
      } else if(this.targetX > this.maxX) {
        this.targetX = this.maxX;
      }

    }
  }

  public final void pointerDragged(int x, int y) {
    // Moves of at most one pixel on both axes are ignored and leave lastX/lastY unchanged, so
    // small motions add up until they pass the threshold.
    if(ContactPanel.abs(x - this.lastX) > 1 || ContactPanel.abs(y - this.lastY) > 1) {
      this.dragging = true;
      // Dragging sets posY and targetY together, so the view jumps with no easing and moves
      // against the pointer, which makes the content follow the finger.
      this.posY = this.targetY -= y - this.lastY;
      if(this.targetY < 0) {
        this.posY = this.targetY = 0;
      } else if(this.targetY > this.maxY) {
        this.posY = this.targetY = this.maxY;
      }

      this.posX = this.targetX -= x - this.lastX;
      if(this.targetX < 0) {
        this.posX = this.targetX = 0;
      } else if(this.targetX > this.maxX) {
        this.posX = this.targetX = this.maxX;
      }

      this.lastX = x;
      this.lastY = y;
    }
  }
}
