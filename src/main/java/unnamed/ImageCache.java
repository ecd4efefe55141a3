/*
 * Caches images by resource path so that each is created only once. A failed load is logged and
 * returns null without being cached, so the next call tries again.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageCache {
    private static Hashtable cache = new Hashtable();

    public static Image loadImage(String url) {
        Image img;
        if (cache.get(url) != null) {
            return (Image) cache.get(url);
        }
        try {
            img = Image.createImage(url);
            cache.put(url, img);
            return img;
        } catch (IOException ex) {
            System.err.println("Error when loader image : " + url + ": " + ex.getMessage());
            return null;
        }
    }
}
