/*
 * Loads a provider list for a request URI, caching the reply in an app-private file named
 * cacheName. The cache's expiry is kept in Prefs under cacheName + "_timestamp". fetchAndParse
 * reads the file while that expiry lies in the future. Otherwise it posts the parameters from
 * constructMap through fetchFromServer, which rewrites the file and moves the expiry forward only
 * on a 200 reply. Either way the JSON "Data" array goes through processJson into VPSProvider
 * objects. Null comes back when the reply is missing, has no ResponseCode or a non-200 code, or
 * fails to parse.
 */
package com.IxleVan.basemodules.vps.helpers;

import logging.AppLogger;

import android.content.Context;
import android.widget.Toast;

import com.IxleVan.basemodules.core.Definitions;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.models.VPSProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VPSProviderParser {

    /**
     * Set from "ProductCategory" on each fresh 200 server reply. It stays at -1 until then and is
     * not changed when data comes from the file.
     */
    public static int CACHED_PRODUCT_CATEGORY = -1;

    /**
     * Builds the POST parameters from stored prefs plus the installed app version, as a raw
     * HashMap.
     */
    private static HashMap constructMap(Context context)
    {
        Prefs prefs = new Prefs(context);

        HashMap params = new HashMap();
        params.put("qagentid",prefs.getQAgentId());
        params.put("appVersion", CommonHelper.getAppVersion(context));
        params.put("AccessToken",prefs.getaccessToken());

        return params;
    }


    public static ArrayList<VPSProvider> fetchAndParse(Context mContext, String requestURI, String cacheName)
    {
        HashMap map = constructMap(mContext);
        IxleVanRestClient client = new IxleVanRestClient(requestURI);
        Prefs prefs = new Prefs(mContext);
        String response = null;
        // The cache counts as fresh only while the stored expiry exceeds the current time. The
        // default of 0 means a cache that was never saved always goes to the server.
        if(prefs.getTimeStamp(cacheName+"_timestamp",0L) > System.currentTimeMillis())
        {
            try {
                // get data from cache (file)
                response = readFile(cacheName, mContext);
                // Null here means the file is missing or unreadable, so the server is used even
                // though the expiry has not passed.
                if(response != null){

                    // Only 200 replies are ever saved, so cached text is parsed without checking
                    // ResponseCode.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    return processJson(jsonArray);

                } else{
                    // get data from server

                    response = fetchFromServer(client, map, cacheName, mContext);

                    if (response == null)
                        return null;

                    JSONObject jsonObject = new JSONObject(response);

                    // A reply without ResponseCode skips both branches and reaches the final
                    // return null.
                    if (jsonObject.has("ResponseCode")) {
                        if (jsonObject.getInt("ResponseCode") == 200) {

                            // getInt throws if ProductCategory is absent or not a number. The
                            // catch then logs it and the method returns null.
                            CACHED_PRODUCT_CATEGORY = jsonObject.getInt("ProductCategory");

                            // valid response
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");

                            return processJson(jsonArray);

                        } else {
                            // fetchFromServer has already declined to cache this reply, because
                            // its code is not 200.
                            Toast.makeText(mContext, "We have encountered an error.  Please try again using the refresh button", Toast.LENGTH_SHORT).show();
                            return null;
                        }
                    }

                }

            } catch (JSONException e) {
                AppLogger.debug("JSONException ", e.getMessage());
            }

        }else{
            // get data from server if cache has timedout

            try {
                // Same handling as the fallback above, run here because the expiry has passed.
                response = fetchFromServer(client, map, cacheName, mContext);

                if (response == null)
                    return null;

                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.has("ResponseCode")) {
                    if (jsonObject.getInt("ResponseCode") == 200) {

                        CACHED_PRODUCT_CATEGORY = jsonObject.getInt("ProductCategory");

                        // valid response
                        JSONArray jsonArray = jsonObject.getJSONArray("Data");

                        return processJson(jsonArray);

                    } else {
                        Toast.makeText(mContext, "We have encountered an error.  Please try again using the refresh button", Toast.LENGTH_SHORT).show();
                        return null;
                    }
                }
            } catch (JSONException e) {
                AppLogger.debug("jsonObject ", e.getMessage());
            }

        }
                // Reached after a JSONException or a reply that lacks ResponseCode.
                return null;
    }



    /**
     * Returns the raw reply text so the caller can parse it. Throws JSONException when the text is
     * not a JSON object.
     */
    private static String fetchFromServer(IxleVanRestClient client, HashMap map, String cacheName, Context mContext) throws JSONException
    {
        // A null from the client ends the fetch and leaves the cache and expiry as they were.
        String json = client.executePostRequest(map, mContext);

        if (json == null)
            return null;

        // Only a reply with ResponseCode 200 is written to the cache and its expiry advanced.
        if (new JSONObject(json).optInt("ResponseCode") == 200) {
            String message = saveFile(json, mContext, cacheName);
        }

        return json;
    }


    /**
     * Builds one VPSProvider per array element, where enabled is true only when the field equals
     * 1. An element missing enabled, productCode or productName throws inside the loop and is
     * logged and skipped. For example, three elements with the second lacking productName give two
     * providers.
     */
    private static ArrayList<VPSProvider> processJson(JSONArray jsonArray)
    {
        ArrayList<VPSProvider> providersList = new ArrayList<>();

        JSONObject jsonObject;
        VPSProvider provider;

        for (int count = 0; count < jsonArray.length(); count++)
        {
            try {
                jsonObject = jsonArray.getJSONObject(count);

                provider = new VPSProvider();
                provider.setEnabled(jsonObject.getInt("enabled") == 1);

                provider.setImageUrl(jsonObject.getString("imageUrl") != JSONObject.NULL ? jsonObject.getString("imageUrl") : null);

                provider.setProductCode(jsonObject.getString("productCode"));
                provider.setProductName(jsonObject.getString("productName"));

                providersList.add(provider);
            } catch (JSONException e) {
                AppLogger.debug("processJson ", e.getMessage());
            }
        }

        return providersList;
    }

    /**
     * Reads the whole file in 4 KB chunks and returns the text trimmed. Returns null when the file
     * is missing or reading fails.
     */
    private static String readFile(String filename, Context context){

        try {
            FileInputStream fis = context.openFileInput(filename);
            BufferedInputStream bis = new BufferedInputStream(fis);
            byte[] contents = new byte[1024 * 4];

            StringBuffer buffer = new StringBuffer();
            // read the contents of the file and load into buffer
            int bytesRead;
            while ((bytesRead = bis.read(contents)) != -1) {

                buffer.append(new String(contents, 0, bytesRead));

            }
            bis.close();

            String strContent = buffer.toString();
            strContent.trim();

            return buffer.toString().trim();

        } catch (FileNotFoundException e)
        {
            AppLogger.debug("FileNotFoundException ", e.getMessage());
        }

        catch (IOException e)
        {
            AppLogger.debug("IOException", e.getMessage());
        }
        return null;
    }

    /**
     * Replaces the cache file, then moves the expiry forward. The expiry is written after the try
     * whether or not the write succeeded. A missing file is still caught by fetchAndParse's null
     * check.
     */
    private static String saveFile(String json, Context context, String cacheName){

        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + cacheName);

        if (file.exists())
        {
            file.delete();
        }

        //Save the String in the JSON file.

        file.exists();
        try {
            // openFileOutput writes into getFilesDir(), the same directory openFileInput reads
            // from, so readFile finds this file under cacheName.
            FileOutputStream fos = context.openFileOutput(cacheName, Context.MODE_PRIVATE);
            fos.write(json.getBytes());
            fos.close();
        } catch (Exception e) {
            AppLogger.debug("CACHE", "Error saving string " + e.toString());
        }

        // The expiry is the current time plus Definitions.timestamp_cache, in milliseconds. For
        // example, with the current time at 1,000,000 and a lifetime of 60,000, the file is used
        // until 1,060,000.
        long timestamp = System.currentTimeMillis() + Definitions.timestamp_cache;
        String hardcodedTimeStamp = String.valueOf(timestamp);

        Prefs prefs = new Prefs(context);
        prefs.setTimeStamp(cacheName+"_timestamp", timestamp);

        return null;
    }

}
