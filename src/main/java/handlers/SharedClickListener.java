package handlers;

import android.view.View;

import com.IxleVan.basemodules.market.adapter.StoreProductHeaderHolder;
import com.IxleVan.basemodules.market.fragment.ProductCustomiseFragment;
import com.IxleVan.basemodules.profile.fragment.DisplayProfileFragment;
import com.IxleVan.basemodules.rica.activity.UploadPhotoActivity;

/**
 * One click listener class shared by several screens. index picks which static handler runs, and
 * target is the screen or holder passed to it.
 */
public final class SharedClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    /**
     * index must match the type of target as listed in onClick. A mismatch surfaces only as a
     * ClassCastException when the view is clicked.
     */
    public SharedClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (this.index) {
            case 10:
                StoreProductHeaderHolder.onDetailsClick((StoreProductHeaderHolder) this.target, view);
                return;
            case 12:
                ProductCustomiseFragment.dismissImageDialog((ProductCustomiseFragment) this.target, view);
                return;
            case 16:
                DisplayProfileFragment.reloadProfile((DisplayProfileFragment) this.target, view);
                return;
            case 23:
                UploadPhotoActivity.onBackClicked((UploadPhotoActivity) this.target, view);
                return;
            default:
                throw new IllegalArgumentException("No click handler for index " + this.index);
        }
    }
}
