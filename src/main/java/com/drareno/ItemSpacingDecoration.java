/*
 * Adds the same pixel spacing to the left, right and bottom of every item and leaves the top at
 * zero, so the cards in the grid sit apart.
 */
package com.drareno;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
	private int spacing;

	public ItemSpacingDecoration(RssFragment rssFragment, int spacing) {
		fragment = rssFragment;
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		outRect.left = spacing;
		outRect.right = spacing;
		outRect.bottom = spacing;
	}

	final RssFragment fragment;
}
