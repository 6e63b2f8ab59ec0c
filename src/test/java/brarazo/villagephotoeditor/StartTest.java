/*
 * Robolectric tests for start-up: a picked photo opens in the editor inside the first frame, the
 * editor also opens with no mobile network, and a cancelled pick or a file that is no picture
 * opens no editor.
 */
package brarazo.villagephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import brarazo.villagephotoeditor.activity.EditActivity;
import brarazo.villagephotoeditor.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void pickedPhotoOpensInTheEditorInsideFrameOne() throws Exception {
        EditActivity editor = Screens.openEditor().get();

        // The editor's photo view holds the 160 by 120 bitmap decoded by the launcher, and its
        // centre (80, 60) keeps the photo colour.
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageview3)).getDrawable()).getBitmap();
        assertEquals(160, shown.getWidth());
        assertEquals(Screens.PHOTO_COLOUR, shown.getPixel(80, 60));
        assertTrue(Screens.frameIs(editor, R.drawable.pic_1));

        // The ads never load here: the editor carries on past the moment it would show one.
        shadowOf(editor.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds on, the editor is still open and has started no other screen.
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void editorOpensOnDeviceWithoutMobileNetwork() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile network info must not stop the editor from opening with frame one.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);

        assertTrue(Screens.frameIs(Screens.openEditor().get(), R.drawable.pic_1));
    }

    @Test
    public void cancelledPickClosesWithoutEditor() {
        // A cancelled result carries no URI, so the launcher just finishes.
        MainActivity main = Screens.pick(Activity.RESULT_CANCELED, null);

        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void fileThatIsNoPictureOpensNoEditor() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        // A text file decodes to no bitmap, so the launcher shows its toast instead of starting
        // the editor.
        Files.writeString(file.toPath(), "not a picture");
        MainActivity main = Screens.pick(Activity.RESULT_OK, Uri.fromFile(file));

        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("That file is not a picture", ShadowToast.getTextOfLatestToast());
    }
}
