/*
 * Lays tags out as a vertical stack of two-item rows. setTagCount rebuilds everything, and the
 * other methods address tags by their index in list.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TagLayout extends Component_LinearLayout {

	ArrayList<TagItem> list;
	LinearLayout layout;
	LinearLayout.LayoutParams itemLP;
	private Context context;
	
	public TagLayout(Context context) {
		super(context);
		list = new ArrayList<TagItem>();
		this.context = context;
		init();
		setOrientation(LinearLayout.VERTICAL);
	}
	
	private void init(){
		itemLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, getIntForScalX(90));
		// Every item gets the same weight, so the two items in a row split its width evenly.
		itemLP.weight = 10000;
	}
	
	public void setTagCount(int count){
		removeAllViews();
		list.clear();
		TagItem item;
		// Two tags per row
		for(int i = 0;i<count;i++){
			if(i%2 == 0){
				layout = new LinearLayout(context);
				addView(layout);
				itemLP.setMargins(5, 5, 10, 10);
			}else{
				itemLP.setMargins(10, 5, 5, 10);
			}
			item = new TagItem(context);
			item.onConfigurationChanged();
			item.setLayoutParams(itemLP);
			layout.addView(item);
			list.add(item);
		}
		// Pad an odd last row with an invisible placeholder
		if(count%2!=0){
			itemLP.setMargins(10, 5, 5, 10);
			item = new TagItem(context);
			item.onConfigurationChanged();
			item.setLayoutParams(itemLP);
			layout.addView(item);
			item.setVisibility(View.INVISIBLE);
			// The placeholder is also added to list. For count 3 the rows are [0,1] and [2,
			// placeholder], and list.size() is 4.
			list.add(item);
		}
	}
	
	public ImageView getImage(int position){
		return list.get(position).getImage();
	}
	
	
	public void setTagText(String text,int pos){
		// Out-of-range positions are ignored here, while getImage and setOnClick throw on them.
		if(pos<list.size()){
			list.get(pos).setText(text);
		}
	}
	
	public void setOnClick(OnClickListener listener,int pos){
		list.get(pos).setOnClickListener(listener);
	}
}
