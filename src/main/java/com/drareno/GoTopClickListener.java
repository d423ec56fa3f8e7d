/*
 * Handles a tap on the go-to-top link by hiding the list footer and jumping the list straight back
 * to its first item.
 */
package com.drareno;

import android.view.View;

class GoTopClickListener implements View.OnClickListener {
	final RssFragment fragment;

	GoTopClickListener(RssFragment fragment) {
		this.fragment = fragment;

	}

	public void onClick(View v) {
		fragment.footer.setVisibility(View.GONE);
		fragment.recyclerView
				.scrollToPosition(0);
	}
}
