/*
 * One tag cell: a 48*scalX icon and a black label side by side, centered vertically on a tag
 * background.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlevan.R;
import com.evtator.ZdsApp;

public class TagItem extends Component_LinearLayout{
	
	LinearLayout.LayoutParams imageLP;
	LinearLayout.LayoutParams textLP;
	AnimationImageView image;
	TextView text;
	float density = ZdsApp.DENSITY;
	Context context;
	public TagItem(Context context){
		super(context);
		this.context = context;
		init();
		setBackgroundResource(R.drawable.zds_classify_item_bg);
	}
	
	private void init(){
		// Square icon with a 10*scalX gap on its left; the label has the same gap on its right.
		imageLP = new LinearLayout.LayoutParams(getIntForScalX(48), getIntForScalX(48));
		imageLP.setMargins(getIntForScalX(10), 0, 0, 0);
		image = new AnimationImageView(context);
		image.setLayoutParams(imageLP);
		
		textLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textLP.setMargins(0,0,getIntForScalX(10),0);
		text = new TextView(context);
		text.setTextColor(getColor(R.color.zds_text_color_black));
		text.setLayoutParams(textLP);
		// A fixed 14 sp, unlike the icon, which scales with scalX.
		text.setTextSize(14);
		addView(image);
		addView(text);
		setGravity(Gravity.CENTER_VERTICAL);
	}
	
	public void setText(String content){
		text.setText(content);
	}
	
	public ImageView getImage(){
		return image;
	}
	
	/**
	 * Left text padding depends on ZdsApp.get().isPortMode(): 20*scalX in portrait mode and
	 * 40*scalX otherwise. TagLayout calls this once when it creates each item.
	 */
	public void onConfigurationChanged(){
		if(ZdsApp.get().isPortMode()){
			text.setPadding(getIntForScalX(20), 0, 0, 0);
		}else{
			text.setPadding(getIntForScalX(40), 0, 0, 0);
		}
	}
}
