/*
 * Declares a success and failure callback pair, each given a code and a message;
 * RicaSubResultHandler implements it.
 */
package com.IxleVan.basemodules.rica.Interfaces;

public interface RicaSub {
    void onRicaSubSuccess(String code, String message);

    void onRicaSubFailure(String code, String message);
}
