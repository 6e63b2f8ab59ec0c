/*
 * Robolectric tests that drive the editor exactly as the launcher opens it, with native graphics
 * so drawn pixels are real and can be compared. Each test gets a fresh editor with a one-colour
 * photo; the click helper idles the main looper after each tap so posted work has run before
 * anything is asserted. They cover the effects strip, the frame dialog, drag and pinch, stickers,
 * text on the frame, the wallpaper prompt and the order in which back closes things.
 */
package brarazo.villagephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import brarazo.villagephotoeditor.activity.EditActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    private EditActivity editor;
    private View photo, mainframe;

    @Before
    public void openEditor() throws Exception {
        // The photo is 160 by 120 pixels, all Screens.PHOTO_COLOUR.
        editor = Screens.openEditor().get();
        photo = editor.findViewById(R.id.imageview3);
        mainframe = editor.findViewById(R.id.mainframe);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int visibility(int id) {
        return editor.findViewById(id).getVisibility();
    }

    private int photoCentre() {
        // Samples the drawn centre pixel, which lies inside the one-colour photo.
        return Screens.draw(photo).getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
    }

    @Test
    public void effectsButtonTogglesStripAndEffectsRecolourThePhoto() {
        click(R.id.effects);
        assertEquals(View.VISIBLE, visibility(R.id.hleffect));

        // A grey thumbnail has equal red and blue, so this checks the second effect preview is
        // drawn in black and white.
        int thumbnail = Screens.draw(editor.findViewById(R.id.effect2)).getPixel(32, 32);
        assertEquals(Color.red(thumbnail), Color.blue(thumbnail));
        click(R.id.effect2);
        int grey = photoCentre();
        click(R.id.effect16);
        int negative = photoCentre();
        // Grey and negative must both differ from the photo and from each other, and the first
        // effect must give back the exact original colour.
        assertNotEquals(Screens.PHOTO_COLOUR, grey);
        assertNotEquals(Screens.PHOTO_COLOUR, negative);
        assertNotEquals(grey, negative);
        click(R.id.effect1);
        assertEquals(Screens.PHOTO_COLOUR, photoCentre());

        // A second tap on the same button hides the strip again.
        click(R.id.effects);
        assertEquals(View.GONE, visibility(R.id.hleffect));
    }

    private Gallery openFrames() {
        click(R.id.loadframes);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose Frame here...", shadowOf(dialog).getTitle().toString());
        return (Gallery) dialog.findViewById(R.id.gallerydlg);
    }

    @Test
    public void framesAreChosenByTapOrBySelectButton() {
        Gallery gallery = openFrames();
        // Gallery positions start at 0, so position 3 is the fourth frame, pic_4, and selection 6
        // below is pic_7.
        assertEquals(10, gallery.getAdapter().getCount());
        gallery.performItemClick(gallery.getChildAt(0), 3, 3);
        assertTrue(Screens.frameIs(editor, R.drawable.pic_4));
        // Choosing a frame by tap also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        gallery = openFrames();
        gallery.setSelection(6);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.seldlgframe).performClick();
        assertTrue(Screens.frameIs(editor, R.drawable.pic_7));
    }

    /**
     * Builds a touch event with one finger per x; finger i has pointer id i and sits at y = 150 +
     * 40 * i.
     */
    private static MotionEvent touch(int action, float... xs) {
        int count = xs.length;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 150 + 40 * i;
            coords[i].pressure = 1;
        }
        // Down and event times are 0, precision is 1 on both axes, and device, meta, button, edge
        // and flag values are all 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void oneFingerMovesThePhotoAndAPinchZoomsIt() {
        mainframe.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 160));
        mainframe.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 190));
        mainframe.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 190));
        // A drag from x 160 to 190 moves the photo 30 pixels without scaling it.
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(1, photo.getScaleX(), 0.01);

        mainframe.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60));
        // The second finger's index, 1, is shifted into the action so this reads as pointer 1
        // going down.
        mainframe.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 260));
        for (int step = 1; step <= 3; step++) {
            // Each step spreads the fingers 40 pixels further apart, from 200 to 320 across in x,
            // with y fixed 40 apart, so the span grows by about half.
            mainframe.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60 - 20 * step, 260 + 20 * step));
        }
        assertTrue(photo.getScaleX() > 1.1f);
        // The pinch leaves the earlier 30-pixel translation as it was.
        assertEquals(30, photo.getTranslationX(), 0.01);
    }

    @Test
    public void tappedStickerIsDrawnInTheFrame() {
        click(R.id.effects);
        int sticker = Screens.tapFifthSticker(editor);
        assertEquals(View.VISIBLE, visibility(R.id.rl_sticker));
        // Opening the sticker panel hides the effects strip that was showing.
        assertEquals(View.GONE, visibility(R.id.hleffect));
        assertEquals(sticker, Screens.draw(mainframe).getPixel(mainframe.getWidth() / 2, mainframe.getHeight() / 2));
    }

    @Test
    public void textOnTheFrameFollowsTheFinger() {
        View text = editor.findViewById(R.id.textonframe);
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150));
        // Moving the finger to x 150 centres the text on it, so its left edge is at 150 minus half
        // its width.
        assertEquals(150 - text.getWidth() / 2f, text.getX(), 0.01);
    }

    private AlertDialog askWallpaper() {
        click(R.id.wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Set this photo frame as Wallpaper?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private Bitmap wallpaper() {
        // The system wallpaper bitmap as the test shadow keeps it, or null when none was set.
        return shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void wallpaperIsSetOnlyAfterYes() {
        askWallpaper().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Answering No sets no wallpaper at all.
        assertNull(wallpaper());

        askWallpaper().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        View screen = editor.getWindow().getDecorView();
        // The wallpaper has the size of the whole window, not the frame.
        assertEquals(screen.getWidth(), wallpaper().getWidth());
        assertEquals(screen.getHeight(), wallpaper().getHeight());
        assertEquals("Wallpaper Successfully Changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesStickerPanelThenEffectsStripThenScreen() {
        click(R.id.sticker);
        // The first back hides the sticker panel only, and a back with the effects strip open
        // hides just the strip; neither finishes the screen.
        editor.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.rl_sticker));
        click(R.id.effects);
        editor.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.hleffect));
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        // With nothing open, back finishes the editor.
        assertTrue(editor.isFinishing());
    }
}
