/*
 * Builds a reusable title bar by inflating the zds_titlebar layout into this view and keeping
 * handles to its back area, title text, search area, update-count manage block and more button.
 * Construction wires the default clicks: the manage block and the search area each start their
 * activity with FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance is brought forward rather
 * than stacked again, and the more button calls onMenu. Each screen then calls a style method to
 * choose which of those parts are visible, and can replace any default listener through the
 * set...OnClick methods. The isMenuLocked flag is shared by lockMenu, unlockMenu and onMenu to
 * hold back the drop-down menu.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.R;
import com.ixlevan.Zds_ApkManage_Activity;
import com.ixlevan.Zds_SearchActivity;
import com.evtator.Constants;
import com.evtator.constant.EventConstant;

public class Zds_TitleBar extends Component_RelativeLayout implements Constants
, EventConstant{

	
	private RelativeLayout backBtn;
	private TextView title;
	public RelativeLayout searchBtn;
	private Zds_Titlebar_Manage_Layout manageLayout;
	private Button moreBtn;
	
	private Zds_MainMenu menuWindow;
	private View.OnClickListener refreshListener;
	private boolean isMenuLocked = false; // 当前菜单是否被锁定，不弹出菜单

	public Zds_TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public Zds_TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		// Only this constructor, the one used when inflating from XML, replaces the layout params
		// with AbsListView ones (full width, wrapped height), so the bar can sit in a list as a
		// row or header; the other two constructors leave the params to the caller.
		setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public Zds_TitleBar(Context context) {
		super(context);
		init();
	}
	
	

	private void init() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.zds_titlebar, null);		
		this.addView(view);
		backBtn = (RelativeLayout) view.findViewById(R.id.zds_titlebar_back_btn);
		title = (TextView) view.findViewById(R.id.zds_titlebar_title_textview);
		searchBtn = (RelativeLayout) view
				.findViewById(R.id.zds_titlebar_search_btn);
		manageLayout = (Zds_Titlebar_Manage_Layout) view
				.findViewById(R.id.zds_titlebar_RelativeLayout);
		moreBtn = (Button) view.findViewById(R.id.zds_titlebar_more_btn);
		
		// Runs after every view is looked up, because each setter it calls dereferences those
		// fields and would throw NullPointerException on a null view.
		initOnClick();
		initPopUpWindow();
		hasRefresh();
	}
	

	private void initOnClick() {
		setBackBtnOnClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		setManageOnClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Zds_ApkManage_Activity.class);  
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
			}
		});
		
		setMenuOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onMenu();
			}
		});
		
		setSearchOnClick(new OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(context, Zds_SearchActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				context.startActivity(intent);
			}
		});
	}
	
	private void initPopUpWindow() {
		 menuWindow = new Zds_MainMenu(context);
		
		// Handles keys only while the menu is showing; otherwise it returns false so the key
		// reaches other handlers. While the menu shows, it consumes every key, and releasing the
		// MENU key dismisses the menu.
		this.setOnKeyListener(new View.OnKeyListener(){

			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(!menuWindow.isShowing()){
					return false;
				}
	          if(keyCode == KeyEvent.KEYCODE_MENU 
	        		  && menuWindow.isShowing() 
	        		  && event.getAction() == KeyEvent.ACTION_UP){
	        	  menuWindow.dismiss();
	          }
	          return true;
			}
			
		});
	}
	
	
	public void setGameListStyle(){
		backBtn.setVisibility(GONE);
		title.setVisibility(VISIBLE);
		searchBtn.setVisibility(VISIBLE);
		manageLayout.setVisibility(GONE);
		moreBtn.setVisibility(GONE);
	}
	
	public void setLeftCompoundDrawable(Drawable drawable) {
		// setCompoundDrawables draws using the drawable's own bounds, so they must be set first;
		// here they are a square getDensityScalX(15) on each side.
		drawable.setBounds(0 , 0 , getDensityScalX(15), getDensityScalX(15));
		title.setCompoundDrawables(drawable, null, null, null);
	}
	
	/**
	 * 游戏详情页所用的样式
	 */
	public void setGameDetailStyle(){
		setStyleAllHas();
		
	}

	/**
	 * 分类详情页所用的样式
	 */
	public void setCategoryDetailStyle(){
		setStyleAllHas();
	}

	/**
	 * 活动Web页所用的样式
	 */
	public void setSrvActivityDetailStyle(){
		setStyleAllHas();
	}
	
	public void setSearchResultStyle(){
		setStyleAllHas();
	}
	
	public void setMessageStyle() {
		setStyleOnlyHasBackAndTitle();
	}
	
	public void setAboutStyle() {
		setStyleOnlyHasBackAndTitle();
	}
	
	public void setTaskStyle() {
		setStyleOnlyHasBackAndTitle();
	}

	public void setSettingStyle(){
		setStyleOnlyHasBackAndTitle();
	}
	
	public void setCategoryStyle(){
		setStyleOnlyHasBackAndTitle();
	}
	
	public void setStyleOnlyHasBackAndTitle(){
		//只有返回按钮与标题
		backBtn.setVisibility(VISIBLE);
		title.setVisibility(VISIBLE);
		searchBtn.setVisibility(GONE);
		manageLayout.setVisibility(GONE);
		moreBtn.setVisibility(GONE);
	}
	
	/**
	 * Like setStyleOnlyHasBackAndTitle, this hides the manage block and the more button, but it
	 * also shows the search area. setManageStyle gives exactly the same visibility as
	 * setStyleOnlyHasBackAndTitle.
	 */
	public void setStyleAllHas(){
		backBtn.setVisibility(VISIBLE);
		title.setVisibility(VISIBLE);
		searchBtn.setVisibility(VISIBLE);
		manageLayout.setVisibility(GONE);
		moreBtn.setVisibility(GONE);
	}
	
	public void setManageStyle(){
		backBtn.setVisibility(VISIBLE);
		title.setVisibility(VISIBLE);
		searchBtn.setVisibility(GONE);
		manageLayout.setVisibility(GONE);
		moreBtn.setVisibility(GONE);
	}
	
	
	/**
	 * 隐藏整个TitleBar
	 */
	public void setCoverStyle(){
		setVisibility(View.GONE);
	}
	
	public void hasRefresh(){
	}
	
	/**
	 * 设置Title Bar 的 返回按钮的监听
	 * @param listener
	 */
	public void setBackBtnOnClick(OnClickListener listener){
		backBtn.setOnClickListener(listener);
	}
	
	public void setRefreshOnClick(OnClickListener listener){
	}
	
	public void setGameName(String name){
		title.setText(name);
	}
	
	public void setTitle(String titleText) {
		title.setText(titleText);
	}
	
	/**
	 * 设置TitleBar上能更新的APP的数量
	 * @param num
	 */
	public void setUpgradeCnt(int num){
		// A count of zero hides the badge; see Zds_Titlebar_Manage_Layout.setNum.
		manageLayout.setNum(num);
	}
	
	public void setSearchOnClick(OnClickListener listener){
		searchBtn.setOnClickListener(listener);
	}

	public void setManageOnClick(OnClickListener listener) {
		manageLayout.setManageOnClickListence(listener);
	}
	
	public void setMenuOnClickListener(OnClickListener listener) {
		// This replaces the default listener that opens the menu, so a caller who sets its own
		// must call onMenu itself if it still wants the drop-down.
		moreBtn.setOnClickListener(listener);
	}
	
	public View getMenuBtn() {
		return moreBtn;
	}
	
	/**
	 * 锁定menu，不接受menu事件
	 */
	public void lockMenu() {
		isMenuLocked = true;
	}
	
	public void unlockMenu() {
		isMenuLocked = false;
	}
	
	public void onMenu(){
		if(!isMenuLocked) {
			// The menu is anchored to moreBtn and shifted 0 across and 2 down. After lockMenu this
			// call does nothing until unlockMenu clears the flag.
			menuWindow.showAsDropDown(moreBtn, 0, 2);
		}
		
	}
	
}
