/*
 * Draws a button whose left compound drawable and text are centred together as one group. Before
 * the normal drawing, onDraw shifts the canvas right by half the width left over after the text,
 * the drawable and the drawable padding.
 */
package com.evtator.ui.widget.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class DrawableLeftCenterButton extends Button {
	
	Context mContext;

	public DrawableLeftCenterButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public DrawableLeftCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public DrawableLeftCenterButton(Context context) {
		super(context);
		mContext = context;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables(); 
			if (drawables != null) { 
				Drawable drawableLeft = drawables[0]; 
				if (drawableLeft != null) { 
					String text = getText().toString(); 
					float textWidth = getPaint().measureText(text); 
					int drawablePadding = getCompoundDrawablePadding(); 
					float bodyWidth = textWidth + drawableLeft.getIntrinsicWidth() + drawablePadding;
					// Example: width 200, text 60, drawable 24 and padding 8 give a body of 92 and
					// a shift of 54. With no left drawable, nothing is shifted.
					canvas.translate((getWidth() - bodyWidth) / 2, 0); 
			} 
		} 
		
		super.onDraw(canvas); 
	}

}
