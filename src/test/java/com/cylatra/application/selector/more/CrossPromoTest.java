/*
 * Robolectric checks of the cross-promo list: the built-in list on the main screen, the same list
 * with the running app left out, a supplied list of AppDescription entries, and store links with
 * and without a store app. Each tap is read back as the data of the next started activity, which
 * is the store details address followed by the app id.
 */
package com.cylatra.application.selector.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylatra.application.MainActivity;
import com.cylatra.application.Util;
import com.cylatra.retrofit.AppDescription;
import com.cylatra.template.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CrossPromoTest {

    private static final String DETAILS = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A detached RecyclerView creates no view holders until it is measured and laid out, so this
     * sizes it by hand at 2000x200. Otherwise findViewHolderForAdapterPosition would return null.
     */
    private static RecyclerView laidOut(MoreAdapter adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        return list;
    }

    /**
     * Taps the image of one row and returns the opened link. The new-task flag is required because
     * these adapters start activities from the application context, not from an activity.
     */
    private String tap(RecyclerView list, int row, int imageId) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(imageId).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent.getDataString();
    }

    @Test
    public void mainScreenListShowsTheAppsAndATapOpensTheStorePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.more);
        // The built-in list has nine entries when the running package is this app.
        assertEquals(9, list.getAdapter().getItemCount());

        // The adapter here was made with the activity, so the started intent is read from the
        // activity's shadow.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        assertEquals(DETAILS + "wallpapers2017.rose.lwp", shadowOf(activity).getNextStartedActivity().getDataString());
        // Each tap is also tracked as Cross Promo / Click / Open plus the app id through the
        // Analytics log tag.
        assertEquals("Cross Promo / Click / Open wallpapers2017.rose.lwp",
                ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }

    @Test
    public void runningAppIsLeftOutAndTheRowsAfterItShift() {
        // A wrapper that only changes the package name makes the adapter treat that wallpaper app
        // as the running one.
        Context emojiApp = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "wallpapers.emojilwp";
            }
        };
        RecyclerView list = laidOut(new MoreAdapter(emojiApp));
        // One entry fewer than the nine on the main screen.
        assertEquals(8, list.getAdapter().getItemCount());
        // Rows 1, 2 and 7 are checked, so every entry after the one left out must move up by one
        // and leave no gap.
        assertEquals(DETAILS + "live.wallpapers.for.girls", tap(list, 1, R.id.image));
        assertEquals(DETAILS + "com.golden.shine.wallpaper", tap(list, 2, R.id.image));
        assertEquals(DETAILS + "com.bubbles.theme.wallpaper", tap(list, 7, R.id.image));
    }

    @Test
    public void suppliedListShowsItsAppsAndATapOpensTheirLinks() {
        AppDescription first = new AppDescription();
        first.icon = "first.png";
        first.link = "com.example.first";
        AppDescription second = new AppDescription();
        second.icon = "second.png";
        second.link = "com.example.second";

        // The two-argument constructor shows the supplied list instead of the built-in one.
        RecyclerView list = laidOut(new MoreAdapter(app, Arrays.asList(first, second)));
        assertEquals(2, list.getAdapter().getItemCount());
        // The second log line under TAG is the second entry's full icon address, made from the
        // icon base address and its icon name.
        assertEquals("retrofit: http://wallpapers.example/apps/second.png", ShadowLog.getLogsForTag("TAG").get(1).msg);
        // Rows from a supplied list show their icon in image_fresco, so the tap goes to that view.
        assertEquals(DETAILS + "com.example.second", tap(list, 1, R.id.image_fresco));
    }

    @Test
    public void storeLinksOpenTheDeveloperPageOrShowNoMarketDialogWithoutAStore() {
        // While a store activity can resolve the intent, the developer page link opens.
        Util.openMarketAccount(app);
        assertEquals(Util.MARKET_ACCOUNT, shadowOf(app).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity fail for intents no activity can handle, as on
        // a device without a store app.
        shadowOf(app).checkActivities(true);
        Util.openMarketAccount(app);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof NoMarketDialog);
        // Dismissed here so the next check must find a dialog newly shown by the row tap.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        laidOut(new MoreAdapter(app)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // When the start fails, no intent is recorded.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
