/*
 * Makes the GestureDetector return true only when a finger lifts after a single tap, which
 * RecyclerItemClickListener uses as its click signal. Other gestures keep
 * SimpleOnGestureListener's default of false.
 */
package com.drareno.adapter;

import android.view.GestureDetector;
import android.view.MotionEvent;

/******************************
 * class tambahan untuk GestureDetector yg onSingleTap harus true
 ******************************/
class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
	

    TapGestureListener(RecyclerItemClickListener touchListener) {
    	super();
    	this.touchListener = touchListener;
     }
	final RecyclerItemClickListener touchListener;

	@Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
