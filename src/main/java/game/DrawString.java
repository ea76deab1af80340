/*
 * Loads five digit-strip images and one font strip, then draws digit strings by clipping to one
 * glyph cell and shifting the whole strip left so the wanted cell lands at the pen position. The
 * five drawNumber methods share one structure and differ only in which width and cell-size tables
 * they read, so each expects one particular index. Each method saves the Graphics clip first,
 * restores it after every glyph and again at the end, leaving the caller's clip unchanged.
 * Alignment 0, 1 or 2 picks left-to-right, centred or right-to-left placement.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DrawString
{
  public Image[] imgFont;
  /**
   * Five horizontal strips of ten or eleven glyph cells; index picks the strip, and each
   * drawNumber variant only works with the one index its tables are built for.
   */
  public Image[] imgNumber;
  
  public DrawString()
  {
    // Any load failure is swallowed; images loaded before it stay set, and later array entries
    // stay null.
    try
    {
      imgFont = new Image[1];
      imgFont[0] = Image.createImage("/res/drawstring/font0.png");
      imgNumber = new Image[5];
      imgNumber[0] = Image.createImage("/res/drawstring/number0.png");
      imgNumber[1] = Image.createImage("/res/drawstring/number1.png");
      imgNumber[2] = Image.createImage("/res/drawstring/number2.png");
      imgNumber[3] = Image.createImage("/res/drawstring/number3.png");
      imgNumber[4] = Image.createImage("/res/drawstring/number4.png");
    }
    catch (Exception e) {}
  }
  
  /**
   * A character's position here is its cell number in the strip; characters not found give -1 and
   * are skipped while drawing.
   */
  private String num0 = "0123456789"; 
  /**
   * Same as num0 plus '/' as cell 10, used only by drawNumber4 with its eleven-cell strip.
   */
  private String num1 = "0123456789/";
  /**
   * Advance widths per digit for strip 0, separate from the fixed 14-pixel cell stride; the pen
   * moves by width + 1. Only one row exists, so any other row index throws.
   */
  private byte[][] numW = {{
      14, 9, 11, 11, 11, 9, 11, 11, 
      11, 11 } };
  private byte[][] numW1 = {{
      23, 17, 22, 24, 22, 22, 21, 18, 
      25, 22 } };
  private byte[][] numW2 = {{
      18, 18, 18, 18, 18, 18, 18, 18, 
      18, 18 } };
  /**
   * Pairs of {cell width, cell height}: entry index*2 is the stride and clip width, index*2+1 the
   * clip height.
   */
  public final byte[] numberSize = { 14, 14 };
  public final byte[] numberSize1 = { 25, 27 };
  public final byte[] numberSize2 = { 18, 19 };
  /**
   * Eleven widths so '/' (cell 10) has an advance too.
   */
  private byte[][] numW4 = {{
    13, 8, 11, 11, 10, 10, 11, 10, 
    11, 11, 11 } };
  public final byte[] numberSize4 = { 14, 14 };
  
  /**
   * align: 0 starts at x and draws rightward. 2 ends at x and draws from the last character
   * leftward. 1 centres on x. Byte counters limit the string to fewer than 128 characters.
   */
  public void drawNumber(String number, Graphics g, int x, int y, int index, int align)
  {
    // clipRect intersects with the current clip, so without saving and restoring it every glyph
    // after the first would be clipped to an empty area.
    int oldX = g.getClipX();
    int oldY = g.getClipY();
    int oldW = g.getClipWidth();
    int oldH = g.getClipHeight();
    int idnum = 0;
    if (align == 0) {
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num0.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize[(index * 2)], this.numberSize[(index * 2 + 1)]);
          // Example: digit 3 in strip 0 draws the strip at x-42, so cell 3 lands at x.
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize[(index * 2)], y, Graphics.TOP | Graphics.LEFT);
          // Example: digit 1 in strip 0 moves the pen 9 + 1 = 10 pixels right.
          x += this.numW[index][idnum] + 1;
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    } else if (align == 2) {
      // The last character is drawn with its left edge at x; each earlier one goes further left by
      // the advance of the digit just drawn.
      for (int i = number.length() - 1; i >= 0; i--)
      {
        idnum = num0.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize[(index * 2)], this.numberSize[(index * 2 + 1)]);
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize[(index * 2)], y, Graphics.TOP | Graphics.LEFT);
          if (align == 2) {
            x -= this.numW[index][idnum] + 1;
          }
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    } else if (align == 1)
    {
      // Sums advances to find the total width. Unlike the drawing loop, unknown characters are not
      // skipped here: indexOf gives -1 and the array read throws, so centred text must be digits
      // only.
      int w = 0;
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num0.indexOf(number.charAt(i));
        w += this.numW[index][idnum] + 1;
      }
      // Example: "10" in strip 0 gives w = (9+1) + (14+1) = 25, so drawing starts at x - 12.
      x -= (w >> 1);
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num0.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize[(index * 2)], this.numberSize[(index * 2 + 1)]);
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize[(index * 2)], y, Graphics.TOP | Graphics.LEFT);
          
          x += this.numW[index][idnum] + 1;
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    }
    // Also covers align values other than 0, 1 and 2, which draw nothing.
    g.setClip(oldX, oldY, oldW, oldH);
  }
  
  /**
   * Expects index 1: imgNumber[1] is drawn with row index-1 = 0 of numW1 and the single pair in
   * numberSize1.
   */
  public void drawNumber1(String number, Graphics g, int x, int y, int index, int align)
  {
    int oldX = g.getClipX();
    int oldY = g.getClipY();
    int oldW = g.getClipWidth();
    int oldH = g.getClipHeight();
    int idnum = 0;
    if (align == 0) {
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num0.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize1[((index - 1) * 2)], this.numberSize1[((index - 1) * 2 + 1)]);
          // Example: digit 8 draws the strip at x - 8*25 = x - 200 inside a 25x27 clip, then
          // advances 25 + 1 = 26.
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize1[((index - 1) * 2)], y, 
                      Graphics.TOP | Graphics.LEFT);
          x += this.numW1[(index - 1)][idnum] + 1;
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    } else if (align == 2) {
      for (int i = number.length() - 1; i >= 0; i--)
      {
        idnum = num0.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize1[((index - 1) * 2)], this.numberSize1[((index - 1) * 2 + 1)]);
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize1[((index - 1) * 2)], y, 
                      Graphics.TOP | Graphics.LEFT);
          if (align == 2) {
            x -= this.numW1[(index - 1)][idnum] + 1;
          }
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    } else if (align == 1)
    {
      int w = 0;
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num0.indexOf(number.charAt(i));
        w += this.numW1[(index - 1)][idnum] + 1;
      }
      x -= (w >> 1);
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num0.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize1[((index - 1) * 2)], this.numberSize1[((index - 1) * 2 + 1)]);
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize1[((index - 1) * 2)], y, 
                      Graphics.TOP | Graphics.LEFT);
          
          x += this.numW1[(index - 1)][idnum] + 1;
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    }
    g.setClip(oldX, oldY, oldW, oldH);
  }
  
  /**
   * Expects index 2; numW2 gives every digit 18, so this strip is monospaced with a 19-pixel
   * advance.
   */
  public void drawNumber2(String number, Graphics g, int x, int y, int index, int align)
  {
    int oldX = g.getClipX();
    int oldY = g.getClipY();
    int oldW = g.getClipWidth();
    int oldH = g.getClipHeight();
    int idnum = 0;
    if (align == 0) {
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num0.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize2[((index - 2) * 2)], this.numberSize2[((index - 2) * 2 + 1)]);
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize2[((index - 2) * 2)], y, 
                      Graphics.TOP | Graphics.LEFT);
          x += this.numW2[(index - 2)][idnum] + 1;
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    } else if (align == 2) {
      for (int i = number.length() - 1; i >= 0; i--)
      {
        idnum = num0.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize2[((index - 2) * 2)], this.numberSize2[((index - 2) * 2 + 1)]);
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize2[((index - 2) * 2)], y, 
                      Graphics.TOP | Graphics.LEFT);
          if (align == 2) {
            x -= this.numW2[(index - 2)][idnum] + 1;
          }
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    } else if (align == 1)
    {
      int w = 0;
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num0.indexOf(number.charAt(i));
        w += this.numW2[(index - 2)][idnum] + 1;
      }
      // Example: "42" gives w = 19 + 19 = 38, so drawing starts at x - 19.
      x -= (w >> 1);
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num0.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize2[((index - 2) * 2)], this.numberSize2[((index - 2) * 2 + 1)]);
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize2[((index - 2) * 2)], y, 
                      Graphics.TOP | Graphics.LEFT);
          
          x += this.numW2[(index - 2)][idnum] + 1;
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    }
    g.setClip(oldX, oldY, oldW, oldH);
  }
  
  /**
   * Expects index 3: draws imgNumber[3] but takes its cell size and advances from the strip-2
   * tables through index-3 = 0.
   */
  public void drawNumber3(String number, Graphics g, int x, int y, int index, int align)
  {
    int oldX = g.getClipX();
    int oldY = g.getClipY();
    int oldW = g.getClipWidth();
    int oldH = g.getClipHeight();
    int idnum = 0;
    if (align == 0) {
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num0.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize2[((index - 3) * 2)], this.numberSize2[((index - 3) * 2 + 1)]);
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize2[((index - 3) * 2)], y, 
                      Graphics.TOP | Graphics.LEFT);
          x += this.numW2[(index - 3)][idnum] + 1;
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    } else if (align == 2) {
      for (int i = number.length() - 1; i >= 0; i--)
      {
        idnum = num0.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize2[((index - 3) * 2)], this.numberSize2[((index - 3) * 2 + 1)]);
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize2[((index - 3) * 2)], y, 
                      Graphics.TOP | Graphics.LEFT);
          if (align == 2) {
            x -= this.numW2[(index - 3)][idnum] + 1;
          }
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    } else if (align == 1)
    {
      int w = 0;
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num0.indexOf(number.charAt(i));
        w += this.numW2[(index - 3)][idnum] + 1;
      }
      x -= (w >> 1);
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num0.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize2[((index - 3) * 2)], this.numberSize2[((index - 3) * 2 + 1)]);
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize2[((index - 3) * 2)], y, 
                      Graphics.TOP | Graphics.LEFT);
          
          x += this.numW2[(index - 3)][idnum] + 1;
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    }
    g.setClip(oldX, oldY, oldW, oldH);
  }
  
  /**
   * Expects index 4 and uses num1, so '/' maps to cell 10 of imgNumber[4].
   */
  public void drawNumber4(String number, Graphics g, int x, int y, int index, int align)
  {
    int oldX = g.getClipX();
    int oldY = g.getClipY();
    int oldW = g.getClipWidth();
    int oldH = g.getClipHeight();
    int idnum = 0;
    if (align == 0) {
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num1.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize4[((index - 4) * 2)], this.numberSize4[((index - 4) * 2 + 1)]);
          // Example: '/' draws the strip at x - 10*14 = x - 140 inside a 14x14 clip, then advances
          // 11 + 1 = 12.
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize4[((index - 4) * 2)], y, 
                      Graphics.TOP | Graphics.LEFT);
          
          x += this.numW4[(index - 4)][idnum] + 1;
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    } else if (align == 2) {
      for (int i = number.length() - 1; i >= 0; i--)
      {
        idnum = num1.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize4[((index - 4) * 2)], this.numberSize4[((index - 4) * 2 + 1)]);
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize4[((index - 4) * 2)], y, 
                      Graphics.TOP | Graphics.LEFT);
          if (align == 2) {
            x -= this.numW4[(index - 4)][idnum] + 1;
          }
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    } else if (align == 1)
    {
      int w = 0;
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num1.indexOf(number.charAt(i));
        w += this.numW4[(index - 4)][idnum] + 1;
      }
      // Example: "3/5" gives w = (11+1) + (11+1) + (10+1) = 35, so drawing starts at x - 17.
      x -= (w >> 1);
      for (byte i = 0; i < number.length(); i++)
      {
        idnum = num1.indexOf(number.charAt(i));
        if (idnum > -1)
        {
          g.clipRect(x, y, this.numberSize4[((index - 4) * 2)], this.numberSize4[((index - 4) * 2 + 1)]);
          g.drawImage(this.imgNumber[index], x - idnum * this.numberSize4[((index - 4) * 2)], y, 
                      Graphics.TOP | Graphics.LEFT);
          
          x += this.numW4[(index - 4)][idnum] + 1;
        }
        g.setClip(oldX, oldY, oldW, oldH);
      }
    }
    g.setClip(oldX, oldY, oldW, oldH);
  }
  
  /**
   * One row of 32 advances, all 37, for cells of the single font strip.
   */
  public static final byte[][] fontWidth = {{ 
      37, 37, 37, 37, 37, 37, 37, 37, 
      37, 37, 37, 37, 37, 37, 37, 37, 
      37, 37, 37, 37, 37, 37, 37, 37, 
      37, 37, 37, 37, 37, 37, 37, 37 } };
  /**
   * Laid out like the numberSize pairs: {37, 32}.
   */
  public final byte[] size = { 37, 32 };
}
