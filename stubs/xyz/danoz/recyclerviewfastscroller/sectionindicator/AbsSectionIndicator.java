// Stand-in for xyz.danoz.recyclerviewfastscroller.sectionindicator.AbsSectionIndicator (RecyclerViewFastScroller
// library, not served here): the view that shows the section beside a fast scroller.
package xyz.danoz.recyclerviewfastscroller.sectionindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsSectionIndicator extends FrameLayout {

    public AbsSectionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
