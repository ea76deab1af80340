package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A touch button: image 0 is drawn normally and image 1 while buttonState is 1. A press on the
 * button marks it, and only a release on the marked button counts as a click.
 */
public class Button {

    int x;
    int y;
    int width;
    int height;
    /**
     * 1 while a touch press is held on the button, else 0.
     */
    int buttonState;
    /**
     * Optional label and its position. The help text area keeps its scroll offset in nameX/nameY.
     */
    String name;
    int nameX;
    int nameY;
    Image imgButton;
    Image imgButton1;
    boolean movable;

    /**
     * A button sized by its image. A missing image leaves the button empty and 0×0.
     */
    public Button(int x, int y, String imagePath0, String imagePath1) {
        this.x = x;
        this.y = y;
        try {
            imgButton = Image.createImage(imagePath0);
            imgButton1 = Image.createImage(imagePath1);
            width = imgButton.getWidth();
            height = imgButton.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An area with no image, such as the help text. The image indices are -1 for none.
     */
    public Button(int x, int y, int width, int height, int imageIndex0, int imageIndex1) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public void paint(Graphics g) {
        Image img = (buttonState == 1) ? imgButton1 : imgButton;
        if (img != null) {
            g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    private boolean contains(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    /**
     * Marks the button when the press is on it, and returns whether it was.
     */
    public boolean isPressed(int px, int py) {
        buttonState = contains(px, py) ? 1 : 0;
        return buttonState == 1;
    }

    /**
     * Returns whether this button was pressed and the release is on it. Any release unmarks it.
     */
    public boolean isReleased(int px, int py) {
        boolean released = buttonState == 1 && contains(px, py);
        buttonState = 0;
        return released;
    }
}
