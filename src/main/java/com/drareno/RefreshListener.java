package com.drareno;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final RssFragment fragment;

	RefreshListener(RssFragment f) {
		this.fragment = f;
	}

	public void onRefresh() {
		fragment.fetchNews(true);
	}
}
