/*
 * Binds up to five screenshot ImageViews, found in a given root view, to image URLs and reports
 * taps by slot index. init looks up the five views and gives them one shared click listener.
 * setUrlList hides the slots past count and loads the first count URLs. Each loads through
 * Universal Image Loader, or shows the default snapshot drawable when automatic icon loading is
 * off in settings. Taps reach the AdapterView.OnItemClickListener registered through
 * setOnItemOnClick.
 */
package com.evtator.ui.widget.item;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixlevan.R;
import com.evtator.adapter.binder.ResourceBinderFactory;
import com.evtator.navigationmanager.SettingManager;

import java.util.List;

public class Zds_Software_Detail_Snapshot {
	
	public Zds_Software_Detail_Snapshot(View rootView){
		mContext = rootView;
		icons = new ImageView[5];
		
		init();
	}
	private List<String> photoUrls;
	private Bitmap bitmap;
	ImageView[] icons;
	private int count = 5;
	private Matrix matrix;
	private Bitmap[] bitmapList = new Bitmap[count];
	
	/**
	 * count must be 1 to 5, or no views change. For count 3, slots 3 and 4 are hidden and URLs 0
	 * to 2 are loaded. Because i is below count, i%count is just i. The list must hold at least
	 * count entries.
	 */
	public void setUrlList(List<String> urlList,int count){
		this.photoUrls = urlList;
		this.count = count;
		if(count<1 || count>5){
			return ;
		}
		for (int i = count; i < icons.length; i++) {
			icons[i].setVisibility(View.GONE);
		}
			for(int i=0;i<count;i++){
		    	ImageView image = icons[i];
				if(photoUrls!=null){
					currentThumbsUrl = photoUrls.get(i%count);
					bindIcon(image, currentThumbsUrl);
				}
		    }
	}
	
    private String currentThumbsUrl;
    
    /**
     * The default snapshot drawable shows while loading, for an empty URI and on failure. Loaded
     * images are cached in memory and on disk and stretched to fill the view exactly.
     */
    private static void bindIcon(ImageView imageView, final String pictureUrl) {
		Drawable defaulSnaptIcon = ResourceBinderFactory.defaulSnaptIcon;
		
		if (!SettingManager.isAutoLoadIcon()) {
			imageView.setImageDrawable(defaulSnaptIcon);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaulSnaptIcon) // 默认图片
					.showImageForEmptyUri(defaulSnaptIcon) // 默认图片
					.showImageOnFail(defaulSnaptIcon).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.ARGB_8888).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
			ImageLoader.getInstance().displayImage(pictureUrl, imageView, options);
		}
	}
	
	private void init() {
		icons[0] = (ImageView)mContext.findViewById(R.id.zds_snapshot_iv1);
		icons[1] = (ImageView)mContext.findViewById(R.id.zds_snapshot_iv2);
		icons[2] = (ImageView)mContext.findViewById(R.id.zds_snapshot_iv3);
		icons[3] = (ImageView)mContext.findViewById(R.id.zds_snapshot_iv4);
		icons[4] = (ImageView)mContext.findViewById(R.id.zds_snapshot_iv5);
		
		icons[0].setOnClickListener(imageBtnListener);
		icons[1].setOnClickListener(imageBtnListener);
		icons[2].setOnClickListener(imageBtnListener);
		icons[3].setOnClickListener(imageBtnListener);
		icons[4].setOnClickListener(imageBtnListener);
	}
	
	private View mContext;
	private AdapterView.OnItemClickListener itemClickListener;
	
	public void setOnItemOnClick(AdapterView.OnItemClickListener listener){
		this.itemClickListener = listener;
	}
	
	/**
	 * The tapped view is matched by identity against the five slots. The callback gets null for
	 * parent and view, the slot index as position and 1 as id.
	 */
	private View.OnClickListener imageBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			for (int i = 0; i < icons.length; i++) {
				if(v == icons[i]){
					itemClickListener.onItemClick(null, null, i, 1);
				}
			}
		}
	};
	
	/**
	 * Indexes the array directly, so position must be 0 to 4.
	 */
	public ImageView getImageView(int poistion){
		return icons[poistion];
	}
	
}
