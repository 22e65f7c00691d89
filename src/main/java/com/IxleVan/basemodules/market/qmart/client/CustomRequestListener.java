/*
 * Base callback for requests. It carries the target class used to deserialize a response and
 * receives the parsed result through onResponse.
 */
package com.IxleVan.basemodules.market.qmart.client;

public abstract class CustomRequestListener<T> {

    private Class<T> type;

    public CustomRequestListener() {
        type = getClassName();
    }

    public CustomRequestListener(Class<T> type){
        this.type = type;
    }


    public Class<T> getClassName(){
        return this.type;
    }

    public abstract void onResponse(Object response);

    public void onSuccessWithOtherStatusCode(int statusCode,Object response){

    }

}
