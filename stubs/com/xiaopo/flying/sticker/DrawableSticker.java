// Small working replacement for the sticker view library, which no registry here serves:
// a sticker that shows a drawable at its own size.
package com.xiaopo.flying.sticker;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker {
    final Drawable drawable;
    /** Where the sticker's centre lies from the view's centre; a new sticker is centred. */
    float offsetX, offsetY;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    Rect bounds(int viewWidth, int viewHeight) {
        int left = Math.round((viewWidth - drawable.getIntrinsicWidth()) / 2f + offsetX);
        int top = Math.round((viewHeight - drawable.getIntrinsicHeight()) / 2f + offsetY);
        return new Rect(left, top, left + drawable.getIntrinsicWidth(), top + drawable.getIntrinsicHeight());
    }
}
