/*
 * Parcelable.Creator behind ChannelItem.CREATOR; each override delegates to a public helper that
 * calls the Parcel constructor or allocates a typed array.
 */
package com.drareno.adapter;

import android.os.Parcel;
import android.os.Parcelable;

class ChannelItemCreator implements Parcelable.Creator<ChannelItem> 
{
	@Override
	public ChannelItem createFromParcel(Parcel in) {
		return readChannelItem(in);
	}

	public ChannelItem readChannelItem(Parcel in)
	{
		return new ChannelItem(in);
	}

	@Override
	public ChannelItem[] newArray(int size) {
		return newChannelItemArray(size);
	}

	public ChannelItem[] newChannelItemArray(int size)
	{
		return new ChannelItem[size];
	}
}
