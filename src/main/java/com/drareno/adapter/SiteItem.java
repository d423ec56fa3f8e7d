/*
 * Pairs a site id with its name and moves both through a Parcel as an int then a string, in that
 * order, rebuilt through CREATOR.
 */
package com.drareno.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class SiteItem implements Parcelable, Cloneable {
	
	private int siteId;
	private String name;

	public SiteItem (int siteId, String name)
	{	
		this.name = name;
		this.siteId = siteId;
	}

	/**
	 * Reads the id and name in the same order writeToParcel writes them; changing one side alone
	 * would corrupt both values.
	 */
	SiteItem(Parcel in)
	{
		this.siteId = in.readInt();
		this.name = in.readString();
	}

	public String getName() {
		return name;
	}
	
	public int getSiteId() {
		return siteId;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.siteId);
		out.writeString(this.name);
	}
	
	public static final Parcelable.Creator<SiteItem> CREATOR =
			new SiteItemCreator();
}
