/*
 * Parcelable creator that rebuilds an RssItem by passing the parcel to RssItem's parcel
 * constructor. newArray gives a typed RssItem array of the requested size with every slot null.
 */
package com.drareno.adapter;

import android.os.Parcel;
import android.os.Parcelable;

//untuk kebutuhan parcelable
class NewsItemCreator implements Parcelable.Creator {
	//create jadi object lgi
    @Override
    public Object createFromParcel(final Parcel p) {
        return createNewsItem(p);
    }

    public RssItem createNewsItem(final Parcel p) {
        return new RssItem(p);
    }

    @Override
    public Object[] newArray(final int size) {
        return newNewsItemArray(size);
    }

    public RssItem[] newNewsItemArray(final int size) {
        return new RssItem[size];
    }
}
