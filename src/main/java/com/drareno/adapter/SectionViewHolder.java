/*
 * Caches a drawer section row's label view so recycled rows can skip findViewById.
 */
package com.drareno.adapter;

import android.widget.TextView;

class SectionViewHolder 
{
	TextView label;
	final NavDrawerAdapter adapter;

	SectionViewHolder(final NavDrawerAdapter adapter) {
	    this.adapter = adapter;
	    
	}
}
