/*
 * Opens the tapped card in the activity's pager. It hands the activity the shared static news list
 * and the tapped position, then asks it to show the pager.
 */
package com.drareno;

import android.view.View;

import com.drareno.adapter.OnItemClickListener;

class ItemClickListener implements OnItemClickListener {
	final RssFragment fragment;

	ItemClickListener(RssFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		fragment.activity.rssItems = RssFragment.newsItems;
		fragment.activity.pageIndex = position;
		fragment.activity.showPagerFragment();
	}
}
