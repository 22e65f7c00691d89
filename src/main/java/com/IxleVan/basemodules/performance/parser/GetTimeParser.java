/*
 * Turns a JSON response string into a list of GetAirtimeSetget objects by copying each named key
 * through the matching setter. The list holds one filled item when parsing succeeds. It is empty
 * when any step before the add throws, because the outer catch skips Items.add and the method
 * still returns the list. Callers always get a non-null list and should check its size.
 */
package com.IxleVan.basemodules.performance.parser;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import com.IxleVan.basemodules.performance.setget.GetAirtimeSetget;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetTimeParser {

    private static final String TAG = "GetTimeParser";

    /**
     * Key names are case-sensitive and must match the JSON exactly; IsDealer and the FC keys start
     * with capitals.
     */
    public ArrayList<GetAirtimeSetget> getAirTime(String response) {

        ArrayList<GetAirtimeSetget> Items = new ArrayList<GetAirtimeSetget>();
        GetAirtimeSetget item = new GetAirtimeSetget();

        try {
            // optString below gives a default instead of throwing for a missing key, so malformed
            // JSON is the usual failure here.
            JSONObject responseJson = new JSONObject(response);

            item.setTwoMonthRica(responseJson.optString("twoMonthRica"));
            item.setTwoMonthFirstCalls(responseJson.optString("twoMonthFirstCalls"));
            item.setTwoMonthCommisionable(responseJson.optString("twoMonthCommisionable"));
            item.setTwoMonthCommisionableRand(responseJson.optString("twoMonthCommisionableRand"));
            item.setLastMonthRica(responseJson.optString("lastMonthRica"));
            item.setLastMonthFirstCalls(responseJson.optString("lastMonthFirstCalls"));
            item.setLastMonthCommisionable(responseJson.optString("lastMonthCommisionable"));
            item.setLastMonthCommisionableRand(responseJson.optString("lastMonthCommisionableRand"));
            item.setCurrentMonthRica(responseJson.optString("currentMonthRica"));
            item.setCurrentMonthFirstCalls(responseJson.optString("currentMonthFirstCalls"));
            item.setQagentTotalAirtime(responseJson.optString("qagentTotalAirtime"));
            item.setQagentTotalCommision(responseJson.optString("qagentTotalCommision"));
            item.setIsDealer(responseJson.optString("IsDealer"));

            // The stock and FC fields have their own try, so a failure among them is only logged
            // and the item, with the earlier fields set, is still added.
            try {
                item.setStockHM(responseJson.optString("stockHM"));
                item.setStockCC(responseJson.optString("stockCC"));
                item.setStockVC(responseJson.optString("stockVC"));
                item.setStockMTN(responseJson.optString("stockMTN"));

                item.setFCHM(responseJson.optString("FCHM"));
                item.setFCVC(responseJson.optString("FCVC"));
                item.setFCCC(responseJson.optString("FCCC"));
                item.setFCMTN(responseJson.optString("FCMTN"));
                item.setBonusProfit(responseJson.optString("bonusProfit"));
            } catch (Exception ex) {
                AppLogger.d(TAG, " error " + ex.getMessage());
            }


            Items.add(item);

        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(" Exception "), TAG);
        }
        return Items;
    }

}
