// Small working replacement for the sticker view library, which no registry here serves:
// it draws the added stickers and, while unlocked, lets a finger drag the one it touches.
// A touch that misses every sticker is left to the views below.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private final List<DrawableSticker> stickers = new ArrayList<>();
    private DrawableSticker dragged;
    private boolean locked;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSticker(DrawableSticker sticker) {
        stickers.add(sticker);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DrawableSticker sticker : stickers) {
            sticker.drawable.setBounds(sticker.bounds(getWidth(), getHeight()));
            sticker.drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = null;
            // The last sticker added is drawn on top, so it is the one picked up.
            for (DrawableSticker sticker : stickers) {
                if (!locked && sticker.bounds(getWidth(), getHeight()).contains((int) event.getX(), (int) event.getY())) {
                    dragged = sticker;
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragged != null && !locked) {
            dragged.offsetX += event.getX() - lastX;
            dragged.offsetY += event.getY() - lastY;
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return dragged != null;
    }
}
