/*
 * Callback contract for a rica status lookup: it receives a list of RicaStatusSetGet rows on
 * success, or the response code and detail on failure.
 */
package com.IxleVan.basemodules.rica.Asynctasks;

import java.util.ArrayList;

public interface onGettingRicaStatus {
    void onGettingRicaStatusSuccess(ArrayList<RicaStatusSetGet> passedArrRicas);
    void onGettingRicaStatusFaillure(String responseCode, String responseDetail);
}
