package com.IxleVan.basemodules.rica.Interfaces;

/**
 * The RICA screen's view of a SIM registration result. It is a RicaSub, so AsyncTaskForRicaSub
 * reports to it directly: success with its message, failure with its code and description.
 */
public interface onSubmitRicaSuccess extends RicaSub {

    void onSubmitRicaSuccessResponse(String message);

    void onSubmitRicaFailResponse(String errorCode, String errorDesc);

    @Override
    default void onRicaSubSuccess(String code, String message) {
        onSubmitRicaSuccessResponse(message);
    }

    @Override
    default void onRicaSubFailure(String code, String message) {
        onSubmitRicaFailResponse(code, message);
    }
}
