/*
 * Turns single taps on RecyclerView children into OnItemClickListener callbacks, reporting the
 * touched child view and its adapter position. The RecyclerView offers every touch event to
 * onInterceptTouchEvent. A tap is reported only once the GestureDetector, driven by
 * TapGestureListener, recognises a completed single tap over a child.
 */
package com.drareno.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/******************************
 * class untuk RecyclerView item click listener
 ******************************/
 
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
	
	private OnItemClickListener listener;
 
    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
    	this.listener = listener;
    	gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    GestureDetector gestureDetector;
    
    //set action intercept
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // Short-circuit order matters: the detector sees only events that land on a child while a
        // listener is set. Returning true on the tap's up event intercepts it, so the RecyclerView
        // does not handle it as well. Scrolls and flings give false and pass through.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    
}
