package com.cylatra.application;

import android.app.ProgressDialog;
import android.content.Context;

import com.cylatra.template.R;

/**
 * Shown while the opening ads load; onFinish closes it and runs the action that follows.
 */
public class LoaderDialog extends ProgressDialog {

    private Runnable mOnFinishAction;

    public LoaderDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.loading));
    }

    public void setOnFinishAction(Runnable action) {
        mOnFinishAction = action;
    }

    public void onFinish() {
        dismiss();
        if (mOnFinishAction != null) {
            mOnFinishAction.run();
        }
    }
}
