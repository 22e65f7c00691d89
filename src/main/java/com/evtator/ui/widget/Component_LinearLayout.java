/*
 * A LinearLayout base that copies the screen scale factors, screen size and density from ZdsApp's
 * static fields when it is constructed. Subclasses use them to size children in pixels. The helper
 * methods multiply a design value by these factors and truncate the result to int. The values are
 * a snapshot taken at construction, so later changes to the ZdsApp fields do not reach an existing
 * instance.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtator.ZdsApp;

public class Component_LinearLayout extends LinearLayout {
	/**
	 * Horizontal and vertical scale factors, used by the getIntForScal and getDensityScal helpers.
	 */
	protected float scalX;
	protected float scalY;
	protected int width;
	protected int height;
	protected float density;
	protected int densityDpi;
	protected Context context;
	
	public Component_LinearLayout(Context context) {
		super(context);
		this.context = context;
		this.scalX = ZdsApp.SCALE_X;
		this.scalY = ZdsApp.SCALE_Y;
		this.width = ZdsApp.SCREEN_WIDTH;
		this.height = ZdsApp.SCREEN_HEIGHT;
		this.density = ZdsApp.DENSITY;
		this.densityDpi = ZdsApp.DENSITY_DPI;
	}

	public Component_LinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs);
		this.context = context;
		this.scalX = ZdsApp.SCALE_X;
		this.scalY = ZdsApp.SCALE_Y;
		this.width = ZdsApp.SCREEN_WIDTH;
		this.height = ZdsApp.SCREEN_HEIGHT;
		this.density = ZdsApp.DENSITY;
		this.densityDpi = ZdsApp.DENSITY_DPI;
	}
	
	public Component_LinearLayout(Context context, AttributeSet attrs) {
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
