/*
 * Asks the system content picker for any image as soon as it starts, decodes the chosen stream
 * into the shared static bitmap and opens the editor with the picture's URI, or shows a toast when
 * nothing decodes. It finishes itself after every result, so it never stays behind the editor.
 */
package brarazo.villagephotoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import brarazo.villagephotoeditor.commune.utility;

/**
 * The launcher: asks the system for a photo and opens it in EditActivity.
 */
public class MainActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result with no URI skips straight to finish(), so the app closes
        // with no editor.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for bytes that are no image, such as a text file, and
                // that null picks the toast branch below.
                utility.bitmape = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A stream that cannot be opened is treated like a file that is no picture.
                utility.bitmape = null;
            }
            if (utility.bitmape != null) {
                // Only the URI travels in the intent, as a string; the decoded pixels reach the
                // editor through utility.bitmape.
                startActivity(new Intent(this, EditActivity.class).putExtra("imgpath", uri.toString()));
            } else {
                Toast.makeText(this, "That file is not a picture", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
