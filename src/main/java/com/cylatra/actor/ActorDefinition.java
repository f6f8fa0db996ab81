package com.cylatra.actor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.cylatra.mechanic.R;

import java.util.Random;

/**
 * One actor cut from a sprite sheet of `states` rows by `frames` columns of `width` x `height`
 * cells: the row is its state, the column its animation frame.
 */
public class ActorDefinition {

    private static final Random RANDOM = new Random();

    private final Bitmap mSheet;
    private final int mFrames;
    private final int mStates;
    private final int mCellWidth;
    private final int mCellHeight;
    private final int mMovement;

    private int mCurrentState;
    private int mCurrentFrame;
    private int mX;
    private int mY;
    private int mDirectionX = 1;
    private int mDirectionY = 1;
    private final Rect mBounds = new Rect();
    private final Rect mCell = new Rect();

    /**
     * The sheet is decoded once by the caller and shared by all its actors.
     */
    public ActorDefinition(Context context, Bitmap sheet) {
        Resources res = context.getResources();
        mSheet = sheet;
        mFrames = res.getInteger(R.integer.frames);
        mStates = res.getInteger(R.integer.states);
        mCellWidth = res.getInteger(R.integer.width);
        mCellHeight = res.getInteger(R.integer.height);
        mMovement = res.getInteger(R.integer.movement);
    }

    /**
     * Puts the actor at a random place of a width x height area, heading in a random direction.
     */
    public void randomizeLocation(int width, int height) {
        mX = RANDOM.nextInt(Math.max(width, 1));
        mY = RANDOM.nextInt(Math.max(height, 1));
        mDirectionX = RANDOM.nextBoolean() ? 1 : -1;
        mDirectionY = RANDOM.nextBoolean() ? 1 : -1;
    }

    /**
     * Steps the actor by the movement, bouncing off the sides of the area so that it stays inside
     * at the size it was last drawn at, and advances its animation frame.
     */
    public void move(Rect area) {
        mX += mDirectionX * mMovement;
        if (mX < area.left || mX > area.right - mBounds.width()) {
            mDirectionX = -mDirectionX;
            mX = Math.max(area.left, Math.min(mX, area.right - mBounds.width()));
        }
        mY += mDirectionY * mMovement;
        if (mY < area.top || mY > area.bottom - mBounds.height()) {
            mDirectionY = -mDirectionY;
            mY = Math.max(area.top, Math.min(mY, area.bottom - mBounds.height()));
        }
        mBounds.offsetTo(mX, mY);
        mCurrentFrame = (mCurrentFrame + 1) % mFrames;
    }

    /**
     * Draws the current cell at the actor's place as size x size.
     */
    public void render(Canvas canvas, int size) {
        mBounds.set(mX, mY, mX + size, mY + size);
        int left = mCurrentFrame * mCellWidth;
        int top = mCurrentState * mCellHeight;
        mCell.set(left, top, left + mCellWidth, top + mCellHeight);
        canvas.drawBitmap(mSheet, mCell, mBounds, null);
    }

    public Rect getBounds() {
        return mBounds;
    }

    public void incrementState() {
        mCurrentState = (mCurrentState + 1) % mStates;
    }

    public void setCurrentState(int state) {
        mCurrentState = state;
    }
}
