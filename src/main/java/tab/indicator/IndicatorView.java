/*
 * A plain View with the two-argument constructor that inflation from XML layouts calls.
 */
package tab.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class IndicatorView extends View {
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
