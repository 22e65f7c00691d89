/*
 * Builds one category list row from zds_classify_listitem, with an icon, a name, a description and
 * a count label, and gives adapters setters to fill it. The row is 65 density-scaled units tall,
 * and the count label stays invisible until setGameCounts gives it text.
 */
package com.evtator.ui.widget.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.R;
import com.evtator.ZdsApp;

public class CategoryItem extends RelativeLayout{

	ImageView leftImage; // 最左边的小图标
	TextView text;
	TextView description;
	TextView number;
	
	private Context mContext;
	
	protected void init() {
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.zds_classify_listitem, null);		
		this.addView(view, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		leftImage = (ImageView)view.findViewById(R.id.zds_classify_listitem_icon_iv);
		text = (TextView)view.findViewById(R.id.zds_classify_listitem_name_tv);
		description = (TextView)view.findViewById(R.id.zds_classify_listitem_description_tv);
		number = (TextView)view.findViewById(R.id.zds_classify_listitem_number_tv);
		// INVISIBLE, unlike GONE, keeps the label's space, so rows without a count keep the same
		// layout as rows with one.
		number.setVisibility(View.INVISIBLE);
	}
	
	public CategoryItem(Context context) {
		super(context);
		mContext = context;
		init();
		setBackgroundResource(R.drawable.zds_common_listitem_bg);
		float scaleX = ZdsApp.DENSITY;
		// The height is 65 times ZdsApp.DENSITY, truncated to an int; for example, a density of
		// 1.5 gives 97 pixels.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int)(scaleX*65)));
	}
	
	/** 
	 * 此函数主要供Adapter实例化Item所用
	 * */
	public ImageView getImageView() {
		return leftImage;
	} 
	
	//分类项下游戏数字
	public void setGameCounts(int number) {
		String numberStr = getCountStr(number);
		if(numberStr.equals("")){
			this.number.setVisibility(View.INVISIBLE);
		}else {
			this.number.setText(numberStr);
			this.number.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shortens the count by its size using integer division. 57 stays 57 with item_total_num; 350
	 * becomes 3 with item_total_hun_num; 4200 becomes 4 with item_total_thou_num; 125000 becomes
	 * 12 with item_total_wan_num. Negative values take the first branch.
	 */
	private String getCountStr(int number){
		String numberStr = String.valueOf(number);
		 
		if(numberStr != null && !numberStr.equals("")){
			if(number < 100){
				numberStr = String.format(mContext.getString(R.string.item_total_num), number);
			}else if(number >= 100 && number < 1000){
				int num = number /100;
				numberStr = String.format(mContext.getString(R.string.item_total_hun_num), num);
			}else if(number >= 1000 && number < 10000){
				int num = number /1000;
				numberStr = String.format(mContext.getString(R.string.item_total_thou_num), num);
			}else{
				int num = number /10000;
				numberStr = String.format(mContext.getString(R.string.item_total_wan_num), num);
			}
		}else {
			numberStr = "";
		}
		return numberStr;
	}
	
	
	/** 
	 * 此函数主要供Adapter实例化Item所用
	 * */
	public void setIcon(Bitmap image) {
		leftImage.setImageBitmap(image);
	}
	
	/** 
	 * 此函数主要供Adapter实例化Item所用
	 * */
	public void setIcon(int resId) {
		leftImage.setImageResource(resId);
	}
	/** 
	 * 此函数主要供Adapter实例化Item所用
	 * */
	public void setName(String name) {
		text.setText(name);
	}

	public void setDescription(String des){
		// Null or empty text hides the description, but because it is INVISIBLE it still takes up
		// its space.
		if(des != null && !des.equals("")){
			description.setVisibility(View.VISIBLE);
			description.setText(des);
		}else{
			description.setVisibility(View.INVISIBLE);
		}
	}
}
