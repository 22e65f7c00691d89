/*
 * A RelativeLayout base that copies the screen scale factors, screen size and density from
 * ZdsApp's static fields when it is constructed. Subclasses such as the list wrappers and dialogs
 * use these to size their children. The helper methods multiply a design value by one or both
 * factors and truncate to int. Because the values are a snapshot, later changes to ZdsApp do not
 * reach an existing instance.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtator.ZdsApp;

public class Component_RelativeLayout extends RelativeLayout {
	/**
	 * The context handed to the constructor, kept so subclasses can build child views and resolve
	 * resources.
	 */
	protected Context context;
	protected float scalX;
	protected float scalY;
	protected int width;
	protected int height;
	protected float density;
	protected int densityDpi;	
	
	
	public Component_RelativeLayout(Context context) {
		super(context);
		this.context = context;
		this.scalX = ZdsApp.SCALE_X;
		this.scalY = ZdsApp.SCALE_Y;
		this.width = ZdsApp.SCREEN_WIDTH;
		this.height = ZdsApp.SCREEN_HEIGHT;
		this.density = ZdsApp.DENSITY;
		this.densityDpi = ZdsApp.DENSITY_DPI;
	}

	public Component_RelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.scalX = ZdsApp.SCALE_X;
		this.scalY = ZdsApp.SCALE_Y;
		this.width = ZdsApp.SCREEN_WIDTH;
		this.height = ZdsApp.SCREEN_HEIGHT;
		this.density = ZdsApp.DENSITY;
		this.densityDpi = ZdsApp.DENSITY_DPI;
	}
	
	public Component_RelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.scalX = ZdsApp.SCALE_X;
		this.scalY = ZdsApp.SCALE_Y;
		this.width = ZdsApp.SCREEN_WIDTH;
		this.height = ZdsApp.SCREEN_HEIGHT;
		this.density = ZdsApp.DENSITY;
		this.densityDpi = ZdsApp.DENSITY_DPI;
	}
	
	/**
	 * Resolves a color resource id to an ARGB int through the stored context.
	 */
	protected int getColor(int color) {
		return context.getResources().getColor(color);
	}
	
	/**
	 * Example: scalX 1.5 and width 101 give 151.5, which the cast truncates to 151.
	 */
	public int getIntForScalX(int width) {
		return (int) (width * scalX);
	}
	
	public int getIntForScalY(int heigth) {
		return (int) (heigth * scalY);
	}
	
	/**
	 * Applies both factors. Example: 100 * scalX 1.5 * density 2.0 = 300 pixels.
	 */
	public int getDensityScalX(int width) {
		return (int) (width * scalX * density);
	}
	
	public int getDensityScalY(int height) {
		return (int) (height * scalY * density);
	}
}
