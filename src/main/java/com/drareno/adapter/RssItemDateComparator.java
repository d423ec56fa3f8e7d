/*
 * Orders RssItems newest first by comparing the second item's pub time to the first's. With times
 * 100 and 200, compare gives a positive result, so the item at 200 sorts ahead.
 */
package com.drareno.adapter;

import java.util.Comparator;

/*******************************
 *  For sorting RssItem by date, newest first
 * 
 *******************************/
 
class RssItemDateComparator implements Comparator {
	
	
	public int compare(Object first, Object second) {		
		
		 return compareByDate((RssItem)first, (RssItem)second);
	}
	
	
	  
	public int compareByDate(RssItem cp1, RssItem cp2) {		
		//bandingin date 
		return cp2.getPubTime().compareTo(cp1.getPubTime());
	}	
	


}
