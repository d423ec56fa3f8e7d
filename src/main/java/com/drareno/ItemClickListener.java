package com.drareno;

import android.view.View;

import com.drareno.adapter.OnItemClickListener;

class ItemClickListener implements OnItemClickListener {
	final RssFragment fragment;

	ItemClickListener(RssFragment f) {
		this.fragment = f;
	}

	@Override
	public void onItemClick(View view, int position) {
		fragment.activity.newsItems = RssFragment.newsItems;
		fragment.activity.selectedPosition = position;
		fragment.activity.openReader();
	}
}
