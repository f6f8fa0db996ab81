/*
 * Animates a set of actors over a scaled background bitmap at a fixed frame rate, as an abstract
 * SurfaceView. Subclasses create each actor through getNewActor, and integer resources set the
 * actor count and render scale. The surface callbacks drive its lifecycle: surfaceCreated starts a
 * Handler loop that reposts mDrawRunner every MS_BETWEEN_FRAMES, surfaceChanged rebuilds the
 * actors and background for the new size, and surfaceDestroyed stops the loop. Each frame first
 * renders and then moves every actor within the view bounds. A touch down advances the state of
 * the first actor hit, and changes to shared preferences push a new actor state or background
 * type.
 */
package com.cylatra.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cylatra.actor.ActorDefinition;
import com.cylatra.application.LoaderImage;
import com.cylatra.application.TornadoSharedPreferences;
import com.cylatra.mechanic.R;
import com.cylatra.util.Util;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("CanBeFinal")
public abstract class ActorSurfaceDefinition extends SurfaceView
        implements SurfaceHolder.Callback, View.OnTouchListener {

    public final static int FPS = 30;
    /**
     * Integer division gives 33 ms, so the actual rate is about 30.3 frames per second.
     */
    public final static int MS_BETWEEN_FRAMES = 1000 / FPS;

    protected SurfaceHolder mHolder;

    protected List<ActorDefinition> mActors;

    protected int mWidth;
    protected int mHeight;

    protected Bitmap mBackground;
    private String mBackgroundType;

    private Handler mHandler;
    private Runnable mDrawRunner;
    private boolean mIsVisible;


    private SharedPreferences.OnSharedPreferenceChangeListener mPrefsListener;


    public ActorSurfaceDefinition(Context context) {
        super(context);
        init();
    }

    public ActorSurfaceDefinition(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActorSurfaceDefinition(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActorSurfaceDefinition(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    protected void init() {
        mHandler = new Handler();
        mDrawRunner = new Runnable() {
            @Override
            public void run() {
                // Removing any pending callback before reposting keeps at most one frame queued.
                // Once mIsVisible is false, the loop ends after the current frame.
                mHandler.removeCallbacks(mDrawRunner);

                if (mIsVisible) {
                    mHandler.postDelayed(mDrawRunner, MS_BETWEEN_FRAMES);
                }

                runAnimation();
            }
        };

        mIsVisible = true;

        mHolder = getHolder();
        mHolder.addCallback(this);

        setOnTouchListener(this);

        // Only the keys actor_state and background_state are handled; changes to any other key are
        // ignored.
        mPrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                switch (key) {
                    case "actor_state":
                        setActorsState(TornadoSharedPreferences.getActorState());
                        break;
                    case "background_state":
                        setBackgroundType(TornadoSharedPreferences.getBackgroundState());
                        break;
                }
            }
        };

        // The listener is kept in a field because SharedPreferences does not hold a strong
        // reference to its listeners.
        TornadoSharedPreferences.getPrefs().registerOnSharedPreferenceChangeListener(mPrefsListener);

    }

    protected void runAnimation() {
        render();
        //run actors move
        if (mActors != null) {
            for (ActorDefinition actor : mActors) {
                // Each actor gets the full view area, from 0,0 to mWidth,mHeight, as its movement
                // bounds on every frame.
                actor.move(new Rect(0, 0, mWidth, mHeight));
            }
        }
    }

    public void registerHolder(SurfaceHolder holder) {
        // Replaces the holder that render draws to; the surface callbacks stay registered on the
        // holder obtained in init.
        mHolder = holder;
    }

    public abstract ActorDefinition getNewActor();


    public void setBackgroundType(String type) {
        mBackgroundType = type;
        // Scales to the last known surface size. Before surfaceChanged, that size is 0 by 0.
        mBackground = Util.scaleCenterCrop(
                LoaderImage.getBitmapBackground(mBackgroundType),
                mWidth, mHeight
        );
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mIsVisible = true;
        mHandler.post(mDrawRunner);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Rebuilds every actor on each size change, so earlier actor states are discarded. Actors
        // are placed using the new width and height before the fields are updated.
        mActors = new ArrayList<>(getNumberOfActors());
        for (int i = 0; i < getNumberOfActors(); i++) {
            ActorDefinition actor = getNewActor();
            actor.randomizeLocation(width, height);
            mActors.add(actor);
        }

        mWidth = width;
        mHeight = height;

        // Rescales the stored background type to the new size, the same way setBackgroundType
        // does.
        mBackground = Util.scaleCenterCrop(
                LoaderImage.getBitmapBackground(mBackgroundType),
                mWidth, mHeight
        );
    }

    public int getNumberOfActors() {
        return getContext().getResources().getInteger(R.integer.number_of_actors);
    }

    public int getActorRenderScale() {
        return getContext().getResources().getInteger(R.integer.scale);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mIsVisible = false;
        mHandler.removeCallbacks(mDrawRunner);
    }

    private void render() {

        Canvas canvas = null;
        try {
            canvas = mHolder.lockCanvas();
            if (canvas != null) {
                // Clears the surface to transparent first, so the previous frame does not show
                // through when there is no background bitmap.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                if (mBackground != null) {
                    canvas.drawBitmap(mBackground, 0, 0, null);
                }

                for (ActorDefinition actor : mActors) {
                    // The actor size is the shorter side divided by the scale, using integer
                    // division; for example, 1080 by 1920 with a scale of 6 gives 180.
                    actor.render(canvas, Math.min(mWidth, mHeight) / getActorRenderScale());
                }
            }
        } finally {
            // The canvas is posted only if the lock succeeded. An IllegalArgumentException is
            // printed rather than thrown, so the frame loop continues.
            if (canvas != null) {
                try {
                    mHolder.unlockCanvasAndPost(canvas);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean res = false;

        // Only ACTION_DOWN is examined; the listener returns true only when the down lands on an
        // actor.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            res = touch(event.getX(), event.getY());
        }

        return res;
    }

    public boolean touch(float x, float y) {
        boolean res = false;

        // Actors are checked in list order and the loop stops at the first hit, so when actors
        // overlap only the earliest one changes state.
        for (ActorDefinition actor : mActors) {
            if (actor.getBounds().contains((int) x, (int) y)) {
                actor.incrementState();
                res = true;
                break;
            }
        }

        return res;
    }


    public void setActorsState(int state) {
        // The null check covers calls that arrive before surfaceChanged has created the actors.
        if (mActors != null) {
            for (ActorDefinition actor : mActors) {
                actor.setCurrentState(state);
            }
        }
    }
}
