package com.cylatra.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.cylatra.actor.ActorDefinition;
import com.cylatra.application.TornadoSharedPreferences;
import com.cylatra.template.R;

/**
 * The actors surface of the main screen: each actor is cut from the actor sprite sheet and starts
 * in the saved actor state.
 */
public class ActorSurface extends ActorSurfaceDefinition {

    private final Bitmap mSheet;

    public ActorSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSheet = BitmapFactory.decodeResource(getResources(), R.drawable.actor);
    }

    @Override
    public ActorDefinition getNewActor() {
        ActorDefinition actor = new ActorDefinition(getContext(), mSheet);
        actor.setCurrentState(TornadoSharedPreferences.getActorState());
        return actor;
    }
}
