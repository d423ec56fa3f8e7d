package com.drareno.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/************************
 * View holder untuk menu item drawer
 *************************/
 
class NavItemViewHolder 
{
	/**
	 * Cached lookups for a menu row, so findViewById runs only when the row is inflated.
	 */
	TextView label;
	ImageView icon;
	
}
