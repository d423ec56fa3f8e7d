/*
 * Defines and seeds a small SQLite store for a news reader: sites group channels, channels group
 * cached feed articles, and a name/value options table holds settings. onCreate builds all five
 * tables and then seeds them. onUpgrade rebuilds and reseeds only the site, channel and options
 * tables. Reads go through readChannel, readSite and readRssItem, which map a cursor already
 * placed on a row to an item by looking up column names. Favourites are a flag on the cached
 * article rows, set and cleared by url and listed in the order they were set.
 */
package com.drareno.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Owns the local SQLite schema: sites, channels per site, cached feed rows, favourites and
 * key/value options. Each query method opens the database and closes its cursor and the database
 * again before returning.
 */
public class NewsDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising DATABASE_VERSION above 3 makes SQLiteOpenHelper run onUpgrade on existing installs,
	 * while fresh installs run onCreate.
	 */
	private static final String DATABASE_NAME = "indnewstd";
	private static final int DATABASE_VERSION = 3;
	/**
	 * The site table holds top-level groups, and each channel row points to one of them through
	 * siteid.
	 */
	private static final String PRE_MAIN_TABLE = "site";
	private static final String KEY_PRE_MAIN_ID = "id";
	private static final String KEY_TITLE = "title";
	/**
	 * urut is the sort position: sites and channels are listed in ascending urut, not by id.
	 */
	private static final String KEY_PRE_MAIN_URUT = "urut";
 
	private static final String MAIN_TABLE = "channel"; 
	private static final String KEY_MAIN_ID = "id";
	private static final String KEY_MAIN_TITLE = "title";
	private static final String KEY_CHANNELNAME = "channelname";
	private static final String KEY_ISACTIVE = "isactive"; 
	private static final String KEY_MAIN_URUT = "urut";
	/**
	 * last_update, last_date and last_item default to 0 and are read back by readChannel; of
	 * these, only last_update is written here, by updateChannelLastUpdate.
	 */
	private static final String KEY_LAST_UPDATE= "last_update";
	private static final String KEY_LAST_DATE = "last_date";
	private static final String KEY_LAST_ITEM = "last_item";
	private static final String KEYS_ICON = "icon";
	private static final String KEYS_SITEID = "siteid";
	
	/**
	 * The rss table caches feed articles per channel. Its id column is not a primary key; rows are
	 * kept apart by the unique (channel_id, url) pair.
	 */
	private static final String CATEGORY_TABLE = "rss";
	private static final String KEY_CAT_ID = "id";
	private static final String KEY_MAINID = "channel_id";
	private static final String KEY_PROVIDER = "provider";
	private static final String KEY_DATE = "rssdate";
	private static final String KEY_DATESTRING = "datestring";
	private static final String KEY_IMAGE = "imageurl";
	private static final String KEY_EXCERPT = "exceprt";
	private static final String KEY_CONTENT = "content";
	private static final String KEY_URL = "url";
	private static final String KEY_GUID = "guid";
	private static final String KEY_FAVORITE = "isfave";
	private static final String KEY_ISLOADED = "isloaded";
	/**
	 * updated holds the time a row was bookmarked, in seconds; getFavorites sorts on it.
	 */
	private static final String KEY_UPDATED = "updated";
	private static final String KEY_CREATED = "created";
	
	/**
	 * The options table is a name/value store. Inserting a name that already exists is dropped by
	 * its ON CONFLICT IGNORE rule, so the old value stays.
	 */
	private static final String OPTION_TABLE = "options";
	private static final String KEY_OPTION_ID = "id";
	private static final String KEY_OPTION_NAME = "name";
	private static final String KEY_OPTION_VALUE = "value";
	private static final String KEY_OPTION_CREATED = "created_at";	
	
	/**
	 * The temp table repeats the rss columns except updated, with the same unique (channel_id,
	 * url) rule.
	 */
	private static final String TEMP_TABLE = "temp";
	
	
	/**
	 * A null cursor factory makes every query use the default Cursor.
	 */
	public NewsDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	//buat table
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// isactive defaults to 1, so seeded sites that leave it out start active.
		String CREATE_PRE_TABLE = "CREATE TABLE " + PRE_MAIN_TABLE + "("
			+ KEY_PRE_MAIN_ID + " INTEGER PRIMARY KEY,"
			+ KEY_TITLE + " TEXT,"			
			+ KEY_PRE_MAIN_URUT + " INTEGER,"
			+ KEY_ISACTIVE + " INTEGER DEFAULT 1"
			+ ")";	 	
		db.execSQL(CREATE_PRE_TABLE);		
		
		// channel.id is an INTEGER PRIMARY KEY, so seedData must supply unique ids. A duplicate id
		// makes execSQL throw and stops table creation.
		String CREATE_MAIN_TABLE = "CREATE TABLE " + MAIN_TABLE + "("
			+ KEY_MAIN_ID + " INTEGER PRIMARY KEY,"
			+ KEY_MAIN_TITLE + " TEXT,"
			+ KEY_CHANNELNAME + " TEXT,"	
			+ KEY_MAIN_URUT + " INTEGER,"
			+ KEY_ISACTIVE + " INTEGER DEFAULT 1,"
			+ KEY_LAST_UPDATE + " INTEGER DEFAULT 0,"
			+ KEY_LAST_DATE + " INTEGER DEFAULT 0,"
			+ KEY_LAST_ITEM + " INTEGER DEFAULT 0,"
			+ KEYS_ICON + " TEXT,"
			+ KEYS_SITEID + " INTEGER"
			+ ")";	 	
		db.execSQL(CREATE_MAIN_TABLE);		

		String CREATE_OPTION_TABLE = "CREATE TABLE " + OPTION_TABLE + "("
				+ KEY_OPTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_OPTION_NAME + " TEXT,"
				+ KEY_OPTION_VALUE + " TEXT,"
				+ KEY_OPTION_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP," 
			     + "  UNIQUE(" + KEY_OPTION_NAME + ") ON CONFLICT IGNORE"
				+ ")";	 	
		db.execSQL(CREATE_OPTION_TABLE);
		
		// The unique (channel_id, url) rule with ON CONFLICT IGNORE means an article fetched again
		// for the same channel is skipped instead of duplicated, while the same url under another
		// channel becomes a separate row.
		String CREATE_CAT_TABLE = "CREATE TABLE " + CATEGORY_TABLE + "("
				+ KEY_CAT_ID + " INTEGER,"
				+ KEY_MAINID + " INTEGER,"
				+ KEY_PROVIDER + " TEXT,"
				+ KEY_TITLE + " TEXT,"
				+ KEY_DATE + " INTEGER,"
				+ KEY_DATESTRING + " TEXT,"
				+ KEY_IMAGE + " TEXT,"
				+ KEY_EXCERPT + " TEXT,"
				+ KEY_CONTENT + " TEXT,"
				+ KEY_URL + " TEXT,"
				+ KEY_GUID + " TEXT,"				
				+ KEY_FAVORITE + " INTEGER DEFAULT 0,"
				+ KEY_ISLOADED + " INTEGER DEFAULT 0,"
				+ KEY_UPDATED + " TIMESTAMP, "
				+ KEY_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP," 
			     + "  UNIQUE(" + KEY_MAINID+","+KEY_URL + ") ON CONFLICT IGNORE"
				+ ")";	 	
		db.execSQL(CREATE_CAT_TABLE);
		
		//buat temp table
		String TEMP_TABLE = "CREATE TABLE " + this.TEMP_TABLE + "("
				+ KEY_CAT_ID + " INTEGER,"
				+ KEY_MAINID + " INTEGER,"
				+ KEY_PROVIDER + " TEXT,"
				+ KEY_TITLE + " TEXT,"
				+ KEY_DATE + " INTEGER,"
				+ KEY_DATESTRING + " TEXT,"
				+ KEY_IMAGE + " TEXT,"
				+ KEY_EXCERPT + " TEXT,"
				+ KEY_CONTENT + " TEXT,"
				+ KEY_URL + " TEXT,"
				+ KEY_GUID + " TEXT,"				
				+ KEY_FAVORITE + " INTEGER DEFAULT 0,"
				+ KEY_ISLOADED + " INTEGER DEFAULT 0,"				
				+ KEY_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP," 
			     + "  UNIQUE(" + KEY_MAINID+","+KEY_URL + ") ON CONFLICT IGNORE"
				+ ")";	 	
		db.execSQL(TEMP_TABLE);		
		
		// Seeding runs last because it writes into the options, site and channel tables created
		// above.
		seedData(db);
	}
	//upgrade
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//drop table lama
		db.execSQL("DROP TABLE IF EXISTS " + OPTION_TABLE);
		// Only options, site and channel are dropped; rss and temp stay, so cached articles and
		// favourites survive an upgrade. Dropping options also lets seedData insert its option
		// names again without the unique rule discarding them.
		db.execSQL("DROP TABLE IF EXISTS " + PRE_MAIN_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + MAIN_TABLE);
		
		//dibikin options table
		String CREATE_OPTION_TABLE = "CREATE TABLE " + OPTION_TABLE + "("
				+ KEY_OPTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_OPTION_NAME + " TEXT,"
				+ KEY_OPTION_VALUE + " TEXT,"
				+ KEY_OPTION_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP," 
			     + "  UNIQUE(" + KEY_OPTION_NAME + ") ON CONFLICT IGNORE"
				+ ")";	 	
		db.execSQL(CREATE_OPTION_TABLE);
		
		String CREATE_PRE_TABLE = "CREATE TABLE " + PRE_MAIN_TABLE + "("
				+ KEY_PRE_MAIN_ID + " INTEGER PRIMARY KEY,"
				+ KEY_TITLE + " TEXT,"			
				+ KEY_PRE_MAIN_URUT + " INTEGER,"
				+ KEY_ISACTIVE + " INTEGER DEFAULT 1"
				+ ")";	 	
		db.execSQL(CREATE_PRE_TABLE);		
		
		String CREATE_MAIN_TABLE = "CREATE TABLE " + MAIN_TABLE + "("
				+ KEY_MAIN_ID + " INTEGER PRIMARY KEY,"
				+ KEY_MAIN_TITLE + " TEXT,"
				+ KEY_CHANNELNAME + " TEXT,"	
				+ KEY_MAIN_URUT + " INTEGER,"
				+ KEY_ISACTIVE + " INTEGER DEFAULT 1,"
				+ KEY_LAST_UPDATE + " INTEGER DEFAULT 0,"
				+ KEY_LAST_DATE + " INTEGER DEFAULT 0,"
				+ KEY_LAST_ITEM + " INTEGER DEFAULT 0,"
				+ KEYS_ICON + " TEXT,"
				+ KEYS_SITEID + " INTEGER"
				+ ")";	 	
		// These definitions repeat the ones in onCreate, so a column change must be made in both
		// places or fresh and upgraded installs end up with different schemas.
		db.execSQL(CREATE_MAIN_TABLE);		
		
		//seed with properties
		seedData(db);
	}
	
	//seed data
	public void seedData(SQLiteDatabase db) {
		
		
		// dbversion is written as the text '3' from a literal, not from DATABASE_VERSION.
		db.execSQL("INSERT INTO " + OPTION_TABLE + " ( "
		 + KEY_OPTION_NAME 
		 + "," + KEY_OPTION_VALUE + ") VALUES ('dbversion','3')");
		db.execSQL("INSERT INTO " + OPTION_TABLE + " ( "
				 + KEY_OPTION_NAME 
				 + "," + KEY_OPTION_VALUE + ") VALUES ('lastgetfeeddurl','0')");
		
		// One site with id 1. Every channel seeded below has siteid 1, so getChannelsBySite(1)
		// returns all six while they stay active.
		db.execSQL("INSERT INTO " + PRE_MAIN_TABLE + " ( " 
			+ KEY_PRE_MAIN_ID 
			+ "," + KEY_TITLE 
			+ "," + KEY_PRE_MAIN_URUT 
			+ ") VALUES "
			+ "(1,'Channel',1)");
		
		// Channel id and urut differ on purpose: id 6 has urut 4, and ids 4 and 5 have urut 5 and
		// 6. Sorted by urut, the order is National, Jakarta, Business & Economy, South East Asia,
		// Travel, Art & Culture. The icon strings are drawable names looked up at display time.
		db.execSQL("INSERT INTO " + MAIN_TABLE+ " ( " 
				+ KEY_MAIN_ID 
				+ "," + KEY_TITLE 
				+ "," + KEY_MAIN_URUT 
				+ "," + KEYS_SITEID 
				+ "," + KEYS_ICON 
				+ ") VALUES "
				+ "(1,'National',1,1,'ico_flag')");
		db.execSQL("INSERT INTO " + MAIN_TABLE + " ( " 
				+ KEY_MAIN_ID 
				+ "," + KEY_TITLE 
				+ "," + KEY_MAIN_URUT 
				+ "," + KEYS_SITEID 
				+ "," + KEYS_ICON 
				+ ") VALUES "
				+ "(2,'Jakarta',2,1,'ico_monas')");
		db.execSQL("INSERT INTO " + MAIN_TABLE + " ( " 
				+ KEY_MAIN_ID 
				+ "," + KEY_TITLE 
				+ "," + KEY_MAIN_URUT 
				+ "," + KEYS_SITEID 
				+ "," + KEYS_ICON 
				+ ") VALUES "
				+ "(3,'Business & Economy',3,1,'ico_business1')");
		db.execSQL("INSERT INTO " + MAIN_TABLE + " ( " 
				+ KEY_MAIN_ID 
				+ "," + KEY_TITLE 
				+ "," + KEY_MAIN_URUT 
				+ "," + KEYS_SITEID 
				+ "," + KEYS_ICON 
				+ ") VALUES "
				+ "(6,'South East Asia',4,1,'ico_world')");
		db.execSQL("INSERT INTO " + MAIN_TABLE + " ( " 
				+ KEY_MAIN_ID 
				+ "," + KEY_TITLE 
				+ "," + KEY_MAIN_URUT 
				+ "," + KEYS_SITEID 
				+ "," + KEYS_ICON 
				+ ") VALUES "
				+ "(4,'Travel',5,1,'ico_travel')");
		db.execSQL("INSERT INTO " + MAIN_TABLE + " ( " 
				+ KEY_MAIN_ID 
				+ "," + KEY_TITLE 
				+ "," + KEY_MAIN_URUT 
				+ "," + KEYS_SITEID 
				+ "," + KEYS_ICON 
				+ ") VALUES "
				+ "(5,'Art & Culture',6,1,'ico_art')");
	}
			
			
	
	//get first record active
	public ChannelItem getFirstActiveChannel() {
		// Takes the active channel with the lowest urut. With the seed data that is National (urut
		// 1); if no channel is active the method returns null.
		ChannelItem entry = null;
		String selectQuery = "SELECT  * FROM " 
					+ MAIN_TABLE	
					+ " WHERE "
					+ KEY_ISACTIVE
					+ " = 1 ORDER BY " 
					+ KEY_MAIN_URUT	
					+ " ASC LIMIT 1";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		//looping record	
		if (cursor.moveToFirst()) {
			//mapping
			entry = readChannel(cursor);		
			db.close();	
		} else {
			db.close();
		}
		cursor.close();
		return entry;
	}	
	//get entry by ID
	public ChannelItem getChannelById(int mainId) {
		ChannelItem entry = null; 
		// mainId is written straight into the SQL text. id is the primary key, so at most one row
		// matches, and the method returns null when no channel has that id.
		String selectQuery = "SELECT  * FROM " 
					+ MAIN_TABLE	
					+ " WHERE "
					+ KEY_MAIN_ID						
					+ " = " + mainId 
					+ "  LIMIT 1";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		//looping record	
		if (cursor.moveToFirst()) {
			//mapping
			entry = readChannel(cursor);		
			db.close();	
		} else {
			db.close();
		}
		cursor.close();
		return entry;
	}	
	
	//get all active to array
	public ArrayList<ChannelItem> getChannelsBySite(int siteId) {
		//initiate object
		ArrayList<ChannelItem> entries = null;
		// entries is set only after a row has been added, so the method returns null, not an empty
		// list, when the site has no active channels; callers must check for null.
		ArrayList<ChannelItem> list = new ArrayList<ChannelItem>();
		String selectQuery = "SELECT  * FROM " 
					+ MAIN_TABLE	
					+ " WHERE "
					+ KEY_ISACTIVE
					+ " = 1 AND " 
					+ KEYS_SITEID					
					+ " = " + siteId
					+ " ORDER BY " 
					+ KEY_MAIN_URUT	
					+ " ASC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		//looping record	
		if (cursor.moveToFirst()) {
			do {
				//mapping
				list.add(readChannel(cursor));
				entries = list;
			} while (cursor.moveToNext());
			db.close();	
		} else {
			db.close();
		}
		cursor.close();
		return entries;
	}	
	/**
	 * Returns true only when a channel row with that id exists and was updated. lastUpdate is
	 * stored in whatever unit the caller passes.
	 */
	public boolean updateChannelLastUpdate(int channelId, long lastUpdate) {
        
        SQLiteDatabase db = this.getWritableDatabase();
        
        ContentValues values = new ContentValues();
        values.put(KEY_LAST_UPDATE, lastUpdate);
                
        boolean rowsAffected = db.update(MAIN_TABLE, values, KEY_MAIN_ID + "=" + channelId, null) > 0;
        db.close();
        return rowsAffected;
    }    
	
	//get channel value
	public ChannelItem readChannel(Cursor cursor) {
		// Columns are found by name, so any SELECT * on channel works here, as long as the cursor
		// is already on a row. title resolves to the channel title because KEY_TITLE and
		// KEY_MAIN_TITLE are the same string.
		Boolean isActive = cursor.getInt(cursor.getColumnIndex(KEY_ISACTIVE)) == 1;
		int mainId = cursor.getInt(cursor.getColumnIndex(KEY_MAIN_ID));
		String title = cursor.getString(cursor.getColumnIndex(KEY_TITLE));
		int sortOrder = cursor.getInt(cursor.getColumnIndex(KEY_MAIN_URUT));
		long lastUpdate = cursor.getInt(cursor.getColumnIndex(KEY_LAST_UPDATE));
		long lastDate = cursor.getInt(cursor.getColumnIndex(KEY_LAST_DATE));
		long lastItem = cursor.getInt(cursor.getColumnIndex(KEY_LAST_ITEM));
		String iconName = cursor.getString(cursor.getColumnIndex(KEYS_ICON));
		//masukin ke itemnya
		return new ChannelItem(mainId, title, isActive, sortOrder, lastUpdate, lastItem, lastDate, iconName);
	}	
	
	//get all site active to array
	public ArrayList<SiteItem> getAllSites() {
		//initiate object
		ArrayList<SiteItem> entries = null;
		// Same pattern as getChannelsBySite: the result is null when no site is active, otherwise
		// active sites in ascending urut.
		ArrayList<SiteItem> list = new ArrayList<SiteItem>();
		String selectQuery = "SELECT  * FROM " 
					+ PRE_MAIN_TABLE	
					+ " WHERE "
					+ KEY_ISACTIVE
					+ " = 1 ORDER BY " 
					+ KEY_PRE_MAIN_URUT	
					+ " ASC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		//looping record	
		if (cursor.moveToFirst()) {
			do {
				//mapping
				list.add(readSite(cursor));
				entries = list;
			} while (cursor.moveToNext());
			db.close();	
		} else {
			db.close();
		}
		cursor.close();
		return entries;
	}

	//get site value
	public SiteItem readSite(Cursor cursor) {
		// Reads only id and title by name; the other site columns are not mapped into the item.
		int preMainId = cursor.getInt(cursor.getColumnIndex(KEY_PRE_MAIN_ID));
		String title = cursor.getString(cursor.getColumnIndex(KEY_TITLE));
		//masukin ke itemnya
		return new SiteItem(preMainId, title);
	}
	/**Entris for RSSItem**/

	//insert rssitem
	public long insertRssItem(RssItem rssItem) {
		// SQLiteDatabase.insert returns -1 on error. A repeated (channel_id, url) pair is skipped
		// by the table's ignore rule instead of raising an error.
		long rowId = -1;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_CAT_ID, rssItem.getItemId());
		values.put(KEY_MAINID, rssItem.getChannelId());			
		values.put(KEY_PROVIDER, rssItem.getProvider());
		values.put(KEY_TITLE, rssItem.getTitle());
		values.put(KEY_URL, rssItem.getLink());
		values.put(KEY_IMAGE, rssItem.getThumbnail());
		values.put(KEY_EXCERPT, rssItem.getDescription()); 
		values.put(KEY_CONTENT, rssItem.getContent());
		values.put(KEY_DATE, rssItem.getPubTime());
		values.put(KEY_GUID, rssItem.getGuid());			
		// SQLite has no boolean type, so the bookmark flag is stored as 1 or 0, and readRssItem
		// turns it back into a boolean by comparing with 1.
		if(rssItem.getBookmarked()) {
			values.put(KEY_FAVORITE, 1);
		} else {
			values.put(KEY_FAVORITE, 0);
		}
		//ngeInsert nya
		rowId = db.insert(CATEGORY_TABLE, null, values);		
		
		//close db
		db.close();
		return rowId;
	}
	//get all rssItem per channel to array
	public ArrayList<RssItem> getRssByChannel(int channelId) {
		//initiate object
		ArrayList<RssItem> entries = null;
		ArrayList<RssItem> list = new ArrayList<RssItem>();
		// Returns at most the 20 newest articles for the channel by rssdate. Older rows stay in
		// the table but are not returned, and the result is null when the channel has none.
		String selectQuery = "SELECT  * FROM " 
					+ CATEGORY_TABLE	
					+ " WHERE "					
					+ KEY_MAINID
					+ " = " + channelId 
					+ " ORDER BY " 
					+ KEY_DATE	
					+ " DESC LIMIT 20";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		//looping record	
		if (cursor.moveToFirst()) {
			do {
				//mapping
				list.add(readRssItem(cursor));
				entries = list;
			} while (cursor.moveToNext());
			db.close();	
		} else {
			db.close();
		}
		cursor.close();
		return entries;
	}	
	//get rssItem value
	public RssItem readRssItem(Cursor cursor) {
		// Maps every rss column by name, so it also fits any query that selects the same column
		// names, such as the favourites query.
		long itemId = cursor.getInt(cursor.getColumnIndex(KEY_CAT_ID));
		String provider = cursor.getString(cursor.getColumnIndex(KEY_PROVIDER));
		String title = cursor.getString(cursor.getColumnIndex(KEY_TITLE));
		String url = cursor.getString(cursor.getColumnIndex(KEY_URL));
		String imageUrl = cursor.getString(cursor.getColumnIndex(KEY_IMAGE));	
		String description = cursor.getString(cursor.getColumnIndex(KEY_EXCERPT));
		String content = cursor.getString(cursor.getColumnIndex(KEY_CONTENT));
		int channelId = cursor.getInt(cursor.getColumnIndex(KEY_MAINID));
		long pubTime = cursor.getInt(cursor.getColumnIndex(KEY_DATE));
		String pubDate = cursor.getString(cursor.getColumnIndex(KEY_DATESTRING));
		String guid = cursor.getString(cursor.getColumnIndex(KEY_GUID));
		Boolean bookmarked = cursor.getInt(cursor.getColumnIndex(KEY_FAVORITE)) == 1;
		
		
		//masukin ke itemnya
		return new RssItem(itemId, provider, channelId, title, url, imageUrl, description, content, 
						pubTime, pubDate, guid, bookmarked);
	}
	//set Favorite
	public boolean setFavorite(String guid, Boolean isFave) {
	    
	    // Rows are matched on the url column, using the given string as a bound argument. Since
	    // url is unique only per channel, one call can flag the same article under several
	    // channels. Setting a favourite stamps updated with the current time in whole seconds
	    // (milliseconds divided by 1000), clearing one writes 0, and the method returns true when
	    // at least one row changed.
	    boolean success = false;
	    
	    SQLiteDatabase db = this.getWritableDatabase();
	    
	    ContentValues values = new ContentValues();
	    if (isFave) {
	    	//set ke 1 kalo bookmarked
	    	values.put(KEY_FAVORITE, 1);
	    	values.put(KEY_UPDATED, (System.currentTimeMillis() / 1000L));
	    } else {
	    	//set ke 0 kalo ga
	    	values.put(KEY_FAVORITE, 0);
	    	values.put(KEY_UPDATED, 0);
	    }
	    
	    success = db.update(CATEGORY_TABLE, values, KEY_URL + "=?", new String[] { String.valueOf(guid) }) > 0;
	    db.close();
	 
	 
	    return success;
	}
	//reset bookmark
	public boolean clearFavorites() {
		    
	    // Clears the flag on every bookmarked row in one update and leaves updated as it was.
	    // Returns false when nothing was bookmarked.
	    boolean success = false;
	    
	    SQLiteDatabase db = this.getWritableDatabase();
	    
	    ContentValues values = new ContentValues();
	    //reset
	    values.put(KEY_FAVORITE, 0);	    

	    //ngeupdate
	    success = db.update(CATEGORY_TABLE, values, KEY_FAVORITE +"=1", null) > 0;
	    db.close();
	 	 
	    return success;
	}
	
	//get Favorite state
	public String getFavoriteStatus(String guid) {
		// Returns the string "true" or "false" for the first row with that url, or null when no
		// row has it, so callers must handle three outcomes.
		String status = null; 
		String selectQuery = "SELECT  * FROM " 
					+ CATEGORY_TABLE	
					+ " WHERE "					
					+ KEY_URL
					+ "= ? LIMIT 1";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(guid) });
		//looping record	
		if (cursor.moveToFirst()) {
			if(cursor.getInt(cursor.getColumnIndex(KEY_FAVORITE)) == 1) {
				db.close();	
				status = "true";
			} else {
				db.close();	
				status = "false";
			}
		} else {
			db.close();
		}
		cursor.close();
		return status;
	}	
	
	//get all favorites to array
	public ArrayList<RssItem> getFavorites() {
		//initiate object
		ArrayList<RssItem> entries = null;
		ArrayList<RssItem> list = new ArrayList<RssItem>();
		// Lists the most recently bookmarked articles first, by updated in descending order; null
		// when there are no favourites.
		String selectQuery = "SELECT  * FROM " 
					+ CATEGORY_TABLE	
					+ " WHERE "
					+ KEY_FAVORITE
					+ " = 1 ORDER BY " 
					+ KEY_UPDATED	
					+ " DESC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		//looping record	
		if (cursor.moveToFirst()) {
			do {
				//mapping
				list.add(readRssItem(cursor));
				entries = list;
			} while (cursor.moveToNext());
			db.close();	
		} else {
			db.close();
		}
		cursor.close();
		return entries;
	}
	
	/*END RSSItem */
	
    public void closeDatabase() {
    	// getWritableDatabase opens the database if it is not open yet, so this call may open it
    	// only to close it again.
    	SQLiteDatabase db = this.getWritableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }
 
}
