/*
 * Shows the bitmap left in utility by the save step and, on a tap, offers that saved file to other
 * apps through a chooser wrapping a JPEG send intent. Both static fields must be set before this
 * screen starts.
 */
package brarazo.villagephotoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import brarazo.villagephotoeditor.R;
import brarazo.villagephotoeditor.commune.utility;

/**
 * Shows the picture that was just saved and shares its file.
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(utility.save_image_bitmape);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file URI is built from the saved path at tap time, not when the screen
                // opens.
                Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(utility.save_image_url)));
                startActivity(Intent.createChooser(share, "Share image via"));
            }
        });
    }
}
