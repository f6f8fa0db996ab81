/*
 * Robolectric checks, with native graphics so that pixels are real, of the main screen's actors
 * surface and the actor class behind it. The tests cover drawing the background and actors,
 * bouncing inside an area, a touch that cycles an actor's state, saved actor and background
 * choices, and the centre crop helper. startedSurface calls the SurfaceHolder callbacks by hand
 * and then gives the surface a BitmapHolder, so each frame lands in a bitmap the test can read.
 */
package com.cylatra.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;

import com.cylatra.actor.ActorDefinition;
import com.cylatra.application.MainActivity;
import com.cylatra.application.TornadoSharedPreferences;
import com.cylatra.template.R;
import com.cylatra.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActorSurfaceTest {

    /**
     * Expected pixels: RED, YELLOW and WHITE are an actor in states 0, 1 and 2, and NIGHT and
     * FOREST are the backgrounds at positions 0 and 1.
     */
    private static final int RED = 0xFFF44336, YELLOW = 0xFFFFEB3B, WHITE = 0xFFFFFFFF;
    private static final int NIGHT = 0xFF1A237E, FOREST = 0xFF1B5E20;
    /**
     * The 200x300 surface size used by every test that starts the surface.
     */
    private static final Rect AREA = new Rect(0, 0, 200, 300);

    /** The main screen's surface, sized and drawing into a bitmap as its host would. */
    private static ActorSurface startedSurface(Bitmap frame) {
        ActorSurface surface = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.surface);
        // Robolectric gives the view no real surface, so the callbacks are called directly and
        // surfaceChanged passes the area's size.
        surface.surfaceCreated(surface.getHolder());
        surface.surfaceChanged(surface.getHolder(), PixelFormat.RGBA_8888, AREA.width(), AREA.height());
        // The bitmap holder is registered after the callbacks, so later frames are drawn into the
        // test's bitmap.
        surface.registerHolder(new BitmapHolder(frame));
        return surface;
    }

    /**
     * Renders at size 10 into a scratch 400x400 bitmap and samples the centre. render also resets
     * getBounds to that 10x10 square at the same corner, so the sampled colour shows the row of
     * the current state.
     */
    private static int colourOf(ActorDefinition actor) {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        actor.render(new Canvas(bitmap), 10);
        return bitmap.getPixel(actor.getBounds().centerX(), actor.getBounds().centerY());
    }

    private static boolean touch(ActorSurface surface, float x, float y) {
        // Returns whether the surface consumed a single ACTION_DOWN at (x, y).
        return surface.onTouch(surface, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void mainScreenSurfaceDrawsBackgroundAndMovingActorsInsideIt() {
        Bitmap frame = Bitmap.createBitmap(AREA.width(), AREA.height(), Bitmap.Config.ARGB_8888);
        ActorSurface surface = startedSurface(frame);
        assertEquals(5, surface.mActors.size());

        Rect before = new Rect(surface.mActors.get(0).getBounds());
        // One second of main looper time runs the surface's drawing, which must have moved the
        // first actor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotEquals(before, surface.mActors.get(0).getBounds());

        int[] pixels = new int[AREA.width() * AREA.height()];
        frame.getPixels(pixels, 0, AREA.width(), 0, 0, AREA.width(), AREA.height());
        int night = 0;
        for (int pixel : pixels) {
            night += pixel == NIGHT ? 1 : 0;
        }
        // More than half of the frame must be the night background, which lies beneath the small
        // actors.
        assertTrue(night > pixels.length / 2);
        for (ActorDefinition actor : surface.mActors) {
            assertTrue(AREA.contains(actor.getBounds()));
            // getBounds keeps the size of the last render, and here the surface drew each actor 25
            // wide.
            assertEquals(25, actor.getBounds().width());
            assertEquals(RED, frame.getPixel(actor.getBounds().centerX(), actor.getBounds().centerY()));
        }
    }

    @Test
    public void actorBouncesOffTheSidesAndStaysInside() {
        ActorDefinition actor = new ActorDefinition(RuntimeEnvironment.getApplication(),
                BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.actor));
        actor.randomizeLocation(30, 30);
        // Renders once so the bounds get their 10x10 size. move keeps the actor inside by that
        // size, and before any render the size is zero. For example, with a step of 5, x of 28
        // moves to 33, which is past 40 minus 10, so the actor turns and is clamped to 30.
        colourOf(actor);
        Rect area = new Rect(0, 0, 40, 40);
        Set<Integer> lastPlaces = new HashSet<>();
        for (int step = 0; step < 100; step++) {
            actor.move(area);
            assertTrue(area.contains(actor.getBounds()));
            // Left edges from the last ten steps must differ, so the actor is still moving and has
            // not stuck against a side.
            if (step >= 90) {
                lastPlaces.add(actor.getBounds().left);
            }
        }
        assertTrue(lastPlaces.size() > 1);
    }

    @Test
    public void touchOnAnActorAdvancesItsStateAndWrapsAndAMissIsNotConsumed() {
        ActorSurface surface = startedSurface(Bitmap.createBitmap(AREA.width(), AREA.height(), Bitmap.Config.ARGB_8888));
        // Runs the looper for 33 ms so the actors have been drawn and have bounds before the
        // touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        ActorDefinition actor = surface.mActors.get(0);
        // Two pixels in from the top-left corner, which stays inside even after colourOf shrinks
        // the bounds to 10x10 at the same corner.
        int x = actor.getBounds().left + 2, y = actor.getBounds().top + 2;

        // Three hits go from state 0 to 1 to 2 and wrap back to 0, because incrementState takes
        // the remainder by the state count.
        assertTrue(touch(surface, x, y));
        assertEquals(YELLOW, colourOf(actor));
        assertTrue(touch(surface, x, y));
        assertEquals(WHITE, colourOf(actor));
        assertTrue(touch(surface, x, y));
        assertEquals(RED, colourOf(actor));

        // Scans the top row for the first x that no actor covers; a touch there must not be
        // consumed.
        int missX = 0;
        while (missX < AREA.width() && touchesAnActor(surface, missX)) {
            missX++;
        }
        assertFalse(touch(surface, missX, 0));
        // The miss changed nothing: the touched actor is back at state 0 and the others never left
        // it.
        for (ActorDefinition each : surface.mActors) {
            assertEquals(RED, colourOf(each));
        }
    }

    private static boolean touchesAnActor(ActorSurface surface, int x) {
        for (ActorDefinition actor : surface.mActors) {
            if (actor.getBounds().contains(x, 0)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void savedStatesSetActorsAndBackgroundAndHoldAfterARestart() {
        ActorSurface surface = startedSurface(Bitmap.createBitmap(AREA.width(), AREA.height(), Bitmap.Config.ARGB_8888));
        // Nothing is saved yet, so the background falls back to position 0.
        assertEquals(NIGHT, surface.mBackground.getPixel(0, 0));

        // apply() updates the in-memory preferences at once, and the running surface must follow
        // these writes without a restart.
        TornadoSharedPreferences.getPrefs().edit().putInt("actor_state", 2).putString("background_state", "1").apply();
        for (ActorDefinition actor : surface.mActors) {
            assertEquals(WHITE, colourOf(actor));
        }
        assertEquals(FOREST, surface.mBackground.getPixel(0, 0));

        // A second surface started afterwards must read both saved values when it is created.
        ActorSurface restarted = startedSurface(Bitmap.createBitmap(AREA.width(), AREA.height(), Bitmap.Config.ARGB_8888));
        assertEquals(WHITE, colourOf(restarted.mActors.get(0)));
        // The opposite corner is checked, so the chosen background covers the whole area.
        assertEquals(FOREST, restarted.mBackground.getPixel(AREA.width() - 1, AREA.height() - 1));
    }

    @Test
    public void scaleCenterCropCoversTheSizeAndKeepsTheCentre() {
        // A 6x2 green source with red in columns 2 and 3. For 4x4 the scale is max(4/6, 4/2) = 2,
        // which gives 12x4 placed at left (4-12)/2 = -4, so source columns 2 and 3 land on output
        // 0 to 3 and red fills the result.
        Bitmap source = Bitmap.createBitmap(6, 2, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        for (int x = 2; x < 4; x++) {
            source.setPixel(x, 0, Color.RED);
            source.setPixel(x, 1, Color.RED);
        }
        Bitmap cropped = Util.scaleCenterCrop(source, 4, 4);
        assertEquals(4, cropped.getWidth());
        assertEquals(4, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.RED, cropped.getPixel(3, 3));
    }
}
