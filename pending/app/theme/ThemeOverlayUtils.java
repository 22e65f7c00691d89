package app.theme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import res.ThemeAttrs;
import view.ThemedContext;

// ===========================================================
// Classe utilitaire fournissant une méthode pour appliquer
// le materialThemeOverlay et le thème d'une vue à un contexte Android.
// ===========================================================

public final class ThemeOverlayUtils {

	public static final int[] themeAttrs = new int[]{
		android.R.attr.theme, ThemeAttrs.theme
	};

	public static final int[] overlayAttrs = new int[]{
		ThemeAttrs.materialThemeOverlay
	};

	public static Context wrap(Context context, AttributeSet attributeSet, int defStyleAttr,
	                           int defStyleRes) {
		boolean wrapped = false;

		TypedArray overlayStyleAttrs = context.obtainStyledAttributes(
			attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
		// A resource id of 0 means no materialThemeOverlay is set for this view or its default
		// style.
		int materialThemeOverlayId = overlayStyleAttrs.getResourceId(0, 0);
		overlayStyleAttrs.recycle();

		// A context already wrapped with this same overlay is not wrapped again, so the overlay is
		// not stacked twice.
		if (context instanceof ThemedContext) {
			wrapped = ((ThemedContext) context).themeResource == materialThemeOverlayId;
		}
		if (materialThemeOverlayId != 0 && !wrapped) {
			// Wrap the context so that it inherits the current theme and applies the
			// materialThemeOverlay
			Context themedContext = new ThemedContext(context, materialThemeOverlayId);

			// The view may override its theme with android:theme or app:theme; that theme is
			// applied on top of the wrapped context
			TypedArray attributes = context.obtainStyledAttributes(attributeSet, themeAttrs);
			int android_theme_id = attributes.getResourceId(0, 0);
			int app_theme_id = attributes.getResourceId(1, 0);
			attributes.recycle();

			// app_theme_id takes priority over android_theme_id
			int originalThemeId = app_theme_id != 0 ? app_theme_id : android_theme_id;
			if (originalThemeId != 0) {
				Resources.Theme theme = themedContext.getTheme();
				// Passing true forces the view's own theme values to override the ones the overlay
				// set.
				theme.applyStyle(originalThemeId, true);
			}
			return themedContext;
		}
		// Returned unchanged when there is no overlay or it is already applied.
		return context;
	}
}
