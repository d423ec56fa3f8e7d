/*
 * Handles the swipe-down gesture by fetching the channel again while keeping the items already
 * shown.
 */
package com.drareno;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final RssFragment fragment;

	RefreshListener(RssFragment fragment) {
		this.fragment = fragment;
	}

	public void onRefresh() {
		fragment.fetchNews(true);
	}
}
