/*
 * Wraps the app's default SharedPreferences file in named getters and setters, each tied to a
 * fixed key and a fallback value. Every typed accessor goes through one of the generic methods.
 * Strings and booleans are stored natively, while int, long and float values are written as
 * decimal strings and parsed back on read, so a key must be written and read through the same kind
 * of accessor. Setters queue writes with apply, while the bulk clear, the key removals and
 * setTimeStamp commit synchronously. Reset helpers such as clearHP and removeJWT clear groups of
 * related keys together.
 */
package com.IxleVan.basemodules.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import logging.AppLogger;

/**
 * Caches no values: each call fetches the default preferences again, and since that object is
 * shared per file within the process, instances built on the same app see each other's writes.
 */
public class Prefs {

	/**
	 * Context used to open the default preferences for every call except clear. It is held for the
	 * life of the instance, and only getString checks it for null.
	 */
	private Context context;

	public Prefs(Context aContext) {
		context = aContext;
	}

	/**
	 * Erases every key in the default preferences file, not only keys written through this class,
	 * using the context passed in rather than the stored one. The commit makes the wipe finish
	 * before the method returns.
	 */
	public void clear(Context context) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Resets the HP session keys through the stored context: the customer id, access token and
	 * customer MSISDN become empty strings, and the token timeout becomes 0. Because these keys
	 * then exist, getHPAccessToken returns "" afterwards instead of its "0" default.
	 */
	public void clearHP(Context context) {
		setTransactionCustomerId("");
		setHPAccessToken("");
		setCustomerMsisdn("");
		setLong("HP_ACCESS_TOKEN_TIMEOUT", 0);
	}

	/**
	 * Parses the stored string with Float.parseFloat. Because setActivationFee rounds before
	 * storing, a fee of 12.6 is saved as "13" and read back as 13.0.
	 */
	public float getActivationFee() {
		return getFloat("QAssistActivationFee", 0f);
	}

	public String getAddInfo() {
		return getString("AdditionalInfo", "");
	}

	public String getAgentFirstNameDisplay() {
		return getString("firstName", "");
	}

	public String getAirtimeBannerUrl() {
		return getString("airtimeBanner", "");
	}

	/**
	 * Reads versionName from the package manager for the given context's own package. If that
	 * package lookup fails, the exception is logged and null is returned, so callers must handle
	 * null.
	 */
	public String getAppVersion(Context packageContext) {

		String versionName = null;
		PackageInfo packageInfo;
		try {
			packageInfo = packageContext.getPackageManager().getPackageInfo(packageContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.d(" package name ", "NameNotFoundException " + e.getMessage());
		}

		return versionName;
	}

	public String getBalance() {
		return getString("balance", "0");
	}

	/**
	 * Reads a natively stored boolean. If the key holds another type, SharedPreferences throws
	 * ClassCastException.
	 */
	public boolean getBoolean(String tag, boolean defaultValue) {
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		boolean value = mSharedPreferences.getBoolean(tag, defaultValue);

		return value;
	}

	public int getCartId() {
		return getInt("CartID", 0);
	}

	public String getCity() {
		return getString("City", "");
	}

	public String getCompany() {
		return getString("Company", "");
	}

	public String getCustomerIdType() {
		return getString("CustomerIdType", "0");
	}

	/**
	 * The null default lets callers tell an unset hash apart from an empty one.
	 */
	public String getCustomerInfoHash() {
		return getString("CustomerInfoHash", null);
	}

	public String getCustomerMsisdn() {
		return getString("CustomerMsisdn", "0");
	}

	public String getDealerCode() {
		return getString("dealerCode", "");
	}

	public String getFirstName() {
		return getString("FirstName", "");
	}

	/**
	 * The default is turned into a string first so that set and unset keys share one parsing path:
	 * default 0f becomes "0.0" and parses back to 0.0. A stored value that is not numeric throws
	 * NumberFormatException.
	 */
	public float getFloat(String tag, float defaultValue) {
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String storedValue = mSharedPreferences.getString(tag, Float.toString(defaultValue));
		return Float.parseFloat(storedValue);
	}

	public String getHPAccessToken() {
		return getString("hpaccesstoken", "0");
	}

	public String getHPReferenceNumber() {
		return getString("referenceNumber", "");
	}

	public String getHpCashOutFee() {
		return getString("hpCashOutFee", "0.0");
	}

	public String getIMEI() {
		return getString("IMEI", "0");
	}

	public String getIMSI() {
		return getString("IMSI", "0");
	}

	/**
	 * Uses the same string round trip as getFloat: setInt(tag, 42) stores "42", and this method
	 * parses it back to 42. A value written elsewhere with putInt would make getString throw
	 * ClassCastException.
	 */
	public int getInt(String tag, int defaultValue) {
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String storedValue = mSharedPreferences.getString(tag, Integer.toString(defaultValue));
		return Integer.parseInt(storedValue);
	}

	public boolean getIsActiveDealer() {
		return getBoolean("activeDealer", false);
	}

	public boolean getIsBusTicketIxleVanEnable() {
		return getBoolean("isBusTicketIxlevanEnable", false);
	}

	public boolean getIsBusTicketUrovoEnable() {
		return getBoolean("isBusTicketUrovoEnable", false);
	}

	public boolean getIsFicaCompliant() {
		return getBoolean("isFicaCompliant", false);
	}

	public boolean getIsHappyHourActive() {
		return getBoolean("happyHour", false);
	}

	public boolean getIsHpInstantCashOutEnabled() {
		return getBoolean("isHpCashOut", false);
	}

	public boolean getIsLinkedWorker() {
		return getBoolean("isLinkedWorker", false);
	}

	public boolean getIsPortInEnabled() {
		return getBoolean("isPortInAllowed", false);
	}

	public boolean getIsProfileComplete() {
		return getBoolean("isProfileComplete", false);
	}

	public boolean getIsQVIPActive() {
		return getBoolean("qvip", false);
	}

	public boolean getIsQVoucherEnabled() {
		return getBoolean("isQVoucherEnabled", false);
	}

	public boolean getIsShop() {
		return getBoolean("isShop", false);
	}

	public boolean getIsTermsAndConditionsAccepted() {
		return getBoolean("ricaTermsAndConditions", false);
	}

	public String getLastName() {
		return getString("LastName", "");
	}

	public String getLinkWalletAcesstoken_SUBWALLET() {
		return getString("LINKWALLETACESSTOKEN", "");
	}

	public String getLinkedDealerCode() {
		return getString("linkedDealerCode", "");
	}

	public boolean getLoginFlag() {
		return getBoolean("IsLogIn", false);
	}

	/**
	 * Reads a long stored as a decimal string by setLong or setTimeStamp; an unset key parses the
	 * stringified default.
	 */
	public long getLong(String tag, long defaultValue) {
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String storedValue = mSharedPreferences.getString(tag, Long.toString(defaultValue));
		return Long.parseLong(storedValue);
	}

	/**
	 * Shares the "msisdn" key with getMsisdn and differs only in fallback: "" here and "0" there,
	 * so an unset number reads differently depending on which getter is called. setmsisdn writes
	 * the key that both read.
	 */
	public String getMSISDN() {
		return getString("msisdn", "");
	}

	public String getMaxHpCashOutAllowed() {
		return getString("hpCashOutMax", "0");
	}

	public String getMinHpCashOutAllowed() {
		return getString("hpCashOutMin", "0");
	}

	public String getMobileNumber() {
		return getString("MobileNumber", "");
	}

	public String getMsisdn() {
		return getString("msisdn", "0");
	}

	public String getNQAgentAccessToken() {
		return getString("NQAgentAccessToken", "");
	}

	public String getNQAgentId() {
		return getString("NQAgentId", "");
	}

	public String getNationality() {
		return getString("Nationality", "");
	}

	public String getOTP() {
		return getString("otp", "");
	}

	public String getPin() {
		return getString("Pin", "");
	}

	public String getPostalCode() {
		return getString("PostalCode", "");
	}

	public String getProvince() {
		return getString("Province", "");
	}

	public String getQAgentId() {
		return getString("qAgentId", "");
	}

	/**
	 * Returns null when no token is stored, which is also the state after removeJWT or
	 * setQStoreToken(null).
	 */
	public String getQStoreToken() {
		return getString("QSTORE_JWT", null);
	}

	public String getQStoreTokenExpiry() {
		return getString("QSTORE_TOKEN_EXPIRY", null);
	}

	public String getQWifiBannerUrl() {
		return getString("qWifiBanner", "");
	}

	public String getRegistrationCompleteStatus() {
		return getString("RegistrationCompleteStatus", "");
	}

	/**
	 * The null check makes the result never null, so callers can use it directly.
	 */
	public String getRicaSimNumber() {
		String ricaSimNumber = getString("RicaSimNumber", "");
		if (ricaSimNumber == null) {
			ricaSimNumber = "";
		}
		return ricaSimNumber;
	}

	/**
	 * Falls back to a built-in terms link until setRicaTnCLink stores one.
	 */
	public String getRicaTnCLink() {
		return getString("ricaTncLink", "https://terms.example/rica-terms-and-conditions/");
	}

	public String getSTDCashOutFee() {
		return getString("stdCashOutFee", "0.0");
	}

	public String getSalesmanName() {
		return getString("salesman", "");
	}

	/**
	 * Day, month and year are stored under separate keys as int strings, and each reads 0 when
	 * unset.
	 */
	public int getSelectedDay() {
		return getInt("day", 0);
	}

	public String getSelectedDealerCode() {
		return getString("selectedDealerCode", "");
	}

	public int getSelectedMonth() {
		return getInt("month", 0);
	}

	public int getSelectedYear() {
		return getInt("year", 0);
	}

	public String getStreetName() {
		return getString("StreetName", "");
	}

	/**
	 * The only accessor that checks the context: with a null context it returns defaultValue
	 * without touching storage. Otherwise it returns the stored string, or defaultValue if the key
	 * is absent.
	 */
	public String getString(String tag, String defaultValue) {
		String value = defaultValue;
		if (context == null) {
			return value;
		}
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		value = mSharedPreferences.getString(tag, defaultValue);
		return value;
	}

	public String getSuburb() {
		return getString("Suburb", "");
	}

	/**
	 * Reads the same string-encoded long format as getLong and pairs with setTimeStamp.
	 */
	public long getTimeStamp(String tag, long defaultValue) {
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String storedValue = mSharedPreferences.getString(tag, Long.toString(defaultValue));
		return Long.parseLong(storedValue);
	}

	public String getTransactionCustomerId() {
		return getString("TransactionCustomerId", "0");
	}

	public int getUserPinLength() {
		return getInt("pinLength", 0);
	}

	public int getVPSSettings() {
		return getInt("vpssettings", 0);
	}

	public String getVerifiedAfterRegisterWalletOnlyStatus() {
		return getString("VerifiedAfterRegisterWalletOnlyStatus", "");
	}

	public String getVerifyID() {
		return getString("VerifyID", "");
	}

	public String getaccessToken() {
		return getString("accessToken", "");
	}

	public String getcashOutMax() {
		return getString("cashOutMax", "");
	}

	public String getcashOutMin() {
		return getString("cashOutMin", "");
	}

	public String getlocalAirtimeMax() {
		return getString("localAirtimeMax", "");
	}

	public String getlocalAirtimeMin() {
		return getString("localAirtimeMin", "");
	}

	/**
	 * Returns a Boolean autoboxed from the primitive read, so the result is never null.
	 */
	public Boolean getricaSub() {
		return getBoolean("ricaSub", false);
	}

	public String gettransferMax() {
		return getString("transferMax", "");
	}

	public String gettransferMin() {
		return getString("transferMin", "");
	}

	public String gettransferSubWalletMax() {
		return getString("transferSubWalletMax", "");
	}

	public String gettransferSubWalletMin() {
		return getString("transferSubWalletMin", "");
	}

	public boolean hasQSTExpired() {
		return getBoolean("QST_EXPIRED", false);
	}

	/**
	 * The read is inverted: a missing key counts as false, so a user is first-time until
	 * markAsRecurringQAssistUser has stored true.
	 */
	public boolean isFirstTimeQAssistUser() {
		return !getBoolean("QASSIST_RECURRING_USER", false);
	}

	public void markAsRecurringQAssistUser() {
		setBoolean("QASSIST_RECURRING_USER", true);
	}

	/**
	 * Removes the key so that getCartId falls back to 0. The commit completes the removal before
	 * returning.
	 */
	public void removeCartID() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.remove("CartID");
		editor.commit();
	}

	/**
	 * Drops the token, its expiry and the expired flag in one commit, so no stale expiry or flag
	 * outlives a removed token.
	 */
	public void removeJWT() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.remove("QSTORE_JWT");
		editor.remove("QSTORE_TOKEN_EXPIRY");
		editor.remove("QST_EXPIRED");
		editor.commit();
	}

	/**
	 * Removing the key rather than writing false lets hasQSTExpired fall back to its false
	 * default.
	 */
	public void resetQSTExpiredFlag() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.remove("QST_EXPIRED");
		editor.commit();
	}

	/**
	 * Rounds to the nearest whole number before storing, so 12.4 is stored as "12".
	 * Math.round(float) returns an int, which String.valueOf prints without a decimal point.
	 */
	public void setActivationFee(float fee) {
		setString("QAssistActivationFee", String.valueOf(Math.round(fee)));
	}

	public void setAddInfo(String value) {
		setString("AdditionalInfo", value);
	}

	/**
	 * Writes "firstName", which is a separate entry from setFirstName's "FirstName" because keys
	 * are case-sensitive.
	 */
	public void setAgentFirstNameDisplay(String name) {
		setString("firstName", name);
	}

	public void setAirtimeBanner(String airtimeBanner) {
		setString("airtimeBanner", airtimeBanner);
	}

	public void setBalance(String balance) {
		setString("balance", balance);
	}

	/**
	 * apply updates the in-memory map at once and persists in the background. A read right
	 * afterwards sees the new value even though the disk write may not have finished.
	 */
	public void setBoolean(String tag, boolean value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean(tag, value);
		editor.apply();
	}

	public void setCartId(int id) {
		setInt("CartID", id);
	}

	public void setCity(String value) {
		setString("City", value);
	}

	public void setCompany(String value) {
		setString("Company", value);
	}

	public void setCustomerIdType(String value) {
		setString("CustomerIdType", value);
	}

	public void setCustomerInfoHash(String value) {
		setString("CustomerInfoHash", value);
	}

	public void setCustomerMsisdn(String msisdn) {
		setString("CustomerMsisdn", msisdn);
	}

	public void setDealerCode(String dealerCode) {
		setString("dealerCode", dealerCode);
	}

	public void setFirstName(String value) {
		setString("FirstName", value);
	}

	public void setHPAccessToken(String value) {
		setString("hpaccesstoken", value);
	}

	public void setHPReferenceNumber(String number) {
		setString("referenceNumber", number);
	}

	public void setHasQSTExpiredFlag() {
		setBoolean("QST_EXPIRED", true);
	}

	/**
	 * Stored as the double's string form, so 5 becomes "5.0". getHpCashOutFee returns this string
	 * as is, without parsing.
	 */
	public void setHpCashOutFee(double value) {
		setString("hpCashOutFee", String.valueOf(value));
	}

	public void setIMEI(String imei) {
		setString("IMEI", imei);
	}

	public void setIMSI(String imsi) {
		setString("IMSI", imsi);
	}

	/**
	 * Stores the int as a decimal string, the format that getInt and the selected day, month and
	 * year getters parse.
	 */
	public void setInt(String tag, int value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(tag, Integer.toString(value));
		editor.apply();
	}

	public void setIsActiveDealer(boolean isActiveDealer) {
		setBoolean("activeDealer", isActiveDealer);
	}

	public void setIsBusTicketIxleVanEnable(boolean isBusTicketIxlevanEnable) {
		setBoolean("isBusTicketIxlevanEnable", isBusTicketIxlevanEnable);
	}

	public void setIsBusTicketUrovoEnable(boolean isBusTicketUrovoEnable) {
		setBoolean("isBusTicketUrovoEnable", isBusTicketUrovoEnable);
	}

	public void setIsFicaCompliant(boolean value) {
		setBoolean("isFicaCompliant", value);
	}

	public void setIsHappyHourActive(boolean value) {
		setBoolean("happyHour", value);
	}

	public void setIsHpInstantCashOutEnabled(boolean isHpInstantCashOutEnabled) {
		setBoolean("isHpCashOut", isHpInstantCashOutEnabled);
	}

	public void setIsLinkedWorker(boolean aIsLinkedWorker) {
		setBoolean("isLinkedWorker", aIsLinkedWorker);
	}

	public void setIsPortInEnabled(boolean aIsPortInAllowed) {
		setBoolean("isPortInAllowed", aIsPortInAllowed);
	}

	public void setIsProfileComplete(boolean value) {
		setBoolean("isProfileComplete", value);
	}

	public void setIsQVoucherEnabled(boolean value) {
		setBoolean("isQVoucherEnabled", value);
	}

	public void setIsShop(boolean value) {
		setBoolean("isShop", value);
	}

	public void setLastName(String value) {
		setString("LastName", value);
	}

	public void setLinkWalletAcesstoken_SUBWALLET(String linkWalletTokenSPW) {
		setString("LINKWALLETACESSTOKEN", linkWalletTokenSPW);
	}

	public void setLinkedDealerCode(String dealerCode) {
		setString("linkedDealerCode", dealerCode);
	}

	public void setLoginFlag(boolean value) {
		setBoolean("IsLogIn", value);
	}

	/**
	 * Same decimal-string encoding that getLong and getTimeStamp parse, but written with apply,
	 * unlike setTimeStamp.
	 */
	public void setLong(String tag, long value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(tag, Long.toString(value));
		editor.apply();
	}

	public void setMaxHpCashOutAllowed(String maxHpCashOut) {
		setString("hpCashOutMax", maxHpCashOut);
	}

	public void setMinHpCashOutAllowed(String minHpCashOut) {
		setString("hpCashOutMin", minHpCashOut);
	}

	public void setMobileNumber(String value) {
		setString("MobileNumber", value);
	}

	public void setNQAgentAccessToken(String aNQAgentAccessToken) {
		setString("NQAgentAccessToken", aNQAgentAccessToken);
	}

	public void setNQAgentId(String aNQAgentId) {
		setString("NQAgentId", aNQAgentId);
	}

	public void setNationality(String value) {
		setString("Nationality", value);
	}

	public void setOTP(String OTP) {
		setString("otp", OTP);
	}

	public void setOTPNUMBER_SUBWALLET(String OTP) {
		setString("OTPNUMBER", OTP);
	}

	public void setPin(String value) {
		setString("Pin", value);
	}

	public void setPostalCode(String value) {
		setString("PostalCode", value);
	}

	public void setProvince(String value) {
		setString("Province", value);
	}

	/**
	 * A null token clears the whole token group through removeJWT instead of storing null, so the
	 * expiry and the expired flag are removed as well.
	 */
	public void setQStoreToken(String aToken) {
		if (aToken == null) {
			removeJWT();
		} else {
			setString("QSTORE_JWT", aToken);
		}
	}

	public void setQStoreTokenExpiry(String aTokenExpiryDate) {
		setString("QSTORE_TOKEN_EXPIRY", aTokenExpiryDate);
	}

	public void setQVIPActive(boolean value) {
		setBoolean("qvip", value);
	}

	public void setQWifiBannerUrl(String qwifiBanner) {
		setString("qWifiBanner", qwifiBanner);
	}

	public void setRegistrationCompleteStatus(String registrationCompleteStatus) {
		setString("RegistrationCompleteStatus", registrationCompleteStatus);
	}

	public void setRicaSimNumber(String ricaSimNumber) {
		setString("RicaSimNumber", ricaSimNumber);
	}

	public void setRicaTnCLink(String url) {
		setString("ricaTncLink", url);
	}

	public void setSMSVALUE_SUBWALLET(String SMSVALUE) {
		setString("SMSVALUE", SMSVALUE);
	}

	public void setSTDCashOutFee(double stdCashOutFee) {
		setString("stdCashOutFee", String.valueOf(stdCashOutFee));
	}

	public void setSalesmanName(String salesman) {
		setString("salesman", salesman);
	}

	public void setSelectedDay(int day) {
		setInt("day", day);

	}

	public void setSelectedDealerCode(String dealerCode) {
		setString("selectedDealerCode", dealerCode);
	}

	public void setSelectedMonth(int month) {
		setInt("month", month);

	}

	public void setSelectedYear(int year) {
		setInt("year", year);

	}

	public void setStreetName(String streetName) {
		setString("StreetName", streetName);
	}

	/**
	 * Generic string writer behind every String setter. apply returns immediately and does not
	 * report whether the write succeeded.
	 */
	public void setString(String tag, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(tag, value);
		editor.apply();
	}

	public void setSuburb(String value) {
		setString("Suburb", value);
	}

	public void setTermsAndConditionsAccepted(boolean isAccepted) {
		setBoolean("ricaTermsAndConditions", isAccepted);
	}

	/**
	 * Uses the same encoding as setLong, but commit blocks until the value is written to disk.
	 */
	public void setTimeStamp(String tag, long value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(tag, Long.toString(value));
		editor.commit();
	}

	public void setTransactionCustomerId(String transactionCustomerId) {
		setString("TransactionCustomerId", transactionCustomerId);
	}

	public void setUserPinLength(int value) {
		setInt("pinLength", value);
	}

	public void setVPSSettings(int allowVPS) {
		setInt("vpssettings", allowVPS);
	}

	public void setVerifiedAfterRegisterWalletOnlyStatus(String verifiedAfterRegisterWalletOnlyStatus) {
		setString("VerifiedAfterRegisterWalletOnlyStatus", verifiedAfterRegisterWalletOnlyStatus);
	}

	public void setVerifyID(String VerifyID) {
		setString("VerifyID", VerifyID);
	}

	public void setVouchersStat(String vouchersStat) {
		setString("Vouchers", vouchersStat);
	}

	public void setaccessToken(String accessToken) {
		setString("accessToken", accessToken);
	}

	public void setcashOutMax(String value) {
		setString("cashOutMax", value);
	}

	public void setcashOutMin(String value) {
		setString("cashOutMin", value);
	}

	public void setlocalAirtimeMax(String value) {
		setString("localAirtimeMax", value);
	}

	public void setlocalAirtimeMin(String value) {
		setString("localAirtimeMin", value);
	}

	public void setmsisdn(String Msisdn) {
		setString("msisdn", Msisdn);
	}

	public void setqAgentId(String agentId) {
		setString("qAgentId", agentId);
	}

	/**
	 * The Boolean is unboxed when passed to setBoolean, so a null argument throws
	 * NullPointerException.
	 */
	public void setricaSub(Boolean ricaStatus) {
		setBoolean("ricaSub", ricaStatus);
	}

	public void settransferMax(String value) {
		setString("transferMax", value);
	}

	public void settransferMin(String value) {
		setString("transferMin", value);
	}

	public void settransferSubWalletMax(String value) {
		setString("transferSubWalletMax", value);
	}

	public void settransferSubWalletMin(String value) {
		setString("transferSubWalletMin", value);
	}

	/**
	 * Returns "" while the "tmGroupID" key is unset.
	 */
	public String getTmGroupID() {
		return getString("tmGroupID", "");
	}
}
