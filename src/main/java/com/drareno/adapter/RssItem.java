/*
 * Carries one feed entry (provider, channel, title, link, thumbnail, description, content, publish
 * time, category, guid, bookmark flag) and moves it through a Parcel. The public constructor sets
 * the fields, writeToParcel flattens them, and the Parcel constructor, reached through CREATOR,
 * restores them in the same order. A shared comparator is exposed for sorting lists of items.
 */
package com.drareno.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class RssItem implements Parcelable, Cloneable {
	
	private Long itemId;
	private String provider;
	private int channelId;
	private String title;
	private String link;
	private String thumbnail;
	private String description;
	private String content;
	private Long pubTime;
	private String category;
	private String guid;
	private Boolean bookmarked;

	public RssItem (Long id, String provider, int channelId, String title, String link, String thumb, 
			String desc, String content, Long pubTime, String category, String guid, Boolean bookmarked)
	{
		this.itemId = id;
		this.provider = provider;
		this.channelId = channelId;
		this.title = title;
		this.link = link;
		this.thumbnail = thumb;
		this.description = desc;
		this.content = content;
		this.pubTime = pubTime;
		// The passed id and category are not kept: the id is reset to 0 and the category starts empty
		this.itemId = 0L;
		this.category = "";
		this.guid = guid;
		this.bookmarked = bookmarked;
	}
	
	/**
	 * Field order here must mirror writeToParcel exactly: long id, int channel, six strings, long
	 * time, two strings, one flag byte.
	 */
	RssItem(Parcel in)
	{
		this.itemId = in.readLong();
		this.channelId = in.readInt();
		this.provider = in.readString();
        this.title = in.readString();
        this.link = in.readString();
        this.thumbnail = in.readString();
        this.description = in.readString();
        this.content = in.readString();
        this.pubTime = in.readLong();
        this.category = in.readString();
        this.guid = in.readString();
        this.bookmarked = in.readByte() != 0;
	}
	
	public String getProvider() {
		return provider;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	/**
	 * Unboxes the Long id; the public constructor always stores 0L, so a freshly built item
	 * reports 0.
	 */
	public long getItemId() {
		return itemId;
	}

	public int getChannelId() {
		return channelId;
	}

	public String getDescription() {
		return description;
	}

	public String getContent() {
		return content;
	}

	public Long getPubTime() {
		return pubTime;
	}

	public String getCategory() {
		return category;
	}

	public Boolean getBookmarked() {
		return bookmarked;
	}
	
	public String getGuid() {
		return guid;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * itemId, pubTime and bookmarked are boxed, so a null in any of them throws
	 * NullPointerException here when it is unboxed for writing.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(this.itemId);
		out.writeInt(this.channelId);
		out.writeString(this.provider);
		out.writeString(this.title);
		out.writeString(this.link);
        out.writeString(this.thumbnail);
        out.writeString(this.description);
        out.writeString(this.content);
        out.writeLong(this.pubTime);
        out.writeString(this.category);
        out.writeString(this.guid);
        // The flag is written as byte 1 or 0 and read back as true for any nonzero byte.
        out.writeByte((byte) (this.bookmarked ? 1 : 0));
	}
	
	public static final Parcelable.Creator<RssItem> CREATOR =
			new RssItemCreator();

	/**
	 * One shared RssItemDateComparator instance that callers can pass to sort methods instead of
	 * creating their own.
	 */
	public static Comparator<RssItem> dateComparator = new RssItemDateComparator();
}
