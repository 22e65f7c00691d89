/*
 * Tracks window insets and background colour for a ViewGroup by inserting a non-drawing child View
 * into it and listening on that view. Insets dispatches go through a DispatchCallback, which
 * stores the latest values and notifies listeners when they change. Configuration changes recheck
 * the background colour, and insets animations are reported as onAttach, onProgress and onDetach.
 * Listeners such as InsetsController register by adding themselves to listeners, and every loop
 * here calls them from the last registered to the first.
 */
package app.windowinsets;

import S.Z_2;
import S.f0_2;
import S.j0_2;
import S.r0_2;

import android.content.res.Configuration;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class InsetsHost {
    /**
     * Colour of the host background when it is a ColorDrawable, otherwise 0. It is compared on
     * configuration changes to decide whether to notify.
     */
    public int backgroundColor;
    /**
     * Last values passed to listeners by DispatchCallback.b. Both start as J.b_2.e, so the first
     * dispatch that differs from that triggers a notification.
     */
    public J.b_2 insets;
    public J.b_2 lastInsets;
    public final ArrayList<InsetsListener> listeners = new ArrayList<>();
    public final View view;

    public InsetsHost(final ViewGroup host) {
        Drawable background = host.getBackground();
        this.backgroundColor = background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
        this.insets = J.b_2.e;
        this.lastInsets = J.b_2.e;
        // The helper view exists only to receive insets, configuration and animation callbacks for
        // the host. It is added at index 0, so it sits below the host's other children.
        View view = new View(host.getContext()) {
            @Override // android.view.View
            public final void onConfigurationChanged(Configuration newConfig) {
                ArrayList<InsetsListener> arrayList = InsetsHost.this.listeners;
                Drawable background2 = host.getBackground();
                int color = background2 instanceof ColorDrawable ? ((ColorDrawable) background2).getColor() : 0;
                InsetsHost insetsHost = InsetsHost.this;
                // Only a changed colour notifies. A gradient or image background reads as 0, so
                // switching between two such backgrounds is never reported.
                if (insetsHost.backgroundColor != color) {
                    insetsHost.backgroundColor = color;
                    for (int size = arrayList.size() - 1; size >= 0; size--) {
                        arrayList.get(size).onBackgroundChange();
                    }
                }
            }
        };
        this.view = view;
        view.setWillNotDraw(true);
        DispatchCallback callback = new DispatchCallback(this, 0);
        WeakHashMap<View, f0_2> viewMap = Z_2.a;
        Z_2.d_2.m(view, callback);
        Z_2.r(view, new j0_2.b_2() {
            // For each running animation, a bit set of the sides whose start and end values
            // differ; d fills it in and a clears it.
            public final HashMap<j0_2, Integer> changedFlags = new HashMap<>();

            @Override // S.j0_2.b_2
            public final void a(j0_2 insetsAnimation) {
                ArrayList<InsetsListener> arrayList = InsetsHost.this.listeners;
                // Animations whose type has no bit in mask 519 are ignored, here and in b and d.
                int i = insetsAnimation.a.d() & 519;
                if (i != 0) {
                    this.changedFlags.remove(insetsAnimation);
                    for (int size = arrayList.size() - 1; size >= 0; size--) {
                        arrayList.get(size).onDetach();
                    }
                }
            }

            @Override // S.j0_2.b_2
            public final void b(j0_2 insetsAnimation) {
                ArrayList<InsetsListener> arrayList = InsetsHost.this.listeners;
                int i = insetsAnimation.a.d() & 519;
                if (i != 0) {
                    for (int size = arrayList.size() - 1; size >= 0; size--) {
                        arrayList.get(size).onAttach();
                    }
                }
            }

            @Override // S.j0_2.b_2
            public final r0_2 c(r0_2 windowInsetsCompat, List<j0_2> list) {
                ArrayList<InsetsListener> arrayList = InsetsHost.this.listeners;
                // Each side defaults to 1.0 and is replaced by the fraction of any animation that
                // moves that side. With one animation at fraction 0.25 changing only the bottom,
                // the rect becomes (1, 1, 1, 0.25). When several animations move the same side,
                // the one earliest in the list wins, since the loop writes it last.
                RectF rectF = new RectF(1.0f, 1.0f, 1.0f, 1.0f);
                for (int size = list.size() - 1; size >= 0; size--) {
                    j0_2 insetsAnimation = list.get(size);
                    Integer num = this.changedFlags.get(insetsAnimation);
                    if (num != null) {
                        int intValue = num;
                        float fraction = insetsAnimation.a.a();
                        if ((intValue & 1) != 0) {
                            rectF.left = fraction;
                        }
                        if ((intValue & 2) != 0) {
                            rectF.top = fraction;
                        }
                        if ((intValue & 4) != 0) {
                            rectF.right = fraction;
                        }
                        if ((intValue & 8) != 0) {
                            rectF.bottom = fraction;
                        }
                    }
                }
                J.b_2.b(windowInsetsCompat.a.f(519), windowInsetsCompat.a.f(64));
                for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                    arrayList.get(size2).onProgress();
                }
                return windowInsetsCompat;
            }

            @Override // S.j0_2.b_2
            public final j0_2.a_2 d(j0_2 insetsAnimation, j0_2.a_2 insetsAnimationBounds) {
                int i = insetsAnimation.a.d() & 519;
                if (i != 0) {
                    J.b_2 insets = insetsAnimationBounds.b;
                    J.b_2 insets2 = insetsAnimationBounds.a;
                    // Bits 1, 2, 4 and 8 mark fields a, b, c and d changing between the two
                    // bounds; for example, bounds that differ only in d give 8.
                    int i2 = insets.a == insets2.a ? 0 : 1;
                    if (insets.b != insets2.b) {
                        i2 |= 2;
                    }
                    if (insets.c != insets2.c) {
                        i2 |= 4;
                    }
                    if (insets.d != insets2.d) {
                        i2 |= 8;
                    }
                    this.changedFlags.put(insetsAnimation, i2);
                }
                return insetsAnimationBounds;
            }
        });
        // Both callbacks are set before the view joins the host, so the first dispatch after
        // attachment already reaches them.
        host.addView(view, 0);
    }

    public interface InsetsListener {
        void onDetach();

        void onBackgroundChange();

        void onAttach();

        void onInsetsChange(J.b_2 insets, J.b_2 insets2);

        void onProgress();
    }
}
