/*
 * Parcelable creator for RssItem: createFromParcel hands the parcel to RssItem's parcel
 * constructor, and newArray returns a typed RssItem array whose slots start null.
 */
package com.drareno.adapter;

import android.os.Parcel;
import android.os.Parcelable;

//untuk kebutuhan parcelable
class RssItemCreator implements Parcelable.Creator {
	//create jadi object lgi
    @Override
    public Object createFromParcel(final Parcel p) {
        return createRssItem(p);
    }

    public RssItem createRssItem(final Parcel p) {
        return new RssItem(p);
    }

    @Override
    public Object[] newArray(final int size) {
        return newRssItemArray(size);
    }

    public RssItem[] newRssItemArray(final int size) {
        return new RssItem[size];
    }
}
