/*
 * Carries a request status together with an optional body and message. The four shared constants
 * are built with a status only and have no body or message. Equality looks only at the status, so
 * a new response with Status.SUCCESS and any body equals LOADED.
 */
package com.IxleVan.basemodules.core.models;

@SuppressWarnings("unused")
public class NetworkModelResponse<T> {
    public static final NetworkModelResponse LOADED;
    public static final NetworkModelResponse LOADING;
    public static final NetworkModelResponse FAILURE;
    public static final NetworkModelResponse EMPTY;

    static {
        LOADED = new NetworkModelResponse(Status.SUCCESS);
        LOADING = new NetworkModelResponse(Status.RUNNING);
        FAILURE = new NetworkModelResponse(Status.FAILED);
        EMPTY = new NetworkModelResponse(Status.EMPTY);
    }

    private final Status status;

    private T body;
    private String msg;

    public NetworkModelResponse(Status status) {
        this.status = status;
    }

    /**
     * Compares class and status only and ignores body and msg. For example, two FAILED responses
     * with different messages are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        return ((NetworkModelResponse) o).status == this.status;
    }

    public T getBody() {
        return body;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setBody(T t) {
        body = t;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public enum Status {
        RUNNING,
        SUCCESS,
        FAILED,
        EMPTY
    }
}
