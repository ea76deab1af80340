package ads;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad service: it hands over one blank banner the way the game reads an ad, a
 * Vector holding the banner's image at 0 and its link at 1. The link points at this machine.
 */
public class AdService {

    public static Vector getBannerAd() {
        Vector ad = new Vector();
        ad.addElement(Image.createImage(300, 50));
        ad.addElement("http://localhost/banner");
        return ad;
    }
}
