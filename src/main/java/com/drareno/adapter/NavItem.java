/*
 * Common contract for drawer rows: the type picks the row layout, and selectability decides
 * whether the row can be tapped.
 */
package com.drareno.adapter;

/************************
 * Menu Drawer Adapter Interface
 *************************/
 
public interface NavItem {
    public int getType();
 
    public int getId();
    
    public boolean  isSelectable();

	
	
}
