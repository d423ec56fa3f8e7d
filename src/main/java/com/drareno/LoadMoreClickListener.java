/*
 * Forwards a tap on the load-more link to the fragment, which requests the batch of items older
 * than the last one shown.
 */
package com.drareno;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final RssFragment fragment;

	LoadMoreClickListener(RssFragment fragment) {
		this.fragment = fragment;

	}

	public void onClick(View v) {
		fragment.loadMore();
	}
}
