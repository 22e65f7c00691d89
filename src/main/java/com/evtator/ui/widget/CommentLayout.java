/*
 * A vertical LinearLayout holding the comment form inflated from zds_submit_comment: a text field,
 * a rating bar and a send button. The text field gets a change watcher built with 200 and an input
 * filter. The send button's action is supplied through setConfirmOnClick. setComment and setStar
 * write straight to the widgets, while getName returns the localized anonymous-user string.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.ixlevan.R;

public class CommentLayout extends Component_LinearLayout {
	
	EditText commentInfo;
	RatingBar star;
	Button send;
	private Context mContext;
	
	public CommentLayout(Context context) {
		super(context);
		mContext=context;
		init();
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	private void init(){

		LayoutInflater mInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then added, so the inflated root's own layout params are
		// not applied.
		View mView=mInflater.inflate(R.layout.zds_submit_comment,null);
		CommentLayout.this.addView(mView);
		// These lookups search only the inflated view. They must run before initEditText, which
		// uses commentInfo.
		commentInfo=(EditText)mView.findViewById(R.id.zds_comment_comment_et);
		star=(RatingBar)mView.findViewById(R.id.zds_comment_ratingbar);	
		send=(Button)mView.findViewById(R.id.zds_comment_submit_button);
		this.initEditText();
		
	}
	private void initEditText(){
		commentInfo.addTextChangedListener(new MyEditTextWatcher(200, commentInfo));
		commentInfo.setFilters(new InputFilter[]{ new MyEditLinstene() });
	}

	public void setConfirmOnClick(View.OnClickListener clickListener){
		send.setOnClickListener(clickListener);
	}
	public void setName(String userName){
	}
	public String getName(){
		return mContext.getString(R.string.anonymous_user);
	}
	public void initUser(String userName){
	}
	
	public void setComment(String comment){
		commentInfo.setText(comment);
	}
	public String getComment(){
		return commentInfo.getText().toString();
		
	}
	
	public void setStar(int star){
		
		this.star.setRating(star);
	}
	public int getStar(){
		// The rating is truncated, so 3.5 stars are returned as 3.
		float fstar=this.star.getRating();
		return (int)fstar;
	}
	
	public EditText getCommentEdit(){
		return this.commentInfo;
	}
}
