/*
 * Parcelable creator that rebuilds a SiteItem by passing the parcel to SiteItem's parcel
 * constructor. newArray returns a typed SiteItem array of the requested size with every slot null.
 */
package com.drareno.adapter;

import android.os.Parcel;
import android.os.Parcelable;

//untuk kebutuhan parcelable
class SiteItemCreator implements Parcelable.Creator {
	//create jadi object lgi
    @Override
    public Object createFromParcel(final Parcel p) {
        return createSiteItem(p);
    }

    public SiteItem createSiteItem(final Parcel p) {
        return new SiteItem(p);
    }

    @Override
    public Object[] newArray(final int size) {
        return newSiteItemArray(size);
    }

    public SiteItem[] newSiteItemArray(final int size) {
        return new SiteItem[size];
    }
}
