/*
 * SurfaceHolder for tests that hands out a Canvas over one fixed bitmap, so a surface's drawing
 * can be read back as pixels. Posting does nothing because the drawing is already in the bitmap.
 * The frame size is the bitmap's, there is no Surface, and callback, size, format and screen calls
 * are ignored.
 */
package com.cylatra.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Plays the host's part for the actors surface: its frames are drawn into a bitmap.
 */
public class BitmapHolder implements SurfaceHolder {
    public final Bitmap frame;

    public BitmapHolder(Bitmap frame) {
        this.frame = frame;
    }

    /**
     * Each lock wraps the same bitmap in a new Canvas, so every frame draws over the last one; the
     * dirty rectangle is ignored.
     */
    @Override public Canvas lockCanvas() { return new Canvas(frame); }
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { }
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, frame.getWidth(), frame.getHeight()); }
    @Override public Surface getSurface() { return null; }
    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
}
