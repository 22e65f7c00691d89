/*
 * Loads province, traffic-province and bill-account lists from a POST endpoint, keeping the last
 * successful response body in an app-private file whose expiry time is stored in Prefs. Each
 * public fetch method checks that expiry and reads the file while it is still valid, or else falls
 * back to fetchFromServer. It then hands the Data array to the matching parse method.
 * fetchFromServer calls saveFile only for ResponseCode 200 bodies, and saveFile both writes the
 * file and pushes the expiry forward. Server responses with code 200 also update the shared static
 * CACHED_PRODUCT_CATEGORY.
 */
package com.IxleVan.basemodules.electricity.model;

import errors.ErrorLogger;

import app.callbacks.ExceptionLogger;

import logging.AppLogger;

import android.content.Context;
import android.widget.Toast;

import com.IxleVan.basemodules.billPayment.model.BillAccount;
import com.IxleVan.basemodules.core.Definitions;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.models.TrafficProvince;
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

public class ProvinceParser {

	/**
	 * Holds the ProductCategory of the last server response with ResponseCode 200 across all three
	 * fetch methods; it stays -1 until one arrives, and answers served from the cached file leave
	 * it unchanged.
	 */
	public static int CACHED_PRODUCT_CATEGORY = -1;

	/**
	 * Builds the POST parameters each fetch sends: the agent id and access token read from Prefs,
	 * and the app version from CommonHelper.
	 */
	private static HashMap constructMap(Context cntx) {
		Prefs mPrefs = new Prefs(cntx);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("qagentid", mPrefs.getQAgentId());
		params.put("appVersion", CommonHelper.getAppVersion(cntx));
		params.put("AccessToken", mPrefs.getaccessToken());
		return params;
	}

	/**
	 *
	 * @param context
	 * @param url
	 *            url to fetch data from internet
	 * @param filename
	 *            filename to save data locally
	 * @return provinces (null if error occured)
	 */
	public static ArrayList<Province> fetchAndParse(Context context, String url, String filename) {
		// A new rest client and Prefs are created per call; nothing is held between calls except
		// the cache file, its expiry key and CACHED_PRODUCT_CATEGORY.
		HashMap params = constructMap(context);
		IxleVanRestClient restClient = new IxleVanRestClient(url);
		JSONObject obj = null;
		Prefs mPrefs = new Prefs(context);


		// The stored value is an expiry time written by saveFile as save time plus
		// Definitions.timestamp_cache; the default 0 means no file was saved under this name, so a
		// first call goes to the server.
		long lastCachedTime = mPrefs.getTimeStamp(filename + "_timestamp", 0);
		long now = System.currentTimeMillis();

		// Cache still valid: for example, a file saved at time T is read on each call until now
		// passes T plus Definitions.timestamp_cache, after which the else branch requests fresh
		// data.
		if (lastCachedTime > now) {
			// load from local

			try {
				// readFile returns null when the file cannot be opened or read, which sends
				// control to the server fetch below.
				String localData = readFile(filename, context);
				if (localData != null) {
					// An empty cached file comes back as an empty string, which JSONObject rejects
					// with a JSONException; the catch below logs it and the method returns null.
					obj = new JSONObject(localData);
					return parseDataArray(obj.getJSONArray("Data"));
				} else {
					// The file is unreadable despite a valid expiry, so the data comes from the
					// server instead, and a 200 reply rewrites the file and renews the expiry.
					String msg = fetchFromServer(restClient, params, filename, context);
					if (msg != null) {
						obj = new JSONObject(msg);
						// check for error and show toast message
						if (obj.has("ResponseCode")) {
							// Only code 200 counts as success; ProductCategory and Data must both
							// be present, otherwise getInt or getJSONArray throws, the catch logs
							// it and the method returns null.
							if (obj.getInt("ResponseCode") == 200) {
								CACHED_PRODUCT_CATEGORY = obj.getInt("ProductCategory");
								return parseDataArray(obj.getJSONArray("Data"));
							} else {
								// Any other code shows a short toast through the given context and
								// returns null; fetchFromServer did not cache that body.
								Toast.makeText(context, "We have encountered an error.  Please try again using the refresh button", Toast.LENGTH_SHORT).show();
								return null;
							}
						}
					} else {
						return null;
					}
				}
			} catch (JSONException e1) {
				// JSON errors from the file, the response or any single item in Data end here, so
				// no partial list is ever returned.
				ErrorLogger.logError(e1, new StringBuilder(" "), "Error");
			}
		} else {
			// load from server
			try {
				// The cache is expired or was never saved, so a fresh request is made;
				// fetchFromServer refreshes the file and expiry only for a 200 body.
				String msg = fetchFromServer(restClient, params, filename, context);
				if (msg != null) {
					obj = new JSONObject(msg);
				} else {
					// A null body from the rest client returns null with no toast, unlike a
					// non-200 response.
					return null;
				}
				// check for error and show toast message
				if (obj.has("ResponseCode")) {
					if (obj.getInt("ResponseCode") == 200) {
						//get the category code
						CACHED_PRODUCT_CATEGORY = obj.getInt("ProductCategory");
						return parseDataArray(obj.getJSONArray("Data"));
					} else {
						Toast.makeText(context, "We have encountered an error.  Please try again using the refresh button", Toast.LENGTH_SHORT).show();
						return null;
					}
				}
			} catch (JSONException e1) {
				ErrorLogger.logError(e1, new StringBuilder(" "), "Error");
			}
		}
		// Reached when a response has no ResponseCode key or after a caught JSONException; callers
		// get null in both cases, the same as for a failed request.
		return null;
	}

	/**
	 * Follows the same cache and response flow as fetchAndParse, but parseTrafficDataArray reads
	 * each Data item into a TrafficProvince that holds providers directly, with no city level.
	 */
	public static ArrayList<TrafficProvince> fetchAndParseTrafficProviders(Context context, String url, String filename) {
		HashMap params = constructMap(context);
		IxleVanRestClient restClient = new IxleVanRestClient(url);
		JSONObject obj = null;
		Prefs mPrefs = new Prefs(context);


		long lastCachedTime = mPrefs.getTimeStamp(filename + "_timestamp", 0);
		long now = System.currentTimeMillis();

		if (lastCachedTime > now) {
			// load from local
			try {
				String localData = readFile(filename, context);
				if (localData != null) {
					obj = new JSONObject(localData);
					return parseTrafficDataArray(obj.getJSONArray("Data"));
				} else {
					String msg = fetchFromServer(restClient, params, filename, context);
					if (msg != null) {
						obj = new JSONObject(msg);
						// check for error and show toast message
						if (obj.has("ResponseCode")) {
							if (obj.getInt("ResponseCode") == 200) {
								CACHED_PRODUCT_CATEGORY = obj.getInt("ProductCategory");
								return parseTrafficDataArray(obj.getJSONArray("Data"));
							} else {
								Toast.makeText(context, "We have encountered an error.  Please try again using the refresh button", Toast.LENGTH_SHORT).show();
								return null;
							}
						}
					} else {
						return null;
					}
				}
			} catch (JSONException e1) {
				ErrorLogger.logError(e1, new StringBuilder(" "), "Error");
			}
		} else {
			// load from server
			try {
				String msg = fetchFromServer(restClient, params, filename, context);
				if (msg != null) {
					obj = new JSONObject(msg);
				} else {
					return null;
				}
				// check for error and show toast message
				if (obj.has("ResponseCode")) {
					if (obj.getInt("ResponseCode") == 200) {
						//get the category code
						CACHED_PRODUCT_CATEGORY = obj.getInt("ProductCategory");
						return parseTrafficDataArray(obj.getJSONArray("Data"));
					} else {
						Toast.makeText(context, "We have encountered an error.  Please try again using the refresh button", Toast.LENGTH_SHORT).show();
						return null;
					}
				}
			} catch (JSONException e1) {
				ErrorLogger.logError(e1, new StringBuilder(" "), "Error");
			}
		}
		return null;
	}

	/**
	 *
	 * @param context
	 * @param url
	 *            url to fetch data from internet
	 * @param filename
	 *            filename to save data locally
	 * @return bill accounts (null if error occured)
	 */
	public static ArrayList<BillAccount> fetchAndParse_bill(Context context,
													  String url, String filename) {
		// Same flow again, with Data read by parseBillDataArray into BillAccount groups; the cache
		// file and expiry key both come from filename, so two endpoints given the same filename
		// would share one cache.
		HashMap params = constructMap(context);
		IxleVanRestClient restClient = new IxleVanRestClient(url);
		JSONObject obj = null;
		Prefs mPrefs = new Prefs(context);

		long lastCachedTime = mPrefs.getTimeStamp(filename + "_timestamp", 0);
		long now = System.currentTimeMillis();

		if (lastCachedTime > now) {
			// load from local
			try {
				String localData = readFile(filename, context);
				if (localData != null) {
					obj = new JSONObject(localData);
					return parseBillDataArray(obj.getJSONArray("Data"));
				} else {
					String msg = fetchFromServer(restClient, params, filename, context);
					if (msg != null) {
						obj = new JSONObject(msg);

						if (obj.has("ResponseCode")) {
							if (obj.getInt("ResponseCode") == 200) {
								CACHED_PRODUCT_CATEGORY = obj.getInt("ProductCategory");
								return parseBillDataArray(obj.getJSONArray("Data"));
							} else {
								Toast.makeText(context, "We have encountered an error.  Please try again using the refresh button", Toast.LENGTH_SHORT).show();
								return null;
							}
						}
					} else {
						return null;
					}
				}
			} catch (JSONException e1) {
				ErrorLogger.logError(e1, new StringBuilder(" "), "Error");
			}
		} else {
			// load from server
			try {
				String msg = fetchFromServer(restClient, params, filename, context);
				if (msg != null) {
					obj = new JSONObject(msg);
				} else {
					return null;
				}
				// check for error and show toast message
				if (obj.has("ResponseCode")) {
					if (obj.getInt("ResponseCode") == 200) {
						//get the category code
						CACHED_PRODUCT_CATEGORY = obj.getInt("ProductCategory");
						return parseBillDataArray(obj.getJSONArray("Data"));
					} else {
						Toast.makeText(context, "We have encountered an error.  Please try again using the refresh button", Toast.LENGTH_SHORT).show();
						return null;
					}
				}
			} catch (JSONException e1) {
				ErrorLogger.logError(e1, new StringBuilder(" "), "Error");
			}
		}
		return null;
	}

	private static String fetchFromServer(IxleVanRestClient restClient,
			HashMap params, String filename, Context context)
			throws JSONException {

		// Only a body with ResponseCode 200 is cached and its expiry moved forward. The cached
		// path later reads Data without checking ResponseCode.
		String content = restClient.executePostRequest(params, context);
		if (content != null) {
			// Parsing the body here makes a non-JSON response throw JSONException into the
			// caller's catch; optInt yields 0 when ResponseCode is missing, so such bodies are
			// returned but not saved.
			if (new JSONObject(content).optInt("ResponseCode") == 200) {
				saveFile(content, context, filename);
			}
			return content;
		} else {
			return null;
		}
	}

	// private methods
	private static ArrayList<BillAccount> parseBillDataArray(
			JSONArray jsonArray) throws JSONException {
		ArrayList<BillAccount> lAccounts = new ArrayList<BillAccount>();
		// An empty Data array yields an empty list, not null, so null from the fetch methods still
		// means a failure.
		if (jsonArray.length() != 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jstemp = jsonArray.getJSONObject(i);

				BillAccount temp = new BillAccount();

				// Every key read with getInt, getString or getJSONArray is required; one missing
				// field in any item throws and discards the whole list.
				temp.setBillAccount_id(jstemp.getInt("providerTypeID"));
				temp.setBillAccount_name(jstemp.getString("providerTypeName"));
				temp.getBillAccount_name();

				JSONArray productjsonArray = jstemp.getJSONArray("providers");
				ArrayList<VPSProvider> lProdcuts = new ArrayList<VPSProvider>();
				if (productjsonArray.length() > 0) {
					for (int j = 0; j < productjsonArray.length(); j++) {
						JSONObject prodobj = productjsonArray.getJSONObject(j);
						VPSProvider sp = new VPSProvider();
						sp.setProductCode(prodobj.getString("productCode"));
						sp.setProductName(prodobj.getString("productName"));
						sp.setImageUrl(prodobj.getString("imgUrl"));
						// Only the integer 1 marks a provider enabled; 0, 2 or any other number
						// gives false, and a value getInt cannot read as a number throws.
						boolean enabled = (prodobj.getInt("enabled") == 1) ? true
								: false;
						sp.setEnabled(enabled);

						sp.getProductName();

						lProdcuts.add(sp);
					}
				}
				// The provider list is set even when the providers array is empty.
				temp.setLstSuppliers(lProdcuts);
				lAccounts.add(temp);

			}
		}

		return lAccounts;
	}


	/**
	 * Turns each Data item into a Province with nested City objects, each holding its VPSProvider
	 * list, keeping the order of the JSON arrays.
	 */
	private static ArrayList<Province> parseDataArray(JSONArray jsonArray)
			throws JSONException {
		ArrayList<Province> lProvinces = new ArrayList<Province>();

		if (jsonArray.length() != 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jstemp = jsonArray.getJSONObject(i);

				// A new Province starts with an empty city list, which is kept when the cities
				// array is empty because setLstCity is only reached after at least one city.
				Province temp = new Province();
				temp.setProvince_id(jstemp.getInt("provinceID"));
				temp.setProvince_name(jstemp.getString("provinceName"));
				temp.setImage_url(jstemp.getString("imgUrl"));

				temp.getProvince_name();


				JSONArray cityJsonArray = jstemp.getJSONArray("cities");
				// Each city needs cityID, cityName, imgUrl and a providers array, or the whole
				// parse throws.
				if (cityJsonArray.length() > 0) {
					ArrayList<City> lCities = new ArrayList<City>();
					for (int k = 0; k < cityJsonArray.length(); k++) {
						JSONObject city = cityJsonArray.getJSONObject(k);

						// The City constructor supplies an empty provider list, so a city whose
						// providers array is empty still returns a non-null list, since
						// setProviders is skipped for it.
						City cTemp = new City();
						cTemp.setCity_id(city.getInt("cityID"));
						cTemp.setCity_name(city.getString("cityName"));
						cTemp.setCity_image_url(city.getString("imgUrl"));

						temp.getProvince_name();
						cTemp.getCity_name();

						JSONArray productjsonArray = city
								.getJSONArray("providers");
						if (productjsonArray.length() > 0) {
							ArrayList<VPSProvider> lProdcuts = new ArrayList<VPSProvider>();
							for (int j = 0; j < productjsonArray.length(); j++) {
								JSONObject prodobj = productjsonArray
										.getJSONObject(j);
								VPSProvider sp = new VPSProvider();
								sp.setProductCode(prodobj
										.getString("productCode"));
								sp.setProductName(prodobj
										.getString("productName"));
								sp.setImageUrl(prodobj.getString("imgUrl"));
								boolean enabled = (prodobj.getInt("enabled") == 1) ? true
										: false;
								sp.setEnabled(enabled);

								sp.getProductName();

								lProdcuts.add(sp);
							}
							cTemp.setProviders(lProdcuts);
						}
						lCities.add(cTemp);
					}
					temp.setLstCity(lCities);
				}
				lProvinces.add(temp);
			}
		}
		return lProvinces;
	}

	// private methods
	private static ArrayList<TrafficProvince> parseTrafficDataArray(JSONArray jsonArray)
			throws JSONException {
		// Each Data item needs provinceID, provinceName, imgUrl and providers, the same required
		// keys as in the city-based parser minus cities.
		ArrayList<TrafficProvince> lProvinces = new ArrayList<TrafficProvince>();

		if (jsonArray.length() != 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jstemp = jsonArray.getJSONObject(i);

				TrafficProvince temp = new TrafficProvince();
				temp.setProvince_id(jstemp.getInt("provinceID"));
				temp.setProvince_name(jstemp.getString("provinceName"));
				temp.setImage_url(jstemp.getString("imgUrl"));

				temp.getProvince_name();

				// Providers sit directly on each province entry here, and the list is set on every
				// TrafficProvince even when empty.
				JSONArray productjsonArray = jstemp.getJSONArray("providers");
				ArrayList<VPSProvider> lProdcuts = new ArrayList<VPSProvider>();
				if (productjsonArray.length() > 0) {
					for (int j = 0; j < productjsonArray.length(); j++) {
						JSONObject prodobj = productjsonArray.getJSONObject(j);
						VPSProvider sp = new VPSProvider();
						sp.setProductCode(prodobj.getString("productCode"));
						sp.setProductName(prodobj.getString("productName"));
						sp.setImageUrl(prodobj.getString("imgUrl"));
						boolean enabled = (prodobj.getInt("enabled") == 1) ? true
								: false;
						sp.setEnabled(enabled);

						sp.getProductName();

						lProdcuts.add(sp);
					}
				}
				temp.setVpsProviders(lProdcuts);
				lProvinces.add(temp);
			}
		}
		return lProvinces;
	}

	/*
	 * save and read methods
	 */

	/**
	 * read from cache
	 *
	 * @return cached content, or null if it could not be read
	 */
	private static String readFile(String filename, Context context) {
		// Opens the file by name in the app's private files directory; a missing file is logged
		// and yields null.
		try {
			FileInputStream fis = context.openFileInput(filename);
			BufferedInputStream bis = new BufferedInputStream(fis);
			int CHUNK_SIZE = 4096;
			byte[] readChunk = new byte[CHUNK_SIZE];// 4k at a time
			int byte_read = 0;
			StringBuffer buffer = new StringBuffer();
			// Reads up to 4096 bytes at a time and turns each chunk into a String with the
			// platform default charset before appending it.
			while ((byte_read = bis.read(readChunk)) != -1) {
				String test = new String(readChunk, 0, byte_read);
				buffer.append(test);
			}
			bis.close();
			// Surrounding whitespace is trimmed, so a file holding only whitespace comes back as
			// an empty string, not null.
			String str = buffer.toString().trim();
			str = str.trim();

			return str;

		} catch (FileNotFoundException e) {
			AppLogger.d("Error", " "+e.getMessage());
		} catch (IOException e) {
			AppLogger.d("Error", " "+e.getMessage());
		}
		return null;
	}

	/**
	 * save local method
	 *
	 * @param response
	 * @return always null
	 */
	private static String saveFile(String response, Context context,
			String filename) {
		// Builds the same path that openFileOutput writes to under getFilesDir, and deletes any
		// old copy before writing.
		String dirPath = context.getFilesDir().getAbsolutePath() + "/";
		String s = dirPath + filename;
		File f = new File(s);
		if (f.exists()) {
			f.delete();
		}
		StringBuffer fileContents = new StringBuffer();
		fileContents.append(response.toString());
		try {
			// MODE_PRIVATE creates or replaces the file and keeps it readable only by this app;
			// write errors are logged through ExceptionLogger rather than thrown.
			FileOutputStream fos = context.openFileOutput(
					filename, Context.MODE_PRIVATE);
			fos.write(fileContents.toString().getBytes());
			fos.close();
		} catch (Exception e1) {
			ExceptionLogger.logException(e1, new StringBuilder(" "), "Error");
		}
		long now = System.currentTimeMillis();

		// The expiry is save time plus Definitions.timestamp_cache, treated as milliseconds to
		// match the System.currentTimeMillis comparison in the fetch methods.
		long future = now + Definitions.timestamp_cache;
		Prefs mPrefs = new Prefs(context);
		// Stored under filename plus "_timestamp", the same key each fetch method reads to choose
		// between the file and the server.
		mPrefs.setTimeStamp(filename + "_timestamp", future);

		return null;

	}

}
