/*
 * Alert shown when no store app can open a link, with a single OK button that only closes it.
 */
package com.cylatra.application.selector.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cylatra.template.R;

public class NoMarketDialog extends AlertDialog {

    public NoMarketDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.no_market));
        // The cast selects the listener overload of setButton over the Message one, and with a
        // null listener OK just dismisses the dialog.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
    }
}
