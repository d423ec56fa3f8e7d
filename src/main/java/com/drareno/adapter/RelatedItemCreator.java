/*
 * Parcelable creator that rebuilds an RssItem from a parcel by calling RssItem's parcel
 * constructor. newArray returns a typed RssItem array of the given size, with every element null.
 */
package com.drareno.adapter;

import android.os.Parcel;
import android.os.Parcelable;

//untuk kebutuhan parcelable
class RelatedItemCreator implements Parcelable.Creator {
	//create jadi object lgi
    @Override
    public Object createFromParcel(final Parcel p) {
        return createRelatedItem(p);
    }

    public RssItem createRelatedItem(final Parcel p) {
        return new RssItem(p);
    }

    @Override
    public Object[] newArray(final int size) {
        return newRelatedItemArray(size);
    }

    public RssItem[] newRelatedItemArray(final int size) {
        return new RssItem[size];
    }
}
