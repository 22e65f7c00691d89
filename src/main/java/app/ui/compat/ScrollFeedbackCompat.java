/*
 * Gives a NestedScrollView a scroll feedback listener chosen once by API level. From API 35,
 * scroll-limit and scroll-progress calls are forwarded to a platform ScrollFeedbackProvider; below
 * that, a no-op implementation discards them. Callers can therefore call provider without checking
 * the version.
 */
package app.ui.compat;

import android.os.Build;
import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class ScrollFeedbackCompat {
    public final ScrollFeedbackListener provider;

    public interface ScrollFeedbackListener {
        void onScrollLimit(int i, int i2, int i3, boolean z);

        void onScrollProgress(int i, int i2, int i3, int i4);
    }

    public ScrollFeedbackCompat(NestedScrollView nestedScrollView) {
        // ScrollFeedbackProvider was added in API 35, so the platform type is only touched behind
        // this check.
        if (Build.VERSION.SDK_INT >= 35) {
            this.provider = new Api35ScrollFeedback(nestedScrollView);
        } else {
            this.provider = new NoOpScrollFeedback();
        }
    }

    public static final class NoOpScrollFeedback implements ScrollFeedbackListener {
        @Override
        public final void onScrollLimit(int i, int i2, int i3, boolean z) {
        }

        @Override
        public final void onScrollProgress(int i, int i2, int i3, int i4) {
        }
    }

    public static final class Api35ScrollFeedback implements ScrollFeedbackListener {
        public final ScrollFeedbackProvider provider;

        public Api35ScrollFeedback(NestedScrollView nestedScrollView) {
            // One platform provider is created per wrapper and reused for every call.
            this.provider = ScrollFeedbackProvider.createProvider(nestedScrollView);
        }

        @Override
        public final void onScrollLimit(int i, int i2, int i3, boolean z) {
            // Arguments pass through unchanged and in order.
            this.provider.onScrollLimit(i, i2, i3, z);
        }

        @Override
        public final void onScrollProgress(int i, int i2, int i3, int i4) {
            this.provider.onScrollProgress(i, i2, i3, i4);
        }
    }
}
