package com.drareno.adapter;

import android.view.View;

/******************************
 * ini Interface untuk click Listener tadi !
 ******************************/
 
public interface OnItemClickListener {
    /**
     * The position is the adapter position, and can be NO_POSITION while a layout is pending.
     */
    public void onItemClick (View view, int position);
}
