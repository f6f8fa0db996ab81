/*
 * Static helpers shared by the app: a typeface loaded once from assets, resizing of RecyclerView
 * item images between normal and selected sizes, store links that fall back to NoMarketDialog when
 * no app can open them, cross-promo adapter setup and a connectivity check. The methods are
 * independent, and the cached typeface is their only shared state.
 */
package com.cylatra.application;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylatra.application.selector.more.MoreAdapter;
import com.cylatra.application.selector.more.NoMarketDialog;
import com.cylatra.template.R;

public class Util {

    public static final boolean DEBUG = false;
    public static final boolean ALTERNATIVE = false;
    public static final String BASE_URL = "http://host.example/apps/";
    public static final String MARKET_ACCOUNT = "https://play.google.com/store/apps/developer?id=Example+Developer";

    /**
     * Filled by the first getAppTypeface call and returned to every later caller for the life of
     * the process.
     */
    private static Typeface sTypeface = null;

    /**
     * Loads font.ttf from the assets of the first context passed; later calls ignore their context
     * and return that same instance.
     */
    public static Typeface getAppTypeface(Context context) {
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getAssets(), "font.ttf");
        }
        return sTypeface;
    }

    public static void makeItemNormal(ImageView iv) {
        iv.setSelected(false);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        // getDimension returns pixels as a float and the int cast truncates, so 60.75 becomes 60.
        params.width = (int) iv.getContext().getResources().getDimension(R.dimen.item_normal);
        params.height = (int) iv.getContext().getResources().getDimension(R.dimen.item_normal);
        // The view's params must be RecyclerView.LayoutParams, so the ImageView must be the item
        // view itself; otherwise this cast throws ClassCastException.
        RecyclerView.LayoutParams prv = (RecyclerView.LayoutParams) params;
        int margin = (int) iv.getContext().getResources().getDimension(R.dimen.item_margin_normal);
        prv.setMargins(margin, margin, margin, margin);
        // From API 17 the relative start and end margins are set too, so right-to-left layouts get
        // the same margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            prv.setMarginStart(margin);
            prv.setMarginEnd(margin);
        }
        // Changing the params object in place does not start a layout pass by itself.
        iv.requestLayout();
    }

    /**
     * Mirror of makeItemNormal with the selected size and margin and the same LayoutParams
     * precondition; setSelected(true) lets state-based drawables switch.
     */
    public static void makeItemSelected(ImageView iv) {
        iv.setSelected(true);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = (int) iv.getContext().getResources().getDimension(R.dimen.item_selected);
        params.height = (int) iv.getContext().getResources().getDimension(R.dimen.item_selected);
        RecyclerView.LayoutParams prv = (RecyclerView.LayoutParams) params;
        int margin = (int) iv.getContext().getResources().getDimension(R.dimen.item_margin_selected);
        prv.setMargins(margin, margin, margin, margin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            prv.setMarginStart(margin);
            prv.setMarginEnd(margin);
        }
        iv.requestLayout();
    }


    public static void openMarketApp(Context context, String app) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app));
        // The new-task flag lets this run from a context that is not an activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles the view intent, the user sees NoMarketDialog instead of a crash.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            new NoMarketDialog(context).show();
        }
    }

    public static void openMarketAccount(Context context) {
        openMarketAccount(context, MARKET_ACCOUNT);
    }

    /**
     * account is parsed as a full URI, unlike openMarketApp, which appends a package name.
     */
    public static void openMarketAccount(Context context, String account) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(account));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            new NoMarketDialog(context).show();
        }
    }

    public static void createCrossPromoAdapter(Context context, RecyclerView recyclerView) {
        recyclerView.setAdapter(new MoreAdapter(context));
    }

    public static boolean hasInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the check
        // turns into false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
