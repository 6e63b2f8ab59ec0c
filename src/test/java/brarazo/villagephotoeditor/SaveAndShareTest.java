/*
 * Robolectric tests for the text sticker round trip through TextActivity, saving the frame as a
 * JPEG in external storage, a save that cannot write, and the share screen. The editor's
 * controller is paused while TextActivity runs and resumed after, as the real screen switch would
 * do, because the text sticker is picked up when the editor resumes.
 */
package brarazo.villagephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import brarazo.villagephotoeditor.activity.EditActivity;
import brarazo.villagephotoeditor.activity.ShareActivity;
import brarazo.villagephotoeditor.activity.TextActivity;
import brarazo.villagephotoeditor.commune.utility;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareTest {
    /**
     * Kept so tests can pause and resume the editor around TextActivity.
     */
    private ActivityController<EditActivity> controller;
    private EditActivity editor;
    private View mainframe;
    /**
     * Colour of the fifth sticker, set by save() for later pixel checks.
     */
    private int sticker;

    @Before
    public void openEditor() throws Exception {
        controller = Screens.openEditor();
        editor = controller.get();
        mainframe = editor.findViewById(R.id.mainframe);
    }

    /** Types the text in TextActivity, opened by the text button, and returns to the editor. */
    private TextActivity typeText(String text) {
        editor.findViewById(R.id.text_sticker).performClick();
        Intent open = shadowOf(editor).getNextStartedActivity();
        // Pausing here and resuming below makes the editor resume after TextActivity has stored
        // its bitmap.
        controller.pause();
        TextActivity textActivity = Robolectric.buildActivity(TextActivity.class, open).setup().get();
        ((EditText) textActivity.findViewById(R.id.text_input)).setText(text);
        textActivity.findViewById(R.id.text_done).performClick();
        controller.resume();
        ShadowLooper.idleMainLooper();
        return textActivity;
    }

    private int redPixels() {
        Bitmap frame = Screens.draw(mainframe);
        int count = 0;
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                // Only exactly red pixels count, so anti-aliased edges of the text are left out.
                count += frame.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void typedTextComesBackAsSticker() {
        assertEquals(0, redPixels());
        assertTrue(typeText("Hello").isFinishing());
        // "Hello" drawn at 48 pixels yields far more than 50 pure red pixels, while the plain
        // photo has none.
        assertTrue(redPixels() > 50);
    }

    @Test
    public void emptyTextAddsNoSticker() {
        Bitmap before = Screens.draw(mainframe);
        // With only spaces TextActivity stays open, and the frame stays identical pixel for pixel.
        assertFalse(typeText("  ").isFinishing());
        assertEquals("Please type a text", ShadowToast.getTextOfLatestToast());
        assertTrue(before.sameAs(Screens.draw(mainframe)));
    }

    /** Adds sticker 5 to the frame and presses save; returns the intent that opens ShareActivity. */
    private Intent save() {
        sticker = Screens.tapFifthSticker(editor);
        editor.findViewById(R.id.save).performClick();
        // Null when the save opened no further screen.
        return shadowOf(editor).getNextStartedActivity();
    }

    private static void assertNear(int expected, int actual) {
        // Each channel may differ by up to 8 because JPEG compression is lossy.
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    @Test
    public void saveWritesTheFrameAsJpegAndOpensShare() throws Exception {
        Intent share = save();

        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The expected folder is Pictures/ plus the app name under external storage, holding
        // exactly one .jpg after one save.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/" + editor.getString(R.string.app_name));
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        // The expected message has two spaces before the app name.
        assertEquals("Image is Saved in  " + editor.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        byte[] jpeg = Files.readAllBytes(files[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(mainframe.getWidth(), saved.getWidth());
        assertEquals(mainframe.getHeight(), saved.getHeight());
        int x = saved.getWidth() / 2, y = saved.getHeight() / 2;
        assertNear(sticker, saved.getPixel(x, y));
        // At the centre the sticker covers the photo, while 80 pixels lower the photo colour
        // shows.
        assertNear(Screens.PHOTO_COLOUR, saved.getPixel(x, y + 80));
    }

    @Test
    public void saveThatCannotWriteSaysSoAndKeepsTheStickersMovable() throws Exception {
        // External storage is placed under an ordinary file, so no folder can be made there and
        // the write fails.
        File notAFolder = File.createTempFile("storage", null);
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath().resolve("sdcard"));

        assertNull(save());
        assertFalse(editor.isFinishing());
        assertEquals("Unable to save the image", ShadowToast.getTextOfLatestToast());
        View stickers = editor.findViewById(R.id.sticker_view);
        // After the failed save the sticker view still accepts touches, which dispatchTouchEvent
        // returning true shows.
        assertTrue(stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                stickers.getWidth() / 2, stickers.getHeight() / 2, 0)));
    }

    @Test
    public void shareShowsThePictureAndSendsItsFile() {
        // The share screen is started with the very intent the save produced.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, save()).setup().get();
        ImageView picture = share.findViewById(R.id.share_image);
        assertEquals(utility.save_image_bitmape, ((BitmapDrawable) picture.getDrawable()).getBitmap());

        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT, and its stream must be the file URI
        // of the saved path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(utility.save_image_url)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
