/*
 * Builds one comment list row from zds_appcomment_listitem, holding a star-rating image, a user
 * name, the comment text and a date, and offers setters that write straight into those views. The
 * row is sized as an AbsListView row, full width with wrapped height.
 */
package com.evtator.ui.widget.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.R;

public class CommentItem extends RelativeLayout {
	
	protected Context mContext;
	
	protected ImageView ratingbar;
	protected TextView userName;
	protected TextView comment;
	protected TextView date;
	
	
	public CommentItem(Context context) {
		super(context);
		mContext = context;
		init();
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	private void init() {
		LayoutInflater inflater = (LayoutInflater)(mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View view = inflater.inflate(R.layout.zds_appcomment_listitem, null);
		this.addView(view);
		
		ratingbar = (ImageView)view.findViewById(R.id.zds_appcomment_listitem_ratingbar);
		userName = (TextView)view.findViewById(R.id.zds_appcomment_listitem_username);
		comment = (TextView)view.findViewById(R.id.zds_appcomment_listitem_comment);
		date = (TextView)view.findViewById(R.id.zds_appcomment_listitem_date);
		
	}
	
	public void setUsername(String username) {
		userName.setText(username);
	}
	
	/**
	 * Takes a string resource id, so the name text is resolved from resources instead of being
	 * passed in.
	 */
	public void setUsername(int resId) {
		userName.setText(resId);
	}
	
	public void setDeviceType(String deviceType) {
		
	}
	
	/**
	 * Reads back whatever text the user-name view holds now, whichever setter put it there.
	 */
	public String getUsername() {
		return userName.getText().toString();
	}
	
	public void setuserIcon(int imageRes) {
		
	}

	public void setComment(String comment) { 
		this.comment.setText(comment);
	}
	
	public void setFloor(String floorNumber) {
		
	}
	
	public void setDate(String date) {
		this.date.setText(date);
	}
	
	public void setSource(String source) {
		
	}
	
	public void setStars(int mPress) {
		// Values above 5 or below 0 get the five-star image here and match no case below, so it
		// stays. Values from 0 to 5 each pick the image with that many stars.
		if (mPress > 5 || mPress < 0) {
			ratingbar.setImageResource(R.drawable.ufo_ratingbar_5);
		}
		switch (mPress) {
		case 0:
			ratingbar.setImageResource(R.drawable.ufo_ratingbar_0);
			break;
		case 1:
			ratingbar.setImageResource(R.drawable.ufo_ratingbar_1);
			break;
		case 2:
			ratingbar.setImageResource(R.drawable.ufo_ratingbar_2);
			break;
		case 3:
			ratingbar.setImageResource(R.drawable.ufo_ratingbar_3);
			break;
		case 4:
			ratingbar.setImageResource(R.drawable.ufo_ratingbar_4);
			break;
		case 5:
			ratingbar.setImageResource(R.drawable.ufo_ratingbar_5);
			break;
		}
		
	}
}
