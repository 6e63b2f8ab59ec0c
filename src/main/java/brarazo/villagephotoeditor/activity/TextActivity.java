/*
 * Trims the typed text, draws it in red 48-pixel anti-aliased type into a bitmap just big enough
 * to hold it, leaves that bitmap in utility and closes. Blank input only shows a toast and keeps
 * the screen open.
 */
package brarazo.villagephotoeditor.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import brarazo.villagephotoeditor.R;
import brarazo.villagephotoeditor.commune.utility;

/**
 * Takes a text and hands it to EditActivity, drawn into a bitmap, to be added as a sticker.
 */
public class TextActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textactivity);
        final EditText input = (EditText) findViewById(R.id.text_input);
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of spaces alone count as empty.
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(TextActivity.this, "Please type a text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(48);
                paint.setColor(Color.RED);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Width is the measured advance of the text and height runs from ascent to
                // descent, each rounded up so a fractional size does not clip the last pixel
                // column or row.
                Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                        (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
                // Ascent is negative, so drawing at y = -ascent puts the baseline where the
                // highest glyph top meets row 0 and the lowest descent meets the bottom.
                new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
                // The bitmap is only handed over through this static field; nothing is returned as
                // an activity result.
                utility.stiker_text = bitmap;
                finish();
            }
        });
    }
}
