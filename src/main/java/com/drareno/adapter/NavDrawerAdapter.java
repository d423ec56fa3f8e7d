package com.drareno.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareno.R;

import java.util.ArrayList;

/**
 * Drawer list mixing two row kinds. A type 1 NavItem must be a NavMenuItem, and any other type
 * must be a NavSectionItem, or the casts below fail.
 */
public class NavDrawerAdapter extends ArrayAdapter<NavItem> {	
	
	Context context;
	private LayoutInflater inflater;
	Typeface typeface;
		
	public NavDrawerAdapter(Context context, int resourceId, ArrayList<NavItem> navItems){
		super(context, resourceId, navItems);		
		this.context = context;
		 //ready font
		this.inflater = LayoutInflater.from(this.context);		
		// Loaded once per adapter, not once per row. The asset must exist, or construction throws.
		typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Medium.ttf");		
	} 
	
	//masukkin value ke list
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		//pakai NavItem berupa Interface
        final NavItem rowItem = getItem(position);
 
        //kalo menu item (tipe 1)
        if (rowItem.getType() == 1) {
            // Row recycling is safe only because getItemViewType keeps each convertView with the
            // same row kind.
            return bindNavItemView(convertView, parent, rowItem);
        } else {
        	//kalo bukan
            return bindSectionView(convertView, parent, rowItem);
        }
    }
	
	//para aturan menu item nya
	public View bindNavItemView(View convertView, ViewGroup parent, NavItem navItem) {
		//konvert navItem jadi NavMenuItem tipe
        final NavMenuItem navMenuItem = (NavMenuItem) navItem;
        // Stays null when a recycled view is passed in, and is then filled from the tag below.
        NavItemViewHolder itemHolder = null;
        
        if (convertView == null) {
        	//kalau datanya masih kosong
        	//inflate menu item
            convertView = inflater.inflate(R.layout.navdrawer_item, parent, false);            
            TextView label = (TextView) convertView.findViewById(R.id.navmenuitem_label);
            ImageView icon = (ImageView) convertView.findViewById(R.id.navmenuitem_icon);
                                    
            label.setTypeface(typeface);
            //bikin viewholder
            itemHolder = new NavItemViewHolder();  
            //masukin menu item ke viewholder
            itemHolder.label = label;
            itemHolder.icon = icon;
            
            //tag dibuat untuk namain kalau indexnya sudah ada dalam viewholder
            convertView.setTag(itemHolder);
        }
        
        //taruh di tempat di setTag
        if (itemHolder == null) {
        	//kalau udah ada tinggal assign
            itemHolder = (NavItemViewHolder) convertView.getTag();
        }        
        
        //masukin value nya
        itemHolder.label.setText(navMenuItem.getTitle());
        // Returns 0 when no drawable has that name; setImageResource(0) then shows no image.
        int pictureId = context.getResources().getIdentifier(navMenuItem.getIconName(), "drawable", context.getPackageName());
        itemHolder.icon.setImageResource(pictureId);
        
        //return 
        return convertView;
    }
	
	//para aturan menu section
	public View bindSectionView(View convertView, ViewGroup parent, NavItem navItem) {
        final NavSectionItem navSectionItem = (NavSectionItem) navItem;
        SectionViewHolder sectionHolder = null;
 
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.navdrawer_section, parent, false);
            TextView label = (TextView) convertView.findViewById(R.id.navmenusection_label);
            
            label.setTypeface(typeface);
            //masukin ke view section
            sectionHolder = new SectionViewHolder(this);
            sectionHolder.label = label;
 
            convertView.setTag(sectionHolder);
        }
 
        if (sectionHolder == null) {
            sectionHolder = (SectionViewHolder) convertView.getTag();
        }        
        //masukin valuenya
        sectionHolder.label.setText(navSectionItem.getTitle());
 
        return convertView;
    }
	
    @Override
    public int getViewTypeCount() {
        // Must cover every getType value. Types 0 and 1 need a count of 2, and the values must
        // stay below this count.
        return 2;
    }
 
    @Override
    public int getItemViewType(int position) {
    	return getItem(position).getType();
    } 
	
    //check Jika selectable
    @Override
    public boolean isEnabled(int position) {
        // Section rows return false, so they cannot be clicked.
        return getItem(position).isSelectable();
    }
}
