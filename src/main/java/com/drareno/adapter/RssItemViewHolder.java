/*
 * Caches the views of one feed row, looked up once by id when the holder is built, so
 * RssItemAdapter can bind a recycled row without searching its view tree again.
 */
package com.drareno.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareno.R;

public class RssItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumb;
    public ImageView providerLogo;
    public TextView title, date, description, providerName;
    public LinearLayout smallContainer, bigContainer;

    /**
     * findViewById gives null for ids the inflated layout lacks; the adapter null-checks
     * smallContainer and bigContainer and uses the other fields unchecked.
     */
    public RssItemViewHolder(View itemView) {
        super(itemView);
        this.thumb = (ImageView) itemView.findViewById(R.id.feedThumb);
        this.title = (TextView) itemView.findViewById(R.id.feedTitle);
        this.date = (TextView) itemView.findViewById(R.id.feedDate);
        this.description = (TextView) itemView.findViewById(R.id.feedDesc);
        this.smallContainer = (LinearLayout) itemView.findViewById(R.id.smallcontainer);
        this.bigContainer = (LinearLayout) itemView.findViewById(R.id.bigcontainer);
        this.providerName = (TextView) itemView.findViewById(R.id.providerName);
        this.providerLogo = (ImageView) itemView.findViewById(R.id.providerLogo);
    }
}
