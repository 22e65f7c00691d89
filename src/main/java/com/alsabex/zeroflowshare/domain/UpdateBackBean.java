/*
 * Plain data holder with one getter and one setter per field and no other logic. String fields
 * start as empty strings, int fields as 0, and the two List fields, ICON and SNAPSHOTS, start as
 * null, so code that reads the lists must handle null.
 */
package com.alsabex.zeroflowshare.domain;

import java.util.List;

public class UpdateBackBean {

	private String CATEGORY_NAME = "";

	/**
	 * The int counters default to 0, so a count that was never set looks the same as a real zero.
	 */
	private int GOOD_RATING_CNT;

	private String CHANNEL_ID = "";

	private String DOWN_URLS = "";

	private String CHARGE_TYPE_NAME = "";

	/**
	 * VER_CODE is kept as text, so comparing it as a string orders "10" before "9"; it must be
	 * parsed before numeric comparison.
	 */
	private String VER_CODE = "";

	private String PKG_NAME = "";

	private int HOT_CNT;

	private String RESOURCE_TYPE_NAME = "";

	private String PUBLISH_DATE = "";

	/**
	 * IS_VALID is an int rather than a boolean, and the bean places no limit on its value.
	 */
	private int IS_VALID;

	/**
	 * ICON starts as null, unlike the string fields around it.
	 */
	private List<String> ICON;

	private String VER_NAME = "";

	private int BAD_RATING_CNT;

	private String ID = "";

	private String NG_ICON = "";

	/**
	 * FILE_SIZE is an int, so the largest size it can hold is 2147483647.
	 */
	private int FILE_SIZE;

	private String DATA_TYPE = "";

	private String NAME = "";

	private String DESCRIPTION = "";

	private int RESOURCE_TYPE_ID;

	private int COMMENTS;

	private int STARS;

	/**
	 * URLS and DOWN_URLS are single strings, while ICON and SNAPSHOTS are lists.
	 */
	private String URLS = "";

	/**
	 * SNAPSHOTS, like ICON, is null until a setter assigns it.
	 */
	private List<String> SNAPSHOTS;

	private int PKG_ID;

	private String LANG = "";

	public String getCATEGORY_NAME() {
		return CATEGORY_NAME;
	}

	/**
	 * Setters accept null and replace the empty-string default, so a getter can return null after
	 * a set.
	 */
	public void setCATEGORY_NAME(String CATEGORY_NAME) {
		this.CATEGORY_NAME = CATEGORY_NAME;
	}

	public int getGOOD_RATING_CNT() {
		return GOOD_RATING_CNT;
	}

	public void setGOOD_RATING_CNT(int GOOD_RATING_CNT) {
		this.GOOD_RATING_CNT = GOOD_RATING_CNT;
	}

	public String getCHANNEL_ID() {
		return CHANNEL_ID;
	}

	public void setCHANNEL_ID(String CHANNEL_ID) {
		this.CHANNEL_ID = CHANNEL_ID;
	}

	public String getDOWN_URLS() {
		return DOWN_URLS;
	}

	public void setDOWN_URLS(String DOWN_URLS) {
		this.DOWN_URLS = DOWN_URLS;
	}

	public String getCHARGE_TYPE_NAME() {
		return CHARGE_TYPE_NAME;
	}

	public void setCHARGE_TYPE_NAME(String CHARGE_TYPE_NAME) {
		this.CHARGE_TYPE_NAME = CHARGE_TYPE_NAME;
	}

	public String getVER_CODE() {
		return VER_CODE;
	}

	public void setVER_CODE(String VER_CODE) {
		this.VER_CODE = VER_CODE;
	}

	public String getPKG_NAME() {
		return PKG_NAME;
	}

	public void setPKG_NAME(String PKG_NAME) {
		this.PKG_NAME = PKG_NAME;
	}

	public int getHOT_CNT() {
		return HOT_CNT;
	}

	public void setHOT_CNT(int HOT_CNT) {
		this.HOT_CNT = HOT_CNT;
	}

	public String getRESOURCE_TYPE_NAME() {
		return RESOURCE_TYPE_NAME;
	}

	public void setRESOURCE_TYPE_NAME(String RESOURCE_TYPE_NAME) {
		this.RESOURCE_TYPE_NAME = RESOURCE_TYPE_NAME;
	}

	public String getPUBLISH_DATE() {
		return PUBLISH_DATE;
	}

	public void setPUBLISH_DATE(String PUBLISH_DATE) {
		this.PUBLISH_DATE = PUBLISH_DATE;
	}

	public int getIS_VALID() {
		return IS_VALID;
	}

	public void setIS_VALID(int IS_VALID) {
		this.IS_VALID = IS_VALID;
	}

	/**
	 * Returns the stored list itself, so changes made through it show in the bean.
	 */
	public List<String> getICON() {
		return ICON;
	}

	/**
	 * Keeps a reference to the caller's list without copying it, so later changes by the caller
	 * show here too.
	 */
	public void setICON(List<String> ICON) {
		this.ICON = ICON;
	}

	public String getVER_NAME() {
		return VER_NAME;
	}

	public void setVER_NAME(String VER_NAME) {
		this.VER_NAME = VER_NAME;
	}

	public int getBAD_RATING_CNT() {
		return BAD_RATING_CNT;
	}

	public void setBAD_RATING_CNT(int BAD_RATING_CNT) {
		this.BAD_RATING_CNT = BAD_RATING_CNT;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getNG_ICON() {
		return NG_ICON;
	}

	public void setNG_ICON(String NG_ICON) {
		this.NG_ICON = NG_ICON;
	}

	public int getFILE_SIZE() {
		return FILE_SIZE;
	}

	public void setFILE_SIZE(int FILE_SIZE) {
		this.FILE_SIZE = FILE_SIZE;
	}

	public String getDATA_TYPE() {
		return DATA_TYPE;
	}

	public void setDATA_TYPE(String DATA_TYPE) {
		this.DATA_TYPE = DATA_TYPE;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String DESCRIPTION) {
		this.DESCRIPTION = DESCRIPTION;
	}

	public int getRESOURCE_TYPE_ID() {
		return RESOURCE_TYPE_ID;
	}

	public void setRESOURCE_TYPE_ID(int RESOURCE_TYPE_ID) {
		this.RESOURCE_TYPE_ID = RESOURCE_TYPE_ID;
	}

	public int getCOMMENTS() {
		return COMMENTS;
	}

	public void setCOMMENTS(int COMMENTS) {
		this.COMMENTS = COMMENTS;
	}

	public int getSTARS() {
		return STARS;
	}

	public void setSTARS(int STARS) {
		this.STARS = STARS;
	}

	public String getURLS() {
		return URLS;
	}

	public void setURLS(String URLS) {
		this.URLS = URLS;
	}

	/**
	 * Returns the stored list reference, or null if it was never set.
	 */
	public List<String> getSNAPSHOTS() {
		return SNAPSHOTS;
	}

	public void setSNAPSHOTS(List<String> SNAPSHOTS) {
		this.SNAPSHOTS = SNAPSHOTS;
	}

	public int getPKG_ID() {
		return PKG_ID;
	}

	public void setPKG_ID(int PKG_ID) {
		this.PKG_ID = PKG_ID;
	}

	public String getLANG() {
		return LANG;
	}

	public void setLANG(String LANG) {
		this.LANG = LANG;
	}

}
