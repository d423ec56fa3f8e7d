/*
 * Holds one channel's settings (id, title, sort order, selected flag, three timestamps, icon name)
 * as an Android Parcelable. It can travel between components in a Parcel: writeToParcel flattens
 * the fields and the package-private Parcel constructor, reached through CREATOR, reads them back
 * in the same order.
 */
package com.drareno.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelItem implements Parcelable, Cloneable {
	
	private int channelId;
	private String title;
	private int sortOrder;
	private boolean selected;
	private long lastUpdated;
	private long lastItem;
	private long lastDate;
	private String iconName;
	
	/**
	 * selected and lastUpdated are boxed parameters stored into primitive fields, so passing null
	 * for either throws NullPointerException on unboxing.
	 */
	public ChannelItem (int channelId, String title, Boolean selected, int sortOrder, Long lastUpdated,
			long lastItem, long lastDate, String iconName)
	{	
		this.sortOrder = sortOrder;
		this.title = title;
		this.selected = selected;
		this.channelId = channelId;
		this.lastUpdated = lastUpdated;
		this.lastItem = lastItem;
		this.lastDate = lastDate;
		this.iconName = iconName;
	}
	
	public String getTitle() {
		return title;
	}

	public String getIconName() {
		return iconName;
	}

	public int getChannelId() {
		return channelId;
	}
	
	public long getLastUpdated() {
		return lastUpdated;
	}

	/**
	 * Must read fields in exactly the order writeToParcel writes them; reordering one side alone
	 * shifts every later value into the wrong field.
	 */
	ChannelItem(Parcel in)
	{
		this.channelId = in.readInt();
		this.title = in.readString();
		this.sortOrder = in.readInt();
		this.selected = in.readByte() != 0;
		this.lastUpdated = in.readLong();
		this.lastItem = in.readLong();
		this.lastDate = in.readLong();
		this.iconName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.channelId);
		out.writeString(this.title);
		out.writeInt(this.sortOrder);
		// The flag travels as one byte, 1 or 0; the reader treats any nonzero byte as true.
		out.writeByte((byte) (this.selected ? 1 : 0));
		out.writeLong(this.lastUpdated);
		out.writeLong(this.lastItem);
		out.writeLong(this.lastDate);
		out.writeString(this.iconName);
	}
	
	public static final Parcelable.Creator<ChannelItem> CREATOR =
			new ChannelItemCreator();
}
