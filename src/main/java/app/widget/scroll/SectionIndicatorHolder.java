/*
 * Pairs a section indicator with a tracked alpha value, both starting at zero so the indicator
 * begins hidden.
 */
package app.widget.scroll;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.AbsSectionIndicator;

public final class SectionIndicatorHolder {

  public final AbsSectionIndicator indicator;
  public float alpha = 0.0f;

  public SectionIndicatorHolder(final AbsSectionIndicator indicator) {
    this.indicator = indicator;
    // Hides the view at once so that it matches the starting value of the alpha field.
    indicator.setAlpha(0.0f);
  }
}
