/*
 * Builds the activity in two stages so the loader dialog can be seen before start. It then
 * connects the actors surface to a bitmap of the view's laid-out size and lets three seconds of
 * main looper time run the ads and the drawing. The report reads only what the screen holds at
 * that point: log lines, views and actor bounds. The screenshot combines the window's views with
 * the surface frame.
 */
package com.cylatra.ui;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylatra.actor.ActorDefinition;
import com.cylatra.application.MainActivity;
import com.cylatra.template.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command of the README, not a test (the test command does not run it). Robolectric is
 * the Android host here and has no real surface, so this plays the host's part: it starts
 * MainActivity, gives the actors surface its size and a bitmap to draw into, runs the main looper
 * for a few seconds, prints what the screen shows and writes the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // create() alone, so the loader can be read before start and resume run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        System.out.println("Loader dialog showing at start: " + ShadowDialog.getLatestDialog().isShowing());
        MainActivity activity = controller.start().resume().visible().get();

        ActorSurface surface = activity.findViewById(R.id.surface);
        // The bitmap takes the view's laid-out size, so visible() must have run first; a width or
        // height of zero would make createBitmap throw.
        Bitmap frame = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        surface.surfaceCreated(surface.getHolder());
        surface.surfaceChanged(surface.getHolder(), PixelFormat.RGBA_8888, frame.getWidth(), frame.getHeight());
        surface.registerHolder(new BitmapHolder(frame));
        // Three seconds of main looper time let the ads load and the surface draw several frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        System.out.println("Loader dialog showing after 3 s: " + ShadowDialog.getLatestDialog().isShowing());
        ShadowLog.getLogsForTag("Ads").forEach(log -> System.out.println("Ads: " + log.msg));
        // For both native containers, prints shown or hidden along with the title, body and button
        // text.
        for (int container : new int[] {R.id.ad_unit, R.id.ad_option}) {
            View ad = activity.findViewById(container);
            System.out.println(activity.getResources().getResourceEntryName(container) + ": "
                    + (ad.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ", "
                    + ((TextView) ad.findViewById(R.id.native_ad_title)).getText() + " | "
                    + ((TextView) ad.findViewById(R.id.native_ad_details)).getText() + " | "
                    + ((TextView) ad.findViewById(R.id.native_ad_call_to_action)).getText());
        }
        RecyclerView more = activity.findViewById(R.id.more);
        System.out.println("Cross-promo list: " + more.getAdapter().getItemCount() + " apps");
        System.out.println("Actors surface " + frame.getWidth() + "x" + frame.getHeight() + ":");
        for (ActorDefinition actor : surface.mActors) {
            System.out.println("  actor at " + actor.getBounds());
        }

        // Drawing the decor view leaves out the surface's pixels, which live in the separate frame
        // bitmap, so the frame is drawn on top at the surface's position in the window.
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        int[] at = new int[2];
        surface.getLocationInWindow(at);
        canvas.drawBitmap(frame, at[0], at[1], null);
        // FileOutputStream does not create directories, so target must already exist;
        // try-with-resources closes the stream even when compress fails.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
