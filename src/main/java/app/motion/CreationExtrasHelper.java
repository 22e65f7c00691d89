package app.motion;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts a builder with two texts, and gives a view-model store owner's default creation extras
 * the way ViewModelProvider picks them.
 */
public final class CreationExtrasHelper {

    private CreationExtrasHelper() {
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * The owner's default creation extras, or empty extras when it has no default factory. A null
     * store fails with storeName.
     */
    public static CreationExtras getDefaultCreationExtras(ViewModelStoreOwner owner, ViewModelStore store, String storeName, String extrasName) {
        Intrinsics.checkNotNullParameter(store, storeName);
        CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
                : CreationExtras.Empty.INSTANCE;
        Intrinsics.checkNotNullParameter(extras, extrasName);
        return extras;
    }
}
