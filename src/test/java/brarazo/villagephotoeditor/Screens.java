package brarazo.villagephotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import brarazo.villagephotoeditor.activity.EditActivity;
import brarazo.villagephotoeditor.activity.MainActivity;

/** Opens the screens as the app joins them. */
final class Screens {
    static final int PHOTO_COLOUR = Color.rgb(200, 100, 50);

    /** Starts the launcher as Robolectric does and answers its pick with the given result. */
    static MainActivity pick(int resultCode, Uri photo) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent request = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(request, resultCode, new Intent().setData(photo));
        return main;
    }

    /** A photo file made by the test, in one colour. */
    static Uri photo() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOUR);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The editor that the launcher opens for a picked photo. */
    static ActivityController<EditActivity> openEditor() throws IOException {
        Intent edit = shadowOf(pick(Activity.RESULT_OK, photo())).getNextStartedActivity();
        return Robolectric.buildActivity(EditActivity.class, edit).setup();
    }

    /** Opens the sticker panel, taps its fifth sticker and returns that sticker's colour. */
    static int tapFifthSticker(EditActivity editor) {
        editor.findViewById(R.id.sticker).performClick();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) editor.findViewById(R.id.rv_sticker)).findViewHolderForAdapterPosition(4).itemView.performClick();
        ShadowLooper.idleMainLooper();
        return ((BitmapDrawable) editor.getDrawable(R.drawable.sticker_5)).getBitmap().getPixel(32, 32);
    }

    /** Whether the editor's frame shows the given frame drawable. */
    static boolean frameIs(EditActivity editor, int drawable) {
        Bitmap frame = ((BitmapDrawable) editor.findViewById(R.id.imageView1).getBackground()).getBitmap();
        return frame.sameAs(((BitmapDrawable) editor.getDrawable(drawable)).getBitmap());
    }

    /** What the view shows on screen. */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Screens() {
    }
}
