/*
 * Feeds a RecyclerView of promoted apps, each shown as an image that, when clicked, logs an
 * analytics event and opens that app's market entry. The items come from one of two sources. If
 * the second constructor is given a list of AppDescription, each item's icon URL and link come
 * from that list. Otherwise the adapter falls back to the parallel static lists APP_NAMES and
 * ICONS. In the fallback case, the running package is skipped when it appears in APP_NAMES: the
 * constructor finds its index once, and both binding and the item count work around that index.
 */
package com.cylatra.application.selector.more;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylatra.application.AnalyticsExceptionApplication;
import com.cylatra.application.Util;
import com.cylatra.retrofit.AppDescription;
import com.cylatra.template.R;

import java.util.Arrays;
import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreHolder> {
    /**
     * Parallel to ICONS: the same index pairs a package with its drawable, and both hold nine
     * entries, so an edit to one list must be matched in the other.
     */
    private static final List<String> APP_NAMES = Arrays.asList("wallpapers2017.rose.lwp", "live.wallpapers.for.girls",
            "wallpapers.emojilwp", "com.golden.shine.wallpaper", "com.butterflies.on.screen",
            "live.wallpaper.for.galaxy.j2", "new.wallpaper.hd2016", "wallpapers.samsunglwp",
            "com.bubbles.theme.wallpaper");
    private static final List<Integer> ICONS = Arrays.asList(R.drawable.more_rose, R.drawable.more_girls,
            R.drawable.more_emoji, R.drawable.more_goldenshine, R.drawable.more_butterflies, R.drawable.more_j2,
            R.drawable.more_hd2016, R.drawable.more_samsung, R.drawable.more_bubbles);
    private final String mAppName;
    /**
     * Index of the running package in APP_NAMES, or -1 when it is absent; fixed at construction
     * and used by both onBindViewHolder and getItemCount.
     */
    private final int mAppPosition;

    private Context mContext;
    private List<AppDescription> mApps;

    public MoreAdapter(Context context) {
        mContext = context;
        mAppName = mContext.getPackageName();

        if (APP_NAMES.contains(mAppName)) {
            mAppPosition = APP_NAMES.indexOf(mAppName);
        } else {
            mAppPosition = -1;
        }
    }

    /**
     * Delegates first so that mAppPosition is set; a non-null apps list then switches binding and
     * counting to the remote list.
     */
    public MoreAdapter(Context context, List<AppDescription> apps) {

        this(context);

        mApps = apps;
    }

    @Override
    public MoreHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        return new MoreHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MoreHolder holder, int position) {

        // Only one of the two image views is set for a given source: imageFresco for the remote
        // list, image for the fallback.
        if (mApps != null) {
            String imageUrl = "http://wallpapers.example/apps/" + mApps.get(holder.getAdapterPosition()).icon;
            Log.d("TAG", "retrofit: " + imageUrl);
            Uri imageUri = Uri.parse(imageUrl);

            holder.imageFresco.setImageURI(imageUri);

            holder.imageFresco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Positions are read again at click time rather than captured at bind time, so
                    // the click matches the holder's current position.
                    AnalyticsExceptionApplication.track("Cross Promo", "Click", "Open "+mApps.get(holder.getAdapterPosition()).link);
                    Util.openMarketApp(mContext, mApps.get(holder.getAdapterPosition()).link);
                }
            });

        } else {
            // Fallback to the images from resource
            if (mAppPosition != -1) {
                // The fallback shifts positions at or after the skipped index by one. For example,
                // with the running app at index 3, positions 0 to 2 map to entries 0 to 2 and
                // positions 3 to 7 map to entries 4 to 8, so eight items cover every entry except
                // the skipped one.
                if (holder.getAdapterPosition() < mAppPosition) {
                    holder.image.setImageResource(ICONS.get(holder.getAdapterPosition()));
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnalyticsExceptionApplication.track("Cross Promo", "Click", "Open "+APP_NAMES.get(holder.getAdapterPosition()));
                            Util.openMarketApp(mContext, APP_NAMES.get(holder.getAdapterPosition()));
                        }
                    });
                } else {
                    holder.image.setImageResource(ICONS.get(holder.getAdapterPosition() + 1));
                    holder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AnalyticsExceptionApplication.track("Cross Promo", "Click", "Open "+APP_NAMES.get(holder.getAdapterPosition() + 1));
                            Util.openMarketApp(mContext, APP_NAMES.get(holder.getAdapterPosition() + 1));
                        }
                    });
                }
            } else {
                // The running app is not in the list, so positions map directly to all nine
                // entries.
                holder.image.setImageResource(ICONS.get(holder.getAdapterPosition()));
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnalyticsExceptionApplication.track("Cross Promo", "Click", "Open "+APP_NAMES.get(holder.getAdapterPosition()));
                        Util.openMarketApp(mContext, APP_NAMES.get(holder.getAdapterPosition()));
                    }
                });
            }}
    }

    @Override
    public int getItemCount() {
        // The running app itself is left out of the recommended list
        return mApps != null ? mApps.size() : mAppPosition != -1 ? APP_NAMES.size() - 1 : APP_NAMES.size();
    }

    class MoreHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView imageFresco;
        public String link;

        public MoreHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            // Clears the background of both image views so that only the bound image shows.
            image.setBackground(null);
            imageFresco = itemView.findViewById(R.id.image_fresco);
            imageFresco.setBackground(null);
        }
    }
}
