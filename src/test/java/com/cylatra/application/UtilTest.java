/*
 * Robolectric checks of two Util helpers. The internet check follows the connectivity manager's
 * active network. The item helpers resize a list item, set its selected flag and reset its
 * margins.
 */
package com.cylatra.application;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void hasInternetOnlyWithAConnectedDefaultNetwork() {
        // With the default shadow network, before any change, the helper must report a connection.
        assertTrue(Util.hasInternet(app));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is present but disconnected must count as offline, not only a missing
        // one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Util.hasInternet(app));

        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Util.hasInternet(app));
    }

    @Test
    public void selectedItemIsLargerWithItsOwnMarginsAndNormalRestoresIt() {
        ImageView item = new ImageView(app);
        // The 1x1 RecyclerView params give a starting size that both helpers must overwrite; the
        // cast below relies on the helpers keeping this params class.
        item.setLayoutParams(new RecyclerView.LayoutParams(1, 1));

        Util.makeItemSelected(item);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) item.getLayoutParams();
        assertTrue(item.isSelected());
        // Selected means 64 square with margins of 4, and normal means 48 with margins of 8.
        // Different sides are read each time, so both left/top and start/end are covered.
        assertEquals(64, params.width);
        assertEquals(64, params.height);
        assertEquals(4, params.leftMargin);
        assertEquals(4, params.getMarginEnd());

        // params is read again after this call without being fetched, so the test passes only if
        // the helper changes the same params object in place.
        Util.makeItemNormal(item);
        assertFalse(item.isSelected());
        assertEquals(48, params.height);
        assertEquals(8, params.topMargin);
        assertEquals(8, params.getMarginStart());
    }
}
