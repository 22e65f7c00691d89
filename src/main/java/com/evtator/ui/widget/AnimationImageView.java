/*
 * An ImageView that always stretches its image with FIT_XY and, by default, attaches an animation
 * from R.anim.fade_out whenever a bitmap is set. The plain setImageBitmap override routes through
 * the two-argument form with animation on, so callers pass false to swap an image without it.
 * useDefault and hasReflectionImage are flags kept for callers and are not read inside this view.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixlevan.R;

public class AnimationImageView extends ImageView {
	
	private boolean useDefault = true;
	private boolean hasReflectionImage;
	
	public AnimationImageView(Context context) {
		super(context);
		setScaleType( ImageView.ScaleType.FIT_XY );
	}

	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType( ImageView.ScaleType.FIT_XY );
	}

	public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType( ImageView.ScaleType.FIT_XY );
	}

	public boolean isUseDefault() {
		return useDefault;
	}

	public void setUseDefault(boolean useDefault) {
		this.useDefault = useDefault;
	}

	public void setHasReflectionImage(boolean hasReflectionImage) {
		this.hasReflectionImage = hasReflectionImage;
	}
	
	public boolean hasReflectionImage(){
		return this.hasReflectionImage;
	}
	
	

	@Override
	public void setImageBitmap(Bitmap bm) {
		setImageBitmap(bm,true);
	}
	
	
	public void setImageBitmap(Bitmap bm, boolean isHasAnimation) {
		  if (isHasAnimation) {
		   // The resource is loaded on each call, and setAnimation attaches it to run when the
		   // view is next drawn rather than starting it at once.
		   Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);  
		   setAnimation(animation);
		  }
		  super.setImageBitmap(bm);
		 }
	

}
