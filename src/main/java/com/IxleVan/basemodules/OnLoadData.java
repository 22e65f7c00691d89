/*
 * Callback set for data loaders. Each method receives one kind of result: lists for suburbs and
 * cities, maps for products and networks. A loader may pass null when its query fails.
 */
package com.IxleVan.basemodules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public interface OnLoadData<T> {
    void onSuccessSuburb(ArrayList<T> arr);

    void onSuccessSuburbWithRespectToCity(ArrayList<T> arr);

    void onSuccessCity(ArrayList<T> arr);

    void onSuccessProductList(HashMap<String, String> map);

    void onSuccessInternationNetwork(HashMap<String, String> map);

    void onSuccessProductListLinkHash(LinkedHashMap<String, String> map);
}
