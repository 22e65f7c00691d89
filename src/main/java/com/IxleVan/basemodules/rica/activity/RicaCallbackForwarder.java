package com.IxleVan.basemodules.rica.activity;

import com.IxleVan.basemodules.OnItemSelection;
import com.IxleVan.basemodules.rica.Interfaces.onRicaSubmitSuccess;

/**
 * One adapter for two callbacks. The type of target must match the callback used: RicaSubResultHandler
 * for afterRicaSubmitSuccess, FragmentCreateAgent for onSelected, or the cast throws
 * ClassCastException.
 */
public final class RicaCallbackForwarder implements onRicaSubmitSuccess, OnItemSelection {
    public final Object target;
    public RicaCallbackForwarder(Object target) { this.target = target; }
    @Override public void afterRicaSubmitSuccess() { RicaSubResultHandler.runFailureScroll((RicaSubResultHandler) target); }
    @Override public void onSelected(int position) { FragmentCreateAgent.selectDocType((FragmentCreateAgent) target, position); }
}
