package views;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tells the listeners registered with it that their views changed. While a generated fragment is
 * being created, its notifier is the current one, and the fragment registers with it.
 */
public class ViewChangedNotifier {

    public static ViewChangedNotifier currentNotifier;

    private final Set<OnViewChangedListener> listeners = new LinkedHashSet<>();

    /** Makes the given notifier current and returns the one it replaces. */
    public static ViewChangedNotifier replaceNotifier(ViewChangedNotifier notifier) {
        ViewChangedNotifier previous = currentNotifier;
        currentNotifier = notifier;
        return previous;
    }

    /** Registers the listener with the current notifier; without one, nothing happens. */
    public static void registerOnViewChangedListener(OnViewChangedListener listener) {
        if (currentNotifier != null) {
            currentNotifier.listeners.add(listener);
        }
    }

    public static void registerListener(OnViewChangedListener listener) {
        registerOnViewChangedListener(listener);
    }

    public static void register(OnViewChangedListener listener) {
        registerOnViewChangedListener(listener);
    }

    public static void bind(OnViewChangedListener listener) {
        registerOnViewChangedListener(listener);
    }

    public static void registerOwner(OnViewChangedListener listener) {
        registerOnViewChangedListener(listener);
    }

    public void notifyViewChanged(HasViews hasViews) {
        for (OnViewChangedListener listener : listeners) {
            listener.onViewChanged(hasViews);
        }
    }
}
