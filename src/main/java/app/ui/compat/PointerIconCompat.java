/*
 * Holds a PointerIcon; the nested helper fetches the system pointer icon of type 1002 for a given
 * context.
 */
package app.ui.compat;

import android.content.Context;
import android.view.PointerIcon;

public final class PointerIconCompat {
    public final PointerIcon icon;

    public PointerIconCompat(PointerIcon pointerIcon) {
        this.icon = pointerIcon;
    }

    public static final class SystemIconHelper {
        public static PointerIcon getSystemPointerIcon(Context context) {
            return PointerIcon.getSystemIcon(context, 1002);
        }
    }
}
