/*
 * Robolectric checks of the main screen's ad flow, read back from log lines under the tag "Ads"
 * whose messages are an event word (show, loaded, click) and a placement id. The tests cover a
 * loader dialog that ends once the opening interstitial shows, a random interstitial that is
 * preloaded and shown once for two calls, a fallback to the AdMob id when a Facebook request fails
 * offline, the two native ad containers, and a start with no network.
 */
package com.cylatra.application.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.LoaderDialog;
import com.cylatra.application.MainActivity;
import com.cylatra.application.Util;
import com.cylatra.template.R;
import com.facebook.ads.AdChoicesView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Returns the messages of one event in log order. The trailing space stops an event name from
     * matching a longer event with the same start.
     */
    private static List<String> adEvents(String event) {
        return ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(event + " ")).collect(Collectors.toList());
    }

    /**
     * A null active network is how these tests go offline, and it holds for every ad request made
     * later in the same test.
     */
    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void startShowsLoaderThenOpeningInterstitialAndOneRandomInterstitial() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Confirms that the launcher intent resolves to MainActivity, so these checks run the
        // screen the app starts on.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(pkg).getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Only create() has run, so the loader must already be showing and no interstitial may
        // have been shown.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof LoaderDialog && loader.isShowing());
        assertTrue(adEvents("show").isEmpty());

        MainActivity activity = controller.start().resume().visible().get();
        // Idling the main looper runs the posted ad callbacks; without it the loader would still
        // be up and nothing would be logged.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loader.isShowing());
        // The opening interstitial is shown exactly once, while the random one is only loaded and
        // waits for a request.
        assertEquals(List.of("show YOUR_PLACEMENT_ID_INTERSTITIAL_OPEN"), adEvents("show"));
        assertTrue(adEvents("loaded").contains("loaded YOUR_PLACEMENT_ID_INTERSTITIAL_RANDOM"));

        // Two calls and then one idle must add a single show, so the random interstitial is not
        // shown twice in a row.
        activity.showRandomInterstitial();
        activity.showRandomInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show YOUR_PLACEMENT_ID_INTERSTITIAL_OPEN", "show YOUR_PLACEMENT_ID_INTERSTITIAL_RANDOM"),
                adEvents("show"));
    }

    @Test
    public void randomInterstitialFallsBackToAdMobWhenFacebookFails() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        goOffline();
        // Requesting the random slot again while offline makes the Facebook load fail, so the next
        // show has to come from the AdMob id.
        activity.requestNewInterstitialFacebook(AdTypes.INTERSTITIAL_RANDOM);
        shadowOf(Looper.getMainLooper()).idle();

        activity.showRandomInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        // get(1) expects one earlier show in the log ahead of the fallback one.
        assertEquals("show YOUR_ADMOB_INTERSTITIAL_ID", adEvents("show").get(1));
    }

    @Test
    public void nativeAdsFillTheirContainers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup unit = activity.findViewById(R.id.ad_unit);
        assertEquals(View.VISIBLE, unit.getVisibility());
        // Title and body text carry the placement id, so each container is matched to its own
        // placement.
        assertEquals("Test ad YOUR_PLACEMENT_ID_NATIVE", ((TextView) unit.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Test ad body for YOUR_PLACEMENT_ID_NATIVE",
                ((TextView) unit.findViewById(R.id.native_ad_details)).getText().toString());
        Button action = unit.findViewById(R.id.native_ad_call_to_action);
        assertEquals("Install", action.getText().toString());
        // assertSame requires the button to use the one shared typeface instance, not an equal
        // copy.
        assertSame(Util.getAppTypeface(activity), action.getTypeface());
        // The AdChoices view is expected as the container's last child, after the layout's own
        // views.
        assertTrue(unit.getChildAt(unit.getChildCount() - 1) instanceof AdChoicesView);

        // A click on the container itself, not only on the button, must be logged as a click for
        // the native placement.
        unit.performClick();
        assertEquals(List.of("click YOUR_PLACEMENT_ID_NATIVE"), adEvents("click"));

        ViewGroup option = activity.findViewById(R.id.ad_option);
        assertEquals("Test ad YOUR_PLACEMENT_ID_NATIVE_PAGER",
                ((TextView) option.findViewById(R.id.native_ad_title)).getText().toString());
        assertTrue(option.getChildAt(option.getChildCount() - 1) instanceof AdChoicesView);
    }

    @Test
    public void offlineStartEndsTheLoaderShowsNoInterstitialAndHidesTheNativeAd() {
        // The network is cut before the activity is built, so every ad request made at startup
        // fails.
        goOffline();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The loader must still close when every load fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(adEvents("show").isEmpty());
        // GONE, not INVISIBLE, so the empty native container takes no room in the layout.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_unit).getVisibility());
    }
}
