/*
 * A software detail page built from the zds_software_detail layout. The layout is inflated once
 * and the same root view is handed to four helper objects: header, introduction, bottom buttons
 * and screenshot strip. Each helper then works on its own part of the tree. The public setters and
 * getters forward data and listeners to the matching helper. The view gives itself list-row layout
 * params so it can be placed inside a list.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixlevan.R;
import com.evtator.ui.widget.item.Zds_Software_Detail_BottomButton;
import com.evtator.ui.widget.item.Zds_Software_Detail_Header;
import com.evtator.ui.widget.item.Zds_Software_Detail_Introduction;
import com.evtator.ui.widget.item.Zds_Software_Detail_Snapshot;

import java.util.List;

public class GameContent extends Component_RelativeLayout {

	Zds_Software_Detail_Snapshot thumbs;
	Zds_Software_Detail_Header detail;
	Zds_Software_Detail_Introduction intro;
	/**
	 * Holds the constructor's context for init's inflater lookup, so it must be assigned before
	 * init runs.
	 */
	private Context mContext;
	Zds_Software_Detail_BottomButton gameMgCtrlBtn;

	public GameContent(Context context) {
		super(context);
		mContext = context;
		init();
		// AbsListView params match what a list expects from a row view. They are set after init,
		// so they apply to this container and not to the inflated child.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
	}


	private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the inflated view's own root layout params are not applied, and
		// addView gives it RelativeLayout's default params.
		View v = inflater.inflate(R.layout.zds_software_detail, null);
		addView(v);
		// Every helper receives the same root view, so they all share one inflated tree.
		detail = new Zds_Software_Detail_Header(v);
		intro = new Zds_Software_Detail_Introduction(v);
		gameMgCtrlBtn = new Zds_Software_Detail_BottomButton(v);
		thumbs = new Zds_Software_Detail_Snapshot(v);
	}

	public void setUrlList(List<String> urls, int dotSize) {
		// Passes the screenshot URLs and the dot count to the snapshot strip.
		thumbs.setUrlList(urls, dotSize);
	}

	public void setSceenshotOnItemOnClick(AdapterView.OnItemClickListener l) {
		// This and setPhotoOnItemOnClick set the same snapshot listener, so whichever is called
		// last wins.
		thumbs.setOnItemOnClick(l);
	}

	public void setGameSize(String name) {
		detail.setFileSize(name);
	}

	public void setSelection(int position) {
	}

	public void setDotSize(int size) {
	}

	public int getSelection() {
		return 0;
	}

	public void setGameHeat(int hotCount) {
	}

	public void setName(String name) {
		detail.setName(name);
	}

	public void setGameCategory(String name) {
	}

	public void setGameOldVersion(String version) {
	}

	public void setGameNewVersion(String version) {
	}

	public void setGameChargeType(String s) {
	}

	public void setGamePublishDate(String date) {
	}

	public void setResourceType(long resType) {
	}

	public void setGameInfoText(String gameInfo) {
		intro.setInfoText(gameInfo);
	}

	public void setGoodReputationOnClick(View.OnClickListener l) {
	}

	public void setBadReputationOnClick(View.OnClickListener l) {
	}

	public void setShareBtnOnClick(View.OnClickListener l) {
		gameMgCtrlBtn.setShareBtnOnClick(l);
	}

	public void setCommentBtnOnClick(View.OnClickListener l) {
		gameMgCtrlBtn.setCommentBtnOnClick(l);
	}

	public void setGoodRatingCnt(int count) {
	}

	public void setCommentCnt(String count) {
		detail.setCommentCnt(count);
	}

	public void setVersionName(String count) {
		detail.setVersionName(count);
	}

	private int goodCnt;

	public int getGoodCnt() {
		return goodCnt;
	}

	public void setBadRatingCnt(int count) {
	}

	private int badCnt;

	public int getBadCnt() {
		return badCnt;
	}

	public void setGameLanguage(String language) {
	}

	public void setGameStars(int count) {
		detail.setStars(count);
	}

	public ImageView getIcon() {
		// Returns the header's image view, which lets callers load the icon into it directly.
		return detail.getImageView();
	}

	public void onConfigChanged() {
		// Forwards to the introduction helper. Call it when the device configuration changes.
		intro.onConfigChange();
	}
	
	public void setPhotoOnItemOnClick(AdapterView.OnItemClickListener l) {
		thumbs.setOnItemOnClick(l);
	}

	/**
	 * Exposes the bottom-button helper for callers that need more than the share and comment
	 * setters.
	 */
	public Zds_Software_Detail_BottomButton getGameMgCtrlBtn() {
		return gameMgCtrlBtn;
	}
}
