/*
 * Handles the retry button by fetching the channel again behind the full-screen progress view.
 */
package com.drareno;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final RssFragment fragment;

	RetryClickListener(RssFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.fetchNews(false);
	}
}
