/*
 * Keeps an offscreen background image plus two per-frame queues, one of sprite draw requests and
 * one of line requests, and replays them in paint: background first, then each queued sprite, then
 * each queued line. Sprite images are built on first use from raw sprite bytes and a palette into
 * PNG data and cached per sprite and palette pair. Callers must assign spr and pal before init,
 * call initBackGround before any background drawing, and call removeSprites to empty the queues
 * between frames. The graphics field is set only inside paint, so drawLine, flipX and flipY rely
 * on a paint having run.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Engine {

  public static final int TRANSFORM_IDENTITY         = 0;
  public static final int TRANSFORM_ROTATE90         = 1;
  public static final int TRANSFORM_ROTATE180        = 2;
  public static final int TRANSFORM_ROTATE270        = 3;
  public static final int TRANSFORM_FLIPX            = 4;
  public static final int TRANSFORM_FLIPY            = 5;
  public static final int TRANSFORM_FLIPXEQUALY      = 6;
  public static final int TRANSFORM_FLIPXEQUALMINUSY = 7;
  public static final int OFF = 6;
  /**
   * One record per sprite: byte 0 is the row length and byte 1 the row count, bytes 2 and 3 are
   * the anchor offsets paint subtracts from the position, and from byte 4 on come the blocks
   * cacheSprite copies.
   */
  public byte spr[][];
  public byte pal[][];
  /**
   * Indexed [palette][sprite]; an entry stays null until paint first needs it.
   */
  public Image[][] imgcache;
  /**
   * Five shorts per queued sprite, so 512 slots hold 102 sprites a frame; a 103rd overflows the
   * array.
   */
  private short[] draw;
  public int drawpos;
  private short[] line;
  public int linepos;
  private Image backGround;
  private Graphics backGroundGraphics;
  private Graphics graphics;
  public int shiftX = 7;
  public int shiftY = 18;

  public void initBackGround(int w, int h) {
    backGround = Image.createImage(w, h);
    backGroundGraphics = backGround.getGraphics();
  }

  public void clearBackGround() {
    try {

	    Image backgroundImage = Image.createImage("/background.png");

	    backGroundGraphics.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
	    backgroundImage = null;

	  } catch (Exception e) {}

  }

  /**
   * Adds 6 beyond shiftY, matching the 6 paint adds to queued sprite y values, so background
   * pieces and sprites line up.
   */
  public void pasteOnBackGround(Image i, int x, int y, int anchor) {
    x = x + shiftX;
    y = y + shiftY + 6;
    backGroundGraphics.drawImage(i, x, y, anchor);
  }

  private void drawBackGround(Graphics g, int x, int y) {
    g.drawImage(backGround, x, y, Graphics.LEFT | Graphics.TOP);
  }

  /** ***************************************
   *
   * Fills one cell of the background with a solid color.
   *
   * @param color
   * @param x
   * @param y
   */
  public void drawSolidColor(int color, int x, int y) {
    x = x + shiftX;
    y = y + shiftY + 6;
    backGroundGraphics.setColor(color);
    backGroundGraphics.fillRect(x, y, MovinMazeApp.CELL_WIDTH, MovinMazeApp.CELL_HEIGHT);
  }
  /** ***************************************
   *
   *
   *
   * @param x
   * @param y
   * @param x2
   * @param y2
   */
  public void drawLine(int x, int y, int x2, int y2) {
    graphics.setColor(8708470);
    graphics.drawLine(x, y + 6, x2, y2 + 6);
  }

  /**
   * Stores shifted endpoints; paint adds a further 7 to each y, one pixel more than sprites get.
   */
  public synchronized void addLine(int X1, int Y1, int X2, int Y2) {
    X1 = X1 + shiftX;
    Y1 = Y1 + shiftY;
    X2 = X2 + shiftX;
    Y2 = Y2 + shiftY;
    line[(linepos++)] = (short) X1;
    line[(linepos++)] = (short) Y1;
    line[(linepos++)] = (short) X2;
    line[(linepos++)] = (short) Y2;
  }

  /**
   * A failure here, such as spr or pal still being null, is only printed and leaves imgcache null.
   */
  public void init() {
    try {
      imgcache = new Image[pal.length][spr.length];
    } catch (Exception e) {
      System.out.println(">> >> " + e);
    }

    draw = new short[512];
    line = new short[50];

  }

  /** Builds a PNG image from the sprite data and palette and caches it. */
  public void cacheSprite(int sa, int sb) {
    byte[] spr1 = spr[sa];
    byte[] pal1 = pal[sb];

    // Each pixel row gets one spare byte and the fixed block 15 more; for a 4-by-3 sprite that is
    // 5 * 3 + 15 = 30, giving a buffer of 826 + 30 + 20 = 876 bytes.
    int idatlength = (spr1[0] + 1) * spr1[1] + 15;
    byte[] img = new byte[826 + idatlength + 20];
    for (int k = 0; k < 8; k++) {
      img[k] = MAGIC[k];
    }
    for (int k = 0; k < 25; k++) {
      img[k + 8] = spr1[k + 4];
    }
    for (int k = 0; k < 780; k++) {
      img[k + 8 + 25] = pal1[k];
    }

    for (int k = 0; k < 13; k++) {
      img[k + 8 + 25 + 780] = tRNS[k];
    }

    // Sprite bytes 29 to 43 go to offsets 826 to 840; offset 841 is left zero as the spare byte in
    // front of the first row.
    for (int k = 0; k < 15; k++) {
      img[k + 8 + 25 + 780 + 13] = spr1[k + 4 + 25];
    }

    // Row j starts at 842 + j * (width + 1), so a zero spare byte always sits just before each
    // row; in the 4-by-3 example rows start at 842, 847 and 852.
    for (int j = 0; j < spr1[1]; j++) {
      for (int i = 0; i < spr1[0]; i++) {
        img[i + j * (spr1[0] + 1) + (8 + 25 + 780 + 13 + 16)] = spr1[44 + i + j * spr1[0]];
      }
    }

    for (int k = 0; k < 8; k++) {
      img[k + 8 + 25 + 780 + 13 + idatlength] = spr1[k + 44 +
          spr1[0] * spr1[1]];
    }

    for (int k = 0; k < 12; k++) {
      img[k + 8 + 25 + 780 + 13 + idatlength + 8] = IEND[k];
    }

    // Stored as [sb][sa], palette first, the reverse of the argument order.
    imgcache[sb][sa] = Image.createImage(img, 0, img.length);
  }

  private final static byte[] MAGIC = {
      (byte) 137, 80, 78, 71, 13, 10, 26, 10
  };

  private final static byte[] tRNS = {
      0, 0, 0, 1, 116, 82, 78, 83, 0, 64, (byte) 230, (byte) 216, 102
  };

  private final static byte IEND[] = {
	      0x00, 0x00, 0x00, 0x00,
	      0x49, 0x45, 0x4e, 0x44,
	      (byte) 0xAE, 0x42, 0x60, (byte) 0x82
  };

  /**
   * Entry layout is x, y, sprite, palette, transform; paint reads the fields back in this same
   * order.
   */
  public synchronized void addSprite(int X, int Y, int image, int palette, int rotation) {
    X = X + shiftX;
    Y = Y + shiftY;
    draw[(drawpos++)] = (short) X;
    draw[(drawpos++)] = (short) Y;
    draw[(drawpos++)] = (short) image;
    draw[(drawpos++)] = (short) palette;
    draw[(drawpos++)] = (short) rotation;
  }

  public synchronized void removeSprites() {
    drawpos = 0;
    linepos = 0;

  }
  synchronized void flipX(Image img, int x, int y, int n, int w, int h) {

    int w2 = w >> 1; //w/2
    int w3 = w2 + 1; //w/2+1
    int tempY = w * (n + 1);
    int tempW2 = w2 + x;
    int tempW3 = w2 + w2;

    for (int i = 0 ; i < w3 ; i++) {
      graphics.setClip(x + i, y, 1, h);
      graphics.drawImage(img, x + 0 + 2 * i - tempY, y, Graphics.TOP | Graphics.LEFT);

      graphics.setClip(tempW2 + i, y, 1, h);
      graphics.drawImage(img, x + 0 + tempW3 + 2 * i - tempY, y, Graphics.TOP | Graphics.LEFT);
    }//for

    graphics.setClip(0, 0, 128, 160);
  }
  synchronized void flipY(Image img, int x, int y, int n, int w, int h) {
    int h2;
    int wxn = w * n;

    for (int j = 0; j < (h / 2 + 1); j++) {
      graphics.setClip(x, y + j, w, 1);
      graphics.drawImage(img, x - wxn, y + 1 + 2 * j -
                         h, Graphics.TOP | Graphics.LEFT);
      h2 = h >> 1;
      graphics.setClip(x, y + j + h2, w, 1);
      graphics.drawImage(img, x - wxn, y + 1 + 2 * (j + h2) -
                         h, Graphics.TOP | Graphics.LEFT);
    } //for
  }
  public void interfaceimg(Image srcimg, int mx, int my, int anchor, int ai, Graphics g) {
    g.setClip(0, 0, 128, 160);
    g.drawRegion(srcimg, 0, 0, srcimg.getWidth(), srcimg.getHeight(), Sprite.TRANS_MIRROR, anchor, ai, Graphics.TOP | Graphics.LEFT);
  }

  public synchronized void paint(Graphics g, int ax, int ay) {
    graphics = g;
    drawBackGround(g, ax, ay);

    for (int i = 0; i < drawpos; i++) {

      short x = draw[(i++)];
      // Sprite y gets 6 here on top of shiftY from addSprite; x gets no further shift.
      int y = draw[i] + 6;

      short n = draw[(++i)];
      short m = draw[(++i)];
      short transform = draw[(++i)];

      byte[] n1 = spr[n];
      // The first use of a sprite and palette pair builds its image; later frames reuse it.
      if (imgcache[m][n] == null) {
        cacheSprite(n, m);
      }

      // Unrotated sprites subtract bytes 2 and 3; the other branches take x minus (width - byte
      // 2), so with width 16 and byte 2 equal to 4 the left edge is x - 4 here but x - 12 there.
      if (transform == TRANSFORM_IDENTITY) {
        g.drawImage(imgcache[m][n], x - n1[2], y - n1[3],
                    Graphics.TOP | Graphics.LEFT);
      } else if (transform == TRANSFORM_FLIPY) {
        // FLIPY mirrors the image top to bottom.
        g.drawRegion(imgcache[m][n], 0, 0, imgcache[m][n].getWidth(),
                     imgcache[m][n].getHeight(),
                     Sprite.TRANS_MIRROR_ROT180,
                     x - 0 - (spr[n][0] - spr[n][2]), y - 0 - spr[n][3],
                     Graphics.TOP | Graphics.LEFT);
      } else if (transform == TRANSFORM_ROTATE180) {
        g.drawRegion(imgcache[m][n], 0, 0, imgcache[m][n].getWidth(),
                     imgcache[m][n].getHeight(),
                     Sprite.TRANS_ROT180,
                     x - 0 - (spr[n][0] - spr[n][2]), y - 0 - spr[n][3],
                     Graphics.TOP | Graphics.LEFT);
      } else if (transform == TRANSFORM_ROTATE270) {
        g.drawRegion(imgcache[m][n], 0, 0, imgcache[m][n].getWidth(),
                     imgcache[m][n].getHeight(),
                     Sprite.TRANS_ROT270,
                     x - 0 - (spr[n][0] - spr[n][2]), y - 0 - spr[n][3],
                     Graphics.TOP | Graphics.LEFT);
      } else {
        g.drawRegion(imgcache[m][n], 0, 0, imgcache[m][n].getWidth(),
                     imgcache[m][n].getHeight(),
                     Sprite.TRANS_MIRROR,
                     x - 0 - (spr[n][0] - spr[n][2]), y - 0 - spr[n][3],
                     Graphics.TOP | Graphics.LEFT);
      }
    }
    // The three increments inside the body plus the one in the header advance i by four, one full
    // line entry; y values drop 7 pixels.
    for (int i = 0; i < linepos; i++) {
      short X1 = line[(i++)];
      short Y1 = line[(i++)];
      short X2 = line[(i++)];
      short Y2 = line[i];

      g.setColor(8708470);
      g.drawLine(X1, Y1 + 7, X2, Y2 + 7);
    }

  }
}
