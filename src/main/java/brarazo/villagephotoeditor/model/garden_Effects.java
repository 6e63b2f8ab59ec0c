package brarazo.villagephotoeditor.model;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The sixteen colour effects. Each sets a colour filter on the view it is given, replacing the
 * one before; the bitmap itself is left unchanged.
 */
public class garden_Effects {

    /** Sets the saturation, then scales the red, green and blue channels. */
    private static void apply(ImageView view, float saturation, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(red, green, blue, 1);
        matrix.postConcat(scale);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** The original colours. */
    public static void applyEffect1(ImageView view) {
        view.clearColorFilter();
    }

    /** Black and white. */
    public static void applyEffect2(ImageView view) {
        apply(view, 0, 1, 1, 1);
    }

    /** Sepia. */
    public static void applyEffect3(ImageView view) {
        apply(view, 0, 1.2f, 1, 0.75f);
    }

    /** Vivid. */
    public static void applyEffect4(ImageView view) {
        apply(view, 2, 1, 1, 1);
    }

    /** Warm. */
    public static void applyEffect5(ImageView view) {
        apply(view, 1, 1.2f, 1, 0.8f);
    }

    /** Cool. */
    public static void applyEffect6(ImageView view) {
        apply(view, 1, 0.8f, 1, 1.2f);
    }

    /** Bright. */
    public static void applyEffect7(ImageView view) {
        apply(view, 1, 1.3f, 1.3f, 1.3f);
    }

    /** Dark. */
    public static void applyEffect8(ImageView view) {
        apply(view, 1, 0.6f, 0.6f, 0.6f);
    }

    /** Red. */
    public static void applyEffect9(ImageView view) {
        apply(view, 1, 1.5f, 0.8f, 0.8f);
    }

    /** Green. */
    public static void applyEffect10(ImageView view) {
        apply(view, 1, 0.8f, 1.5f, 0.8f);
    }

    /** Blue. */
    public static void applyEffect11(ImageView view) {
        apply(view, 1, 0.8f, 0.8f, 1.5f);
    }

    /** Faded. */
    public static void applyEffect12(ImageView view) {
        apply(view, 0.4f, 1, 1, 1);
    }

    /** Cold grey. */
    public static void applyEffect13(ImageView view) {
        apply(view, 0, 0.8f, 0.9f, 1.2f);
    }

    /** Golden. */
    public static void applyEffect14(ImageView view) {
        apply(view, 1.5f, 1.3f, 1.1f, 0.6f);
    }

    /** Purple. */
    public static void applyEffect15(ImageView view) {
        apply(view, 1, 1.2f, 0.7f, 1.3f);
    }

    /** Negative. */
    public static void applyEffect16(ImageView view) {
        view.setColorFilter(new ColorMatrixColorFilter(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }
}
