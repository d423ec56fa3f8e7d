/*
 * Binds a list of RssItem entries to RecyclerView rows built from one layout resource.
 * onCreateViewHolder inflates the row, records the Context and loads the typeface, which
 * onBindViewHolder then uses to set title, formatted date or category, thumbnail, container
 * styling and provider logo. Because holders are recycled, each branch of the binding resets the
 * colors, shadows, visibility and padding that the other branch may have left behind. The textOnly
 * flag suppresses thumbnails and forces the plain-text styling. containsItem lets callers skip
 * entries whose link is already in the list.
 */
package com.drareno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drareno.R;
import com.koushikdutta.ion.Ion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RssItemAdapter extends RecyclerView.Adapter<RssItemViewHolder> {
    private ArrayList<RssItem> items;
    private int layoutResId;
    private Boolean textOnly;
    /**
     * context and typeface are filled only in onCreateViewHolder, so binding relies on a holder
     * having been created first, which RecyclerView guarantees.
     */
    private Context context;
    private Typeface typeface;

    public RssItemAdapter(ArrayList<RssItem> items, int layoutResId, Boolean textOnly) {
        this.items = items;
        this.layoutResId = layoutResId;
        this.textOnly = textOnly;
    }

    @Override
    public RssItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // The font is loaded from assets again on every holder creation and stored in the shared
        // field.
        typeface = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/RobotoSlab-Light.ttf");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        return new RssItemViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RssItemViewHolder holder, int position) {
        // Only the feed's text and layout are shown here.
        RssItem feedItem = items.get(position);

        holder.title.setText(feedItem.getTitle());
        holder.title.setTypeface(typeface);

        // pubTime holds seconds since the epoch
        if (feedItem.getPubTime() > 0) {
            SimpleDateFormat format = new SimpleDateFormat("E dd MMM yyyy HH:mm", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
            // pubTime is in seconds and Date wants milliseconds; the Long times int multiply is
            // done in long, so 1,500 seconds becomes 1,500,000 ms without int overflow.
            String date = format.format(new Date(feedItem.getPubTime() * 1000));
            // The format is pinned to Asia/Jakarta, so the appended suffix always matches the zone
            // used, whatever the device zone.
            holder.date.setText(date + " WIB");
        } else {
            // With no positive publish time the category is shown instead, and an empty category
            // leaves the date text cleared rather than showing a recycled row's old value.
            if (!feedItem.getCategory().equals("")) {
                holder.date.setText(feedItem.getCategory());
            } else {
                holder.date.setText("");
            }
        }

        // Converts 50 dp to pixels; at density 2.0 this is 100 px of top padding above the
        // image-row title.
        int padding = (int) (50 * context.getResources().getDisplayMetrics().density);
        int smallPadding = 0;

        // The image styling is used only when a thumbnail URL exists and text-only mode is off.
        if (!feedItem.getThumbnail().isEmpty() && !textOnly) {
            holder.thumb.setVisibility(View.VISIBLE);
            try {
                // Ion loads the image into the view, showing the loading drawable until it
                // arrives; an OutOfMemoryError is caught so the rest of the row still binds.
                Ion.with(holder.thumb).placeholder(R.drawable.loading).load(feedItem.getThumbnail());
            } catch (OutOfMemoryError e) {
            }
            // Layouts without bigcontainer get only the thumbnail; the container styling below
            // needs that view.
            if (holder.bigContainer != null) {
                holder.bigContainer.setMinimumHeight(0);
                holder.bigContainer.setPadding(smallPadding, padding, smallPadding, smallPadding);
                holder.description.setVisibility(View.GONE);
                // setBackground needs API 16; older versions use the deprecated
                // setBackgroundDrawable with the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.bigContainer.setBackground(context.getResources().getDrawable(R.drawable.bigcontainer_image));
                } else {
                    @SuppressWarnings("deprecation")
                    Drawable drawable = context.getResources().getDrawable(R.drawable.bigcontainer_image);
                    holder.bigContainer.setBackgroundDrawable(drawable);
                }
                holder.title.setTextColor(context.getResources().getColor(R.color.title_color_withimage));
                holder.title.setShadowLayer(2, 2, 2, Color.BLACK);
            }
        } else {
            // A layout that lacks smallcontainer must have bigcontainer, since that branch calls
            // bigContainer without a null check.
            if (holder.smallContainer != null) {
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1);
                holder.smallContainer.setLayoutParams(params);
            } else {
                holder.bigContainer.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                holder.bigContainer.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.bigcontainer_minheight2));
                holder.bigContainer.setBackgroundColor(context.getResources().getColor(R.color.bigcontainer_noimage));
                holder.title.setTextColor(context.getResources().getColor(R.color.title_color_noimage));
                // Radius 0 clears the black shadow a recycled image row may have set on the title.
                holder.title.setShadowLayer(0, 0, 0, 0);
                holder.description.setTypeface(typeface);
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(Html.fromHtml(feedItem.getDescription()));

            }
            // The thumbnail is hidden in both no-image layouts so a recycled image row doesn't
            // keep showing an old picture.
            holder.thumb.setVisibility(View.GONE);
        }

        // Repeats the no-image styling so text-only mode also restyles bigContainer in layouts
        // that have smallcontainer, which the else branch above skips.
        if (textOnly && holder.bigContainer != null) {
            holder.bigContainer.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.bigcontainer_minheight2));
            holder.bigContainer.setBackgroundColor(context.getResources().getColor(R.color.bigcontainer_noimage));
            holder.title.setTextColor(context.getResources().getColor(R.color.title_color_noimage));
            holder.title.setShadowLayer(0, 0, 0, 0);
            holder.description.setTypeface(typeface);
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(Html.fromHtml(feedItem.getDescription()));
        }

        // The logo is matched by exact, case-sensitive name. A name that matches none of these
        // shows no logo.
        holder.providerLogo.setImageDrawable(null);
        // The checks compare against distinct strings, so at most one sets a logo; a null provider
        // throws NullPointerException here.
        if (feedItem.getProvider().equals("Antara")) {
            holder.providerLogo.setImageResource(R.drawable.logo_antara);
        }

        if (feedItem.getProvider().equals("Tempo")) {
            holder.providerLogo.setImageResource(R.drawable.logo_tempo);
        }

        if (feedItem.getProvider().equals("The Jakarta Post")) {
            holder.providerLogo.setImageResource(R.drawable.logo_jp);
        }

        if (feedItem.getProvider().equals("The Jakarta Globe")) {
            holder.providerLogo.setImageResource(R.drawable.logo_jg);
        }

        holder.providerName.setText(feedItem.getProvider());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean containsItem(RssItem item) {
        for(RssItem existingItem : items) {
            if(existingItem.getLink().equalsIgnoreCase(item.getLink()))
                return true;
        }
        return false;
    }

}
