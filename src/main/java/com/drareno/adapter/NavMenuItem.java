/*
 * Clickable drawer entry that holds a title, an icon resource name and an id. The constructor is
 * private, so instances come only from the static create factory. Its type of 1 and selectability
 * of true make the drawer adapter inflate the icon-and-label layout and enable taps on the row.
 */
package com.drareno.adapter;

import android.content.Context;

/******************************
 * Menu Adapter class for every item
 ******************************/


public class NavMenuItem implements NavItem { 		
		

		private String title; 
		private String iconName;
		private int id;		
		private boolean flag;				
		
		//constructor
		private NavMenuItem() { 			
			
		}		
		
		/**
		 * Fills a fresh instance through its setters, so callers get a fully set item in one call.
		 */
		public static NavMenuItem create(int id, String title, String iconName, boolean flag, Context context) {
            NavMenuItem item = new NavMenuItem();
            
            item.setId(id);
            item.setTitle(title);
            item.setIconName(iconName);  
            item.setFlag(flag);                       
            
            return item;
        }		 
 
        //tipe menu item
        @Override
        public int getType() {
            // The drawer adapter checks for exactly 1 to bind this row as a menu item; any other
            // type gets the section layout.
            return 1;
        } 
        
        //untuk keperluan tagging berdasarkan id
        @Override
        public int getId(){
        	return id;
        }
 
        public void setId(int id) {
            this.id = id;
        }
 
        public String getTitle() {
            return title;
        }
 
        public void setTitle(String title) {
            this.title = title;
        }
        /**
         * Must be a drawable resource name, because the adapter looks it up by name in the
         * drawable folder when it binds the row.
         */
        public String getIconName() {
            return iconName;
        }
        
        public void setIconName(String iconName) {
            this.iconName = iconName;
        }
        
        @Override
        public boolean isSelectable() {
            return true;
        }
        
       
        public void setFlag(boolean flag) {
        	 this.flag = flag;
        }
}
