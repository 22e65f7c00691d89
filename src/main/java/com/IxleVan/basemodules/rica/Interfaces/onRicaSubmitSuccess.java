/*
 * Declares one no-argument callback; RicaCallbackForwarder implements it by running
 * RicaSubResultHandler's failure scroll.
 */
package com.IxleVan.basemodules.rica.Interfaces;

public interface onRicaSubmitSuccess {
    void afterRicaSubmitSuccess();
}
