/*
 * Fills an app-detail header from views found by id in a given view: icon, star image, name, a
 * shared count/version line, file size and two sort labels. The header's button is hidden and made
 * unfocusable at setup. setCommentCnt and setVersionName both write the same text view, so the
 * later call wins.
 */
package com.evtator.ui.widget.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlevan.R;

/**
 * @class Zds_Software_Detail_Header
 * 
 */
public class Zds_Software_Detail_Header {
	ImageView icon;
	ImageView ratingbar;
	Button button;
	TextView name;
	TextView setupnumber;
	TextView filesize;
	TextView sort;
	TextView sort_more;
	View mContext;
	
	/**
	 * Constructor
	 * @param context
	 */
	public Zds_Software_Detail_Header(View context) {		
		mContext = context;
		init();
	}
	
	private void init()
	{
		icon = (ImageView)mContext.findViewById(R.id.zds_appcontent_listitem_icon_iv);
		ratingbar = (ImageView)mContext.findViewById(R.id.zds_appcontent_listitem_ratingbar_iv);
		button = (Button)mContext.findViewById(R.id.zds_appcontent_listitem_button);
		button.setFocusable(false);
		button.setVisibility(View.GONE);
		name = (TextView)mContext.findViewById(R.id.zds_appcontent_listitem_name_tv);
		setupnumber = (TextView)mContext.findViewById(R.id.zds_appcontent_listitem_setupnumber_tv);
		filesize = (TextView)mContext.findViewById(R.id.zds_appcontent_listitem_filesize_tv);
		sort = (TextView)mContext.findViewById(R.id.zds_appcontent_rating_sort_tv);
		sort_more = (TextView)mContext.findViewById(R.id.zds_appcontent_rating_sort_more_tv);
	}
	
	public ImageView getImageView()
	{
		return icon;
	}

	public void setName(String text)
	{
		name.setText(text);
	}
	
	public void setStars(int star)
	{
		// Values 0 to 5 pick the matching rating image; any other value leaves the current image
		// unchanged.
		switch(star)
		{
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
	
	public void setFileSize(String text)
	{
		filesize.setText(text);
	}
	
	public void setCommentCnt(String itemCnt)
	{
		String strItemCnt = getCountStr(itemCnt);
		setupnumber.setText(strItemCnt);
	}
	
	public void setVersionName(String name)
	{
		// Replaces any comment count shown in the same view.
		setupnumber.setText("Version:" + name);
	}
	
	private String getCountStr(String itemCnt)
	{
		String strItemCnt = "";
		// A null or empty count shows the zero-comment text.
		if (itemCnt == null || itemCnt.equals("")) {
			// 0次评论也显示
			strItemCnt = mContext.getContext().getString(R.string.total_zero_comment);
		} 
		else {
			
			// Non-empty input must be a decimal integer; anything else throws
			// NumberFormatException out of setCommentCnt.
			Integer nItemCnt = Integer.parseInt(itemCnt);
			if (nItemCnt == null) {
				strItemCnt = mContext.getContext().getString(
						R.string.total_zero_comment);
			}
			else
			{
				
				String temp = mContext.getContext().getString(R.string.total_zero_comment);
				int n = nItemCnt.intValue();
				// Below 100 the exact count is shown; negative numbers also land here.
				if (n < 100)
				{
					// 个位数----百位数字
					strItemCnt = String.format(
							mContext.getContext().getString(R.string.total_num_comment), nItemCnt);
					
				} 
				else if (n < 1000) // 百
				{
					n = nItemCnt.intValue();
					// Counts are cut down by integer division: 250 shows as 2 hundreds and 2500 as
					// 2 thousands.
					n = n / 100;
					strItemCnt = String.format(
							mContext.getContext().getString(R.string.total_hun_comment), n);
					
				} 
				else if (n < 10000) // 千
				{
					n = nItemCnt.intValue();
					n = n / 1000;
					strItemCnt = String.format(
							mContext.getContext().getString(R.string.total_thou_comment), n);
				} 
				else {
					// From 10000 up the count is shown in ten-thousands, so 12345 gives 1 and
					// 99999 gives 9.
					n = nItemCnt.intValue();
					n = n / 10000;
					strItemCnt = String.format(
							mContext.getContext().getString(R.string.total_wan_comment), n);

				}
			}

		}
		
		return strItemCnt;
	}
}
