package com.IxleVan.basemodules.performance.parser;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import com.IxleVan.basemodules.performance.setget.GetAirtimeSetget;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Turns one JSON object response into at most one GetAirtimeSetget.
 */
public class GetTimeParser {

    private static final String TAG = "GetTimeParser";

    /**
     * Never returns null: one item on success, an empty list if the response is null or not a JSON
     * object.
     */
    public ArrayList<GetAirtimeSetget> getAirTime(String response) {

        ArrayList<GetAirtimeSetget> Items = new ArrayList<GetAirtimeSetget>();
        GetAirtimeSetget item = new GetAirtimeSetget();

        try {
            JSONObject obj = new JSONObject(response);

            // optString gives "" for a missing key, so absent fields become empty strings rather
            // than null.
            item.setTwoMonthRica(obj.optString("twoMonthRica"));
            item.setTwoMonthFirstCalls(obj.optString("twoMonthFirstCalls"));
            item.setTwoMonthCommisionable(obj.optString("twoMonthCommisionable"));
            item.setTwoMonthCommisionableRand(obj.optString("twoMonthCommisionableRand"));
            item.setLastMonthRica(obj.optString("lastMonthRica"));
            item.setLastMonthFirstCalls(obj.optString("lastMonthFirstCalls"));
            item.setLastMonthCommisionable(obj.optString("lastMonthCommisionable"));
            item.setLastMonthCommisionableRand(obj.optString("lastMonthCommisionableRand"));
            item.setCurrentMonthRica(obj.optString("currentMonthRica"));
            item.setCurrentMonthFirstCalls(obj.optString("currentMonthFirstCalls"));
            item.setQagentTotalAirtime(obj.optString("qagentTotalAirtime"));
            item.setQagentTotalCommision(obj.optString("qagentTotalCommision"));
            item.setIsDealer(obj.optString("IsDealer"));

            // This catch only logs, so the item is still added with whatever fields were set
            // before a failure.
            try {
                item.setStockHM(obj.optString("stockHM"));
                item.setStockCC(obj.optString("stockCC"));
                item.setStockVC(obj.optString("stockVC"));
                item.setStockMTN(obj.optString("stockMTN"));

                item.setFCHM(obj.optString("FCHM"));
                item.setFCVC(obj.optString("FCVC"));
                item.setFCCC(obj.optString("FCCC"));
                item.setFCMTN(obj.optString("FCMTN"));
                item.setBonusProfit(obj.optString("bonusProfit"));
            } catch (Exception ex) {
                AppLogger.d(TAG, " error " + ex.getMessage());
            }


            // Added only after all reads, so a failure in the outer block leaves the list empty.
            Items.add(item);

        } catch (Exception e) {
            ExceptionLogger.log(e, new StringBuilder(" Exception "), TAG);
        }
        return Items;
    }

}
