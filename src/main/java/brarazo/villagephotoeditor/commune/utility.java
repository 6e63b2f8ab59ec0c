package brarazo.villagephotoeditor.commune;

import android.graphics.Bitmap;

/**
 * Static fields that hand data from one screen to the next.
 */
public class utility {
    /** The photo to edit, set by the screen that picks it. */
    public static Bitmap bitmape;
    /** A text drawn by TextActivity, added as a sticker when EditActivity resumes. */
    public static Bitmap stiker_text;
    /** The saved picture and its file, shown and shared by ShareActivity. */
    public static String save_image_url;
    public static Bitmap save_image_bitmape;
}
