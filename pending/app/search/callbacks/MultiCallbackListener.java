package app.search.callbacks;

import com.IxleVan.basemodules.core.QDialogFragment;
import com.IxleVan.basemodules.vps.FinePayment.ProvinceFragment;

/**
 * Implementation of a dialog callback for the screen given as target.
 */
public final class MultiCallbackListener implements
        QDialogFragment.NoticeDialogListener {

    /**
     * Each method casts target to the type its caller expects. A target of any other type throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * No callback reads kind.
     */
    public final int kind;

    public MultiCallbackListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDialogPositiveClick() {
        ProvinceFragment.onConnectionDialogClosed((ProvinceFragment) target);
    }
}
