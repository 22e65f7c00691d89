/*
 * Wraps the comment, share and function buttons found by id inside a given view, and lets a screen
 * set their titles, click listeners and enabled state. The view must already contain those ids
 * when the constructor runs.
 */
package com.evtator.ui.widget.item;

import android.view.View;
import android.widget.Button;

import com.ixlevan.R;

/**
 * @class Zds_Software_Detail_BottomButton
 * 
 */
public class Zds_Software_Detail_BottomButton {
    Button fucntion;
    Button comment;
    Button share;
    View mContext;

    /**
     * Constructor
     * 
     * @param context
     */
    public Zds_Software_Detail_BottomButton(View context) {
        mContext = context;
        init();
    }

    private void init() {
        comment = (Button) mContext.findViewById(R.id.zds_software_detail_bottom_comment_button);

        share = (Button) mContext.findViewById(R.id.zds_software_detail_bottom_share_button);

        fucntion = (Button) mContext.findViewById(R.id.zds_software_detail_bottom_function_button);
    }

    public void setBtnTitle(String title) {
        // This overload also makes the function button visible; the resource-id overload below
        // does not.
        fucntion.setVisibility(View.VISIBLE);
        fucntion.setText(title);
    }

    public void setBtnTitle(int id) {
        fucntion.setText(id);
    }

    public void setBtnOnClick(android.view.View.OnClickListener l) {
        fucntion.setOnClickListener(l);
    }

    public void setCommentBtnOnClick(android.view.View.OnClickListener l) {
        comment.setOnClickListener(l);
    }

    public void setShareBtnOnClick(android.view.View.OnClickListener l) {
        share.setOnClickListener(l);
    }

    public void reset() {
        fucntion.setEnabled(true);
    }

    public void setButtonEnable() {
        // Unlike reset, this also restores the button's background drawable.
        fucntion.setEnabled(true);
        fucntion.setBackgroundResource(R.drawable.ufo_common_button_bg);

    }

    public void setButtonUnable() {
        // Only disables the button; the background is left as it was.
        fucntion.setEnabled(false);
    }

}
