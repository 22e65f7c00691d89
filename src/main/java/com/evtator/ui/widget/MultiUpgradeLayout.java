/*
 * Shows a vertical list of upgradeable games in one centered panel, 360*scalX wide, with a dialog
 * background. setGameCount builds one MutiUpgradeItem per game and keeps the items in list, in the
 * same order as the panel's children. The setters then push icons, names and versions into those
 * items by index, so setGameCount has to run first. The two orientation methods only swap which
 * stored params object the panel uses.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixlevan.R;

import java.util.ArrayList;

public class MultiUpgradeLayout extends Component_RelativeLayout {

	/**
	 * Same order as the children of layout; rebuilt by setGameCount.
	 */
	ArrayList<MutiUpgradeItem> list;
	LinearLayout layout;
	RelativeLayout.LayoutParams layoutPortLP;//默认竖屏布局参数
	RelativeLayout.LayoutParams layoutLandLP;//默认横屏布局参数
	public MultiUpgradeLayout(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		list = new ArrayList<MutiUpgradeItem>();
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		layoutPortLP = new RelativeLayout.LayoutParams((int)(360*scalX),LayoutParams.WRAP_CONTENT);
		layoutPortLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutPortLP.setMargins(10, getIntForScalX(40), 10, 30);
		
		layoutLandLP = new RelativeLayout.LayoutParams((int)(360*scalX),LayoutParams.WRAP_CONTENT);
		layoutLandLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutLandLP.setMargins(10, getIntForScalX(40), 10, 30);
		
		layout.setLayoutParams(layoutPortLP);
		layout.setBackgroundResource(R.drawable.zds_dialog_bg);
		addView(layout);
	}
	
	/**
	 * Entry i of the array goes to item i, so the array needs at least list.size() entries; extra
	 * entries are ignored. The same holds for setGameNames and setVersions.
	 */
	public void setGameIcons(Bitmap[] bitmap){
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setGameIcon(bitmap[i]);
		}
	}
	
	/**
	 * Unlike getImageView, this has no range check, so an out-of-range position throws.
	 */
	public ImageView getGameIcon(int position){
		return list.get(position).getImageView();
	}
	
	public void setGameNames(String[] names){
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setGameName(names[i]);
		}
	}
	
	/**
	 * Clears the old items first, so any icons, names or listeners set before are lost.
	 */
	public void setGameCount(int listSize){
		list.clear();
		layout.removeAllViews();
		for (int i = 0; i < listSize; i++) {
			MutiUpgradeItem item = new MutiUpgradeItem(context);
			list.add(item);
			layout.addView(item);
		}
	}
	public ImageView getImageView(int position) {
		if(position>=0&&position<list.size()){
			return list.get(position).getImageView();
		}
		return null;
	}
	public void setVersions(String[] versions){
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setVersion(versions[i]);
		}
	}
	
	public void setOnClick(OnClickListener listener,int pos){
		list.get(pos).setOnClickListener(listener);
	}
	
	public void changeToLandMode(){
		layout.setLayoutParams(layoutLandLP);
	}
	
	public void changeToPortMode(){
		layout.setLayoutParams(layoutPortLP);
	}
}
