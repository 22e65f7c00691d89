/*
 * Shows the manage button from the zds_titlebar_manage layout together with a count badge for
 * available updates; the title bar forwards its update count and its click listener here.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlevan.R;

/**
 * 应用更新提示
 *
 */
public class Zds_Titlebar_Manage_Layout extends Component_RelativeLayout {

	Button mManageBtn;
	TextView mUpdateNumTextView; // 更新数字提醒
	
	public Zds_Titlebar_Manage_Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public Zds_Titlebar_Manage_Layout(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		LayoutInflater inflater = (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View view = inflater.inflate(R.layout.zds_titlebar_manage, null);
		this.addView(view);
		mManageBtn = (Button)view.findViewById(R.id.zds_titlebar_manage_btn);
		mUpdateNumTextView = (TextView)view.findViewById(R.id.zds_titlebar_updatenum_textview);
	}
	
	/**
	 * 设置更新数量显示数字
	 * @param num
	 */
	public void setNum(int num) {
		// Zero hides the badge. Any other value, negative ones included, is shown as plain digits,
		// so 7 becomes "7", and the badge background is set again on each call.
		if (num != 0) {
			mUpdateNumTextView.setText(String.valueOf(num));
			mUpdateNumTextView.setBackgroundResource(R.drawable.zds_upgrade_num_tv_bg);
			mUpdateNumTextView.setVisibility(VISIBLE);
		} else {
			mUpdateNumTextView.setVisibility(GONE);
		}
	}
	
	public void setText(String text) {
		mManageBtn.setText(text);
	}
	
	public void setManageOnClickListence(OnClickListener listener) {
		mManageBtn.setOnClickListener(listener);
	}
}
