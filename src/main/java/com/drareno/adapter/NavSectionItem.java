/*
 * Heading row in the navigation drawer that carries only a title. Its private constructor leaves
 * create as the only way to build one, and its fixed type and selectability make the adapter
 * render it as a disabled section label.
 */
package com.drareno.adapter;

/******************************
 * Menu Adapter class for every section
 ******************************/


public class NavSectionItem implements NavItem { 		
		

		private String title; 		
		private int id;		

		//constructor
		private NavSectionItem() { 			
			
		}		
		
		public static NavSectionItem create(int id, String title ) {
            NavSectionItem item = new NavSectionItem();
            
            item.setTitle(title);     
            
            
            return item;
        }		 
 
        //tipe section
        @Override
        public int getType() {
            // Type 0 sends the adapter to the section layout and keeps heading rows in a separate
            // recycle pool from type-1 menu items.
            return 0;
        } 
        
        //untuk keperluan tagging berdasarkan id
        @Override
        public int getId(){
        	return id;
        }
 

        public String getTitle() {
            return title;
        }
 
        public void setTitle(String title) {
            this.title = title;
        }
        
       
        @Override
        public boolean isSelectable() {
            // False reaches the adapter's isEnabled, so the list treats headings as disabled and
            // does not deliver taps on them as item clicks.
            return false;
        }
}
