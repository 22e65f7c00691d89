/*
 * Builds the performance screen's data. fetchAndParseData calls two web services and turns the
 * main JSON reply into one PerformanceNetworkData per section, plus an AgentEarningData whose
 * totals are summed locally; it returns them in a TreeMap keyed by PSection. The second service's
 * reply goes through processJson and then createHPData to become the HPData section. The static
 * month labels and displayHeader are written from the main reply's dateRange and then read by the
 * parse helpers. Null replies, non-200 codes, a missing ResponseCode and JSON errors return
 * PSection.getSections() instead of throwing, sometimes after posting a toast.
 */
package com.IxleVan.basemodules.performance.models;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.IxleVan.basemodules.hp.helpers.ServiceHandler;
import com.IxleVan.basemodules.hp.models.HPPerformanceData;
import com.IxleVan.basemodules.hp.utils.HPUtils;
import com.IxleVan.basemodules.performance.Interfaces.IPerformanceData;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceParser {

    /**
     * Shared static state, overwritten by each fetchAndParseData run that gets as far as reading
     * the response object.
     */
    public static String displayHeader = "";
    /**
     * Column labels shared by the parse helpers. They start as "-" and are overwritten from the
     * main reply's dateRange. parseNetworkBasedNode, parseAgentEarnings and calculateAgentEarnings
     * read them at call time, so they label data with whatever the latest fetch stored.
     */
    public static String currentMonth = "-", oneMonthAgo = "-", twoMonthAgo = "-";

    /**
     * The list runs oldest first: the last position is the current month, size()-2 one month ago
     * and position 0 two months ago. A month the list has no entry for (before a new agent's first
     * month) keeps its "-" values and no name.
     */
    public static HPData createHPData(ArrayList<HPPerformanceData> hpPerformanceData) {
        if (hpPerformanceData != null && hpPerformanceData.size() != 0) {
            HPData hpData = new HPData();
            // Only three indexes are read: size()-1, size()-2 and 0. With five entries, indexes 4,
            // 3 and 0 are used and 1 and 2 are not. With exactly two entries, size()-2 is 0, so
            // index 0 becomes one month ago and two months ago stays unset.
            hpData.setCurrentMonth(hpPerformanceData.get(hpPerformanceData.size() - 1).getMonthName());
            if (hpPerformanceData.size() > 1) hpData.setOneMonthAgo(hpPerformanceData.get(hpPerformanceData.size() - 2).getMonthName());
            if (hpPerformanceData.size() > 2) hpData.setTwoMonthAgo(hpPerformanceData.get(0).getMonthName());
            HPData.MonthData commsData = new HPData.MonthData();
            commsData.setCurrentMonth(hpPerformanceData.get(hpPerformanceData.size() - 1).getComms());
            if (hpPerformanceData.size() > 1) commsData.setOneMonthAgo(hpPerformanceData.get(hpPerformanceData.size() - 2).getComms());
            if (hpPerformanceData.size() > 2) commsData.setTwoMonthAgo(hpPerformanceData.get(0).getComms());
            HPData.MonthData2 assistData = new HPData.MonthData2();
            assistData.setCurrentMonth(hpPerformanceData.get(hpPerformanceData.size() - 1).getTransactionAssist());
            if (hpPerformanceData.size() > 1) assistData.setOneMonthAgo(hpPerformanceData.get(hpPerformanceData.size() - 2).getTransactionAssist());
            if (hpPerformanceData.size() > 2) assistData.setTwoMonthAgo(hpPerformanceData.get(0).getTransactionAssist());
            HPData.MonthData2 settledData = new HPData.MonthData2();
            settledData.setCurrentMonth(hpPerformanceData.get(hpPerformanceData.size() - 1).getTransactionSettled());
            if (hpPerformanceData.size() > 1) settledData.setOneMonthAgo(hpPerformanceData.get(hpPerformanceData.size() - 2).getTransactionSettled());
            if (hpPerformanceData.size() > 2) settledData.setTwoMonthAgo(hpPerformanceData.get(0).getTransactionSettled());
            // Slot layout is 0 = initiated, 1 = settled, 2 = commission. getHPTotalAmount reads
            // slot 2 as an HPData.MonthData, so that slot must keep the comms value.
            hpData.getData().put(0, assistData);
            hpData.getData().put(1, settledData);
            hpData.getData().put(2, commsData);
            return hpData;
        }
        // A null or empty list gives a fresh HPData with none of its slots filled here.
        // getHPTotalAmount then turns every month into "0".
        return new HPData();
    }

    public static SortedMap<PSection, IPerformanceData> fetchAndParseData(Context context) {

        HashMap<String, String> postParams = constructMap(context);
        // This client sends postParams to the performancev2 endpoint at the executePostRequest
        // call below. The Hello Paisa call uses ServiceHandler instead.
        IxleVanRestClient client = new IxleVanRestClient("https://mobile-api.example/MobileWebservice/v6/performancev2");
        ServiceHandler sh = new ServiceHandler();

        try {
            // A failure here is only printed. The Hello Paisa request still goes out, using
            // whatever HP access token Prefs returns when constructHelloPaisaMap runs next.
            HPUtils.generatePlatformAccessToken(context);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The Hello Paisa reply is fetched and parsed before the main request. It only reaches the
        // result if the main reply later parses fully; every early return discards it.
        ArrayList<HPPerformanceData> hpPerformanceData = processJson(sh.makeServiceCall(context, "https://mobile-api.example/MobileWebservice/v6/agenttransactionassist", constructHelloPaisaMap(context)));
        String responseString = null;

        try {
            responseString = client.executePostRequest(postParams, context);

            // A null reply returns the default sections without a toast.
            if (responseString == null) {
                return PSection.getSections();
            }
            JSONObject responseJsonObject = new JSONObject(responseString);

            if (responseJsonObject.has("ResponseCode")) {
                if (responseJsonObject.getInt("ResponseCode") != 200) {
                    // The toast is posted through a Handler on the main Looper, so it shows
                    // whichever thread runs this method.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "We have encountered an error.  Please try again using the refresh button", Toast.LENGTH_SHORT).show());
                    return PSection.getSections();
                }
            } else {
                // A reply without ResponseCode also falls back to the default sections, silently.
                return PSection.getSections();
            }

            JSONObject jsonResponseObject = responseJsonObject.getJSONObject("response");
            JSONObject jsonSimsObject = null;
            JSONObject jsonAirtimeObject = null;

            // These statics must be set before the parseNetworkBasedNode calls below, which copy
            // them as labels. Moving those calls earlier would label the sections with the
            // previous fetch's months.
            displayHeader = jsonResponseObject.getString("displayHeader");
            JSONObject jsonObjDR = jsonResponseObject.getJSONObject("dateRange");
            currentMonth = jsonObjDR.getString("currentMonth");
            oneMonthAgo = jsonObjDR.getString("oneMonthAgo");
            twoMonthAgo = jsonObjDR.getString("twoMonthAgo");

            JSONObject jsonAgentObject = jsonResponseObject.getJSONObject("data");

            jsonSimsObject = jsonAgentObject.getJSONObject("sims");
            jsonAirtimeObject = jsonAgentObject.getJSONObject("airtime");
            JSONObject jsonCommissionableObject = jsonAgentObject.getJSONObject("comm_lines");
            JSONObject jsonRicaObject = jsonAgentObject.getJSONObject("rica");
            JSONObject jsonCallsObject = jsonAgentObject.getJSONObject("firstcalls");
            JSONObject jsonAirtimeSalesObject = jsonAgentObject.getJSONObject("airtimesales");

            // Sims, airtime and airtime sales get the "R " prefix. comm_lines, rica and firstcalls
            // get an empty prefix.
            PerformanceNetworkData simsObj = parseNetworkBasedNode(jsonSimsObject, "R ");
            PerformanceNetworkData airtimeObj = parseNetworkBasedNode(jsonAirtimeObject, "R ");
            HPData hpObj = createHPData(hpPerformanceData);
            PerformanceNetworkData commLinesObj = parseNetworkBasedNode(jsonCommissionableObject, "");
            PerformanceNetworkData ricaObj = parseNetworkBasedNode(jsonRicaObject, "");
            PerformanceNetworkData firstCallsObj = parseNetworkBasedNode(jsonCallsObject, "");
            PerformanceNetworkData airtimeSalesObj = parseNetworkBasedNode(jsonAirtimeSalesObject, "R ");

            // Keep this before the calculateTotal calls. getTotalAmount sums every entry present
            // in each data map at the moment it runs.
            AgentEarningData agentEarningObj = calculateAgentEarnings(simsObj, airtimeObj, hpObj);

            simsObj.calculateTotal();
            airtimeObj.calculateTotal();
            commLinesObj.calculateTotal();
            ricaObj.calculateTotal();
            firstCallsObj.calculateTotal();
            airtimeSalesObj.calculateTotal();
            agentEarningObj.calculateTotal();

            // Iteration order of the result follows PSection's natural ordering, not insertion
            // order.
            TreeMap<PSection, IPerformanceData> data = new TreeMap<>();
            data.put(new PSection("AGENT EARNINGS",1), agentEarningObj);
            data.put(new PSection("SIMS EARNINGS",2), simsObj);
            data.put(new PSection("AIRTIME EARNINGS",3), airtimeObj);
            data.put(new PSection("HELLO PAISA",4), hpObj);
            data.put(new PSection("COMMISIONABLE LINES",5), commLinesObj);
            data.put(new PSection("RICA",6), ricaObj);
            data.put(new PSection("FIRST CALLS",7), firstCallsObj);
            data.put(new PSection("AIRTIME SALES", 8),airtimeSalesObj);
            data.size();
            return data;


        } catch (JSONException je) {
            je.getLocalizedMessage();
            // A JSONException from any missing key above ends here, so one absent section discards
            // the whole reply, including the Hello Paisa data.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "We have encountered an error.  Please try again.", Toast.LENGTH_SHORT).show());
            je.printStackTrace();
            return PSection.getSections();
        }
    }

    /**
     * Slot layout is 0 = sims, 1 = airtime, 2 = Hello Paisa commission, 3 = the sum of those
     * three. It matches the layout parseAgentEarnings reads from JSON.
     */
    private static AgentEarningData calculateAgentEarnings(PerformanceNetworkData sims, PerformanceNetworkData airtime, HPData hp) {
        AgentEarningData agentEarningObj = new AgentEarningData();
        agentEarningObj.setPrefix("R");
        agentEarningObj.setCurrentMonth(PerformanceParser.currentMonth);
        agentEarningObj.setOneMonthAgo(PerformanceParser.oneMonthAgo);
        agentEarningObj.setTwoMonthAgo(PerformanceParser.twoMonthAgo);

        agentEarningObj.getData().put(0, getTotalAmount(sims));
        agentEarningObj.getData().put(1, getTotalAmount(airtime));
        agentEarningObj.getData().put(2, getHPTotalAmount(hp));
        // Slot 3 is built from slots 0 to 2, which are already stored, so it must be put last.
        agentEarningObj.getData().put(3, getAggregatedTotal(agentEarningObj.getData().get(0), agentEarningObj.getData().get(1), agentEarningObj.getData().get(2)));

        return agentEarningObj;
    }

    /**
     * Adds the three inputs column by column. For example, current-month values "120.5", "30.0"
     * and "10.0" give 160.5, stored as "160.5". The inputs come from getTotalAmount and
     * getHPTotalAmount, which only write "0" or String.valueOf(double), so they parse.
     */
    private static AgentEarningData.MonthData getAggregatedTotal(AgentEarningData.MonthData monthData1, AgentEarningData.MonthData monthData2, AgentEarningData.MonthData monthData3) {
        AgentEarningData.MonthData totalMonthData = new AgentEarningData.MonthData("0", "0", "0");
        double total;

        total = Double.parseDouble(monthData1.getCurrentMonth()) + Double.parseDouble(monthData2.getCurrentMonth());
        total += Double.parseDouble(monthData3.getCurrentMonth());
        totalMonthData.setCurrentMonth(String.valueOf(total));
        total = Double.parseDouble(monthData1.getOneMonthAgo()) + Double.parseDouble(monthData2.getOneMonthAgo());
        total += Double.parseDouble(monthData3.getOneMonthAgo());
        totalMonthData.setOneMonthAgo(String.valueOf(total));
        total = Double.parseDouble(monthData1.getTwoMonthAgo()) + Double.parseDouble(monthData2.getTwoMonthAgo());
        total += Double.parseDouble(monthData3.getTwoMonthAgo());
        totalMonthData.setTwoMonthAgo(String.valueOf(total));

        return totalMonthData;
    }

    /**
     * Reads slot 2, the commission MonthData that createHPData stores. Each month is parsed in its
     * own try, so a non-numeric value turns only that month into "0". If slot 2 holds null, the
     * exception is caught the same way.
     */
    private static AgentEarningData.MonthData getHPTotalAmount(HPData hpObj) {
        AgentEarningData.MonthData totalMonthData = new AgentEarningData.MonthData("0", "0", "0");
        HPData.MonthData tSum = hpObj.getData().get(2);

        try {
            totalMonthData.setCurrentMonth(String.valueOf(Double.parseDouble(totalMonthData.getCurrentMonth()) + Double.parseDouble(tSum.getCurrentMonth())));
        } catch (Exception e) {
            totalMonthData.setCurrentMonth("0");
        }
        try {
            totalMonthData.setOneMonthAgo(String.valueOf(Double.parseDouble(totalMonthData.getOneMonthAgo()) + Double.parseDouble(tSum.getOneMonthAgo())));
        } catch (Exception e) {
            totalMonthData.setOneMonthAgo("0");
        }
        try {
            totalMonthData.setTwoMonthAgo(String.valueOf(Double.parseDouble(totalMonthData.getTwoMonthAgo()) + Double.parseDouble(tSum.getTwoMonthAgo())));
        } catch (Exception e) {
            totalMonthData.setTwoMonthAgo("0");
        }

        return totalMonthData;
    }

    /**
     * Sums each column across all network entries, starting from "0". Example: hm "100", cc
     * "50.5", mtn "0" and vc "20" step through "100.0" and "150.5" to "170.5". A map with no
     * entries returns the untouched "0" strings.
     */
    private static AgentEarningData.MonthData getTotalAmount(PerformanceNetworkData simsObj) {
        AgentEarningData.MonthData earningMonthData = new AgentEarningData.MonthData("0", "0", "0");
        double total;
        for (PerformanceNetworkData.MonthData networkMonthData : simsObj.getData().values()) {
            total = Double.parseDouble(earningMonthData.getCurrentMonth()) + Double.parseDouble(networkMonthData.getCurrentMonth());
            earningMonthData.setCurrentMonth(String.valueOf(total));

            total = Double.parseDouble(earningMonthData.getOneMonthAgo()) + Double.parseDouble(networkMonthData.getOneMonthAgo());
            earningMonthData.setOneMonthAgo(String.valueOf(total));

            total = Double.parseDouble(earningMonthData.getTwoMonthAgo()) + Double.parseDouble(networkMonthData.getTwoMonthAgo());
            earningMonthData.setTwoMonthAgo(String.valueOf(total));
        }

        return earningMonthData;
    }

    /**
     * The key spellings are as the server sends them: "currentMonth" is camel case, while
     * "onemonthago" and "twomonthago" are lower case. The dateRange objects use "oneMonthAgo" and
     * "twoMonthAgo" instead.
     */
    private static PerformanceNetworkData.MonthData getNetworkMonthData(JSONObject jsonNetworkMonthObject, PerformanceNetworkData performanceNetworkData) throws JSONException {
        PerformanceNetworkData.MonthData networkMonthData = performanceNetworkData.createMonthData();

        networkMonthData.setCurrentMonth(jsonNetworkMonthObject.getString("currentMonth"));
        networkMonthData.setOneMonthAgo(jsonNetworkMonthObject.getString("onemonthago"));
        networkMonthData.setTwoMonthAgo(jsonNetworkMonthObject.getString("twomonthago"));
        return networkMonthData;
    }

    /**
     * Uses the same key spellings as getNetworkMonthData but builds an AgentEarningData.MonthData.
     */
    private static AgentEarningData.MonthData getAgentMonthData(JSONObject jsonMonthObject) throws JSONException {
        AgentEarningData.MonthData agentMonthData = new AgentEarningData.MonthData();

        agentMonthData.setCurrentMonth(jsonMonthObject.getString("currentMonth"));
        agentMonthData.setOneMonthAgo(jsonMonthObject.getString("onemonthago"));
        agentMonthData.setTwoMonthAgo(jsonMonthObject.getString("twomonthago"));
        return agentMonthData;
    }

    /**
     * Labels default to the static month strings. The node must contain hm, cc, mtn and vc
     * objects, stored in slots 0 to 3; any one missing throws JSONException to the caller.
     */
    public static PerformanceNetworkData parseNetworkBasedNode(JSONObject jsonNetworkBasedObject, String prefix) throws JSONException {
        PerformanceNetworkData performanceNetworkData = new PerformanceNetworkData();
        performanceNetworkData.setPrefix(prefix);
        performanceNetworkData.setCurrentMonth(currentMonth);
        performanceNetworkData.setOneMonthAgo(oneMonthAgo);
        performanceNetworkData.setTwoMonthAgo(twoMonthAgo);

        JSONObject jsonNetworkMonthObject = jsonNetworkBasedObject.getJSONObject("hm");

        performanceNetworkData.getData().put(0, getNetworkMonthData(jsonNetworkMonthObject, performanceNetworkData));

        jsonNetworkMonthObject = jsonNetworkBasedObject.getJSONObject("cc");
        performanceNetworkData.getData().put(1, getNetworkMonthData(jsonNetworkMonthObject, performanceNetworkData));

        jsonNetworkMonthObject = jsonNetworkBasedObject.getJSONObject("mtn");
        performanceNetworkData.getData().put(2, getNetworkMonthData(jsonNetworkMonthObject, performanceNetworkData));

        jsonNetworkMonthObject = jsonNetworkBasedObject.getJSONObject("vc");
        performanceNetworkData.getData().put(3, getNetworkMonthData(jsonNetworkMonthObject, performanceNetworkData));

        // An optional per-node dateRange replaces the static labels for this section only.
        if (jsonNetworkBasedObject.has("dateRange")) {
            JSONObject jsonDateRangeObject = jsonNetworkBasedObject.getJSONObject("dateRange");
            performanceNetworkData.setCurrentMonth(jsonDateRangeObject.getString("currentMonth"));
            performanceNetworkData.setOneMonthAgo(jsonDateRangeObject.getString("oneMonthAgo"));
            performanceNetworkData.setTwoMonthAgo(jsonDateRangeObject.getString("twoMonthAgo"));
        }

        return performanceNetworkData;
    }

    /**
     * Reads the server's own sims, airtime, hp and total objects into slots 0 to 3. Unlike
     * calculateAgentEarnings, slot 3 is taken from the "total" key rather than summed.
     */
    private static AgentEarningData parseAgentEarnings(JSONObject jsonAgentObject) throws JSONException {
        AgentEarningData agentEarningData = new AgentEarningData();
        agentEarningData.setCurrentMonth(currentMonth);
        agentEarningData.setOneMonthAgo(oneMonthAgo);
        agentEarningData.setTwoMonthAgo(twoMonthAgo);

        JSONObject jsonSimsObject = jsonAgentObject.getJSONObject("sims");
        JSONObject jsonAirtimeObject = jsonAgentObject.getJSONObject("airtime");
        JSONObject jsonHpObject = jsonAgentObject.getJSONObject("hp");
        JSONObject jsonTotalObject = jsonAgentObject.getJSONObject("total");

        agentEarningData.getData().put(0, getAgentMonthData(jsonSimsObject));
        agentEarningData.getData().put(1, getAgentMonthData(jsonAirtimeObject));
        agentEarningData.getData().put(2, getAgentMonthData(jsonHpObject));
        agentEarningData.getData().put(3, getAgentMonthData(jsonTotalObject));

        return agentEarningData;
    }

    /**
     * Parameters for the main performance request: the agent id, the app version and the general
     * access token, all read fresh from Prefs on each call.
     */
    private static HashMap<String, String> constructMap(Context context) {
        Prefs sharedPreferences = new Prefs(context);
        HashMap<String, String> map = new HashMap<>();
        map.put("qagentid", sharedPreferences.getQAgentId());
        map.put("appVersion", CommonHelper.getAppVersion(context));
        map.put("AccessToken", sharedPreferences.getaccessToken());
        return map;
    }

    /**
     * The same agent id goes under "HgAgentId". "Token" carries the general access token and
     * "AccessToken" the HP-specific one, so the two tokens sit under different keys here than in
     * constructMap.
     */
    private static HashMap constructHelloPaisaMap(Context context) {
        Prefs sharedPreferences = new Prefs(context);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("HgAgentId", sharedPreferences.getQAgentId());
        postParams.put("Source", HPUtils.getHpSource(sharedPreferences));
        postParams.put("Token", sharedPreferences.getaccessToken());
        postParams.put("AccessToken", sharedPreferences.getHPAccessToken());
        postParams.put("ClientId", HPUtils.getHpClientId(sharedPreferences));
        return postParams;
    }

    /**
     * Returns an empty list when the reply does not parse, is not 200 with ResponseDetail "TRUE",
     * or fails partway. Otherwise it returns one HPPerformanceData per dataArr entry, ordered by
     * the entries' natural ordering.
     */
    public static ArrayList<HPPerformanceData> processJson(String responseString) {

        ArrayList<HPPerformanceData> hpPerformanceList = new ArrayList<HPPerformanceData>();
        JSONArray dataArray;
        int ResponseCode;
        String ResponseDetail, CurrentMonth, CurrentYear;
        JSONObject rootObj = null;
        try {

            // A reply that is not a JSON object yields an empty list.
            rootObj = new JSONObject(responseString);
        } catch (JSONException e) {
            e.printStackTrace();
            return hpPerformanceList;
        }
        try {
            ResponseCode = rootObj.getInt("ResponseCode");
            ResponseDetail = rootObj.getString("ResponseDetail");
            // Both checks must pass. ResponseDetail is compared without case, so "true" also
            // counts.
            if (ResponseCode == 200 && ResponseDetail.equalsIgnoreCase("TRUE")) {
                dataArray = rootObj.getJSONArray("dataArr");
                JSONObject currentComm = rootObj.getJSONObject("Current");
                CurrentMonth = currentComm.getString("CurrentMonth");
                CurrentYear = currentComm.getString("CurrentYear");

                // The month text and year are joined and parsed with the UK "MMM yyyy" pattern,
                // giving the first day of the current month. Text that does not match throws
                // ParseException, which is caught below and leaves the list empty.
                Date date = new SimpleDateFormat("MMM yyyy", Locale.UK).parse(CurrentMonth + " " + CurrentYear);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                if (dataArray.length() > 0) {
                    TreeSet<HPPerformanceData> sortedSet = new TreeSet<HPPerformanceData>();
                    // Entry N holds the "MonthN..." fields; each entry steps the calendar back one month from the current one
                    for (int monthIterator = 1; monthIterator < dataArray.length() + 1; monthIterator++) {
                        JSONObject dataObject = dataArray.getJSONObject(monthIterator - 1);
                        String monthParam = "Month" + monthIterator;

                        HPPerformanceData hpPerformance = new HPPerformanceData();
                        hpPerformance.setComms("0");
                        // Month and year labels come from the calendar's current position, not
                        // from the JSON entry.
                        hpPerformance.setMonthName(cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.UK));
                        hpPerformance.setYear(cal.getDisplayName(Calendar.YEAR, Calendar.LONG, Locale.UK));
                        hpPerformance.setDate(cal.getTime());

                        hpPerformance.setTransactionAssist(dataObject.getString(monthParam + "InitiatedTrans"));
                        hpPerformance.setTransactionSettled(dataObject.getString(monthParam + "SettledTrans"));
                        // When the commission value compares equal to JSONObject.NULL, "0.00" is
                        // used; otherwise the returned string is kept.
                        String commission = (JSONObject.NULL.equals(dataObject.getString(monthParam + "CommissionAmount")) ? "0.00" : dataObject.getString(monthParam + "CommissionAmount"));
                        hpPerformance.setComms(commission);

                        hpPerformance.getMonthName();
                        // The TreeSet orders entries by HPPerformanceData's compareTo, and entries
                        // that compare equal are kept only once. The returned list takes that
                        // order, not the order of dataArr.
                        sortedSet.add(hpPerformance);

                        // Calendar.add rolls the year back when stepping back from January, so
                        // labels stay correct across a year boundary.
                        cal.add(Calendar.MONTH, -1);
                    }

                    // The list is filled only after the whole loop succeeds, so an exception on
                    // any entry returns an empty list rather than a partial one.
                    hpPerformanceList.clear();
                    hpPerformanceList.addAll(sortedSet);
                }
            } else return hpPerformanceList;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Caught JSON and date errors only print a stack trace, and the list returned here may be
        // empty.
        return hpPerformanceList;
    }
}
