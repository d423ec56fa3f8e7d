package com.drareno;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final RssFragment fragment;

	LoadMoreClickListener(RssFragment f) {
		this.fragment = f;

	}

	public void onClick(View v) {
		fragment.loadMore();
	}
}
