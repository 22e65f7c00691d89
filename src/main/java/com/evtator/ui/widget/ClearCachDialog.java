/*
 * A RelativeLayout panel that builds a small progress dialog in code. It holds an app icon at
 * left, an optional second image beside it, a title, an inflated progress indicator and a message
 * text. Sizes are design values multiplied by scalX from the parent class. Children are tied
 * together through fixed view ids used in RelativeLayout rules. Callers fill it through setTitle,
 * setLaodingMessage, setText and setIcon.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.R;

public class ClearCachDialog extends Component_RelativeLayout {
	
	/**
	 * Fixed ids let the RIGHT_OF and BELOW rules refer to siblings; they only need to be distinct
	 * within this layout.
	 */
	private static final int ID_ICON = 100001;
	private static final int ID_PROGRESS = 100002;
	private static final int ID_TITLE = 100003;
	private static final int ID_IAMGE = 100004;
			
	ImageView			  icon;
	TextView  			  title;
	RelativeLayout.LayoutParams	  titleLP; 
	TextView			  text;
	RelativeLayout.LayoutParams	  textLP;
	View				  progressbar;
	RelativeLayout.LayoutParams	  progressbarLP;
	RelativeLayout.LayoutParams	  iconLP;
	RelativeLayout.LayoutParams   lineLP;
	View				  line;
	
	ImageView AnimationImageView;
	
	String				  loadingMeaage = "";

	public ClearCachDialog(Context context) {
		super(context); 
		this.init();
	}

	private void init() {
		//初始化Icon
		initIcon();
		//填充Icon
		initAnimationImageView();
		//初始图标右边的内容
		initTitle();
		//初始Text文本
		initText();
		// 初始progressbar
		initProgressBar();
	}

	private void initIcon(){
		// A 36-unit icon becomes 36*scalX pixels, for example 54 px when scalX is 1.5.
		iconLP = new LayoutParams((int)(36*scalX),(int)(36*scalX));
		iconLP.setMargins( (int)(27*scalX) , (int)(22*scalX), (int)(5*scalX) , (int)(15*scalX) );
		icon   = new ImageView(context);
		icon.setLayoutParams(iconLP);
		icon.setId(ID_ICON);
		icon.setBackgroundResource(R.drawable.icon);//将app的logo设置为图标
		this.addView(icon); 
	}
	
	private void initAnimationImageView(){
		AnimationImageView = new ImageView(context);
		RelativeLayout.LayoutParams iamgeLP = new LayoutParams(getIntForScalX(48),getIntForScalX(48));
		iamgeLP.setMargins( 0,(int)(10*scalX), 0 , 0 );
		iamgeLP.addRule(RelativeLayout.RIGHT_OF,ID_ICON);
		AnimationImageView.setId(ID_IAMGE);
		AnimationImageView.setLayoutParams(iamgeLP);
		this.addView(AnimationImageView);
		// Starting GONE makes the title, which is anchored right of this image, fall back to
		// sitting right of the icon until setIcon shows the image.
		AnimationImageView.setVisibility(View.GONE);
	}
	
	
	private void initTitle(){
		titleLP = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLP.setMargins( (int)(5*scalX) , (int)(15*scalX) , 0 , (int)(15*scalX) );
		titleLP.addRule(RIGHT_OF, ID_IAMGE);
		title = new TextView(context);
		title.setId(ID_TITLE);
		title.setLayoutParams(titleLP);
		// setTextSize takes scaled-pixel units, so the scaled pixel size is divided by density. 30
		// units with scalX 1.5 and density 1.5 give a size of 30.
		title.setTextSize( (float)30*scalX/density );
		title.setTextColor(Color.BLACK);
		this.addView(title);
	}
	
	public void setTitle(String titleText){
		this.title.setText(titleText);
	}
	
	public void setTitle(int res){
		this.title.setText(res);
	}

	private void initText() {
		textLP = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT , 
								  android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
		// The text sits below the title and right of the progress indicator, which is also below
		// the title, so the two share a row.
		textLP.addRule( android.widget.RelativeLayout.BELOW, ID_TITLE );
		
		textLP.addRule( android.widget.RelativeLayout.RIGHT_OF , ID_PROGRESS );
		
		textLP.setMargins((int)(15*scalX), (int)(30*scalX), (int)(45*scalX), 0);
		
		text   = new TextView(context);
		text.setPadding(0,0,0,(int)(30*scalX));
		text.setText(loadingMeaage);
		text.setTextSize( (float)24*scalX/density );
		text.setLayoutParams( textLP );
		
		this.addView(text);
	}
	
	/**
	 * Appends an ellipsis and stores the result as the prefix that setText keeps.
	 * setLaodingMessage("Clearing") followed by setText("12MB") shows Clearing...12MB.
	 */
	public void setLaodingMessage(String message){
		loadingMeaage = message + "...";
		text.setText(loadingMeaage);
	}
	
	
	
	private void initProgressBar()
	{
		progressbarLP = new LayoutParams( (int)(60*scalX), (int)(60*scalX) );
		progressbarLP.setMargins((int)(35*scalX), (int)(20*scalX) , (int)(25*scalX) , (int)(20*scalX) );
		progressbarLP.addRule( android.widget.RelativeLayout.BELOW, ID_TITLE );
		LayoutInflater mInflater = LayoutInflater.from(context); 
		// Inflated with no parent, so the layout file's root layout params are dropped and
		// replaced by progressbarLP.
		progressbar   = mInflater.inflate(R.layout.zds_progressbar_common, null);
		progressbar.setLayoutParams(progressbarLP);
		progressbar.setId(ID_PROGRESS);
		this.addView(progressbar);
	}


	/**
	 * Before any setLaodingMessage call the prefix is empty, so only message shows.
	 */
	public void setText(String message) {
		text.setText(loadingMeaage+message);
	}
	
	public void setIcon(Drawable result){
		AnimationImageView.setVisibility(View.VISIBLE);
		// A null drawable falls back to the default list icon instead of leaving the image blank.
		if(result == null){
			AnimationImageView.setImageResource(R.drawable.zds_list_default_icon);
		}else{
			AnimationImageView.setImageDrawable(result);
		}
	}
	
	public ImageView getImageView(){
		return AnimationImageView;
	}
	
}
