/*
 * Holds one row of the downloaded-apk table that ApkDbHelper creates: a plain bean with a getter
 * and setter per field, plus the column names in Columns. The thirteen fields carry the same
 * values as the thirteen columns, but neither the constructor nor the fields follow the table's
 * column order, so match them by name, not by position.
 */
package com.evtator.softcontrol.db;

public class ApkDBInfo {
	private String path;
	/**
	 * The ids and the size are boxed Long, so null can stand for a column with no value;
	 * versionCode is a primitive int and has no null state.
	 */
	private Long resourceTypeId;
	private Long resId;
	private Long packageId;
	private String pkgName;
	private String name;
	private Long fileSize;
	private int versionCode;
	private String versionName;
	private String signaturesStr;
	/**
	 * Kept as text to match the varchar(100) column, so any ordering by it is by string.
	 */
	private String createdDate;
	private String firstSpell;
	private String remark;

	/**
	 * Arguments go straight into fields with no checks, so nulls and empty strings are stored as
	 * given; name comes after pkgName here, while the table puts NAME before PACKAG_NAME.
	 */
	public ApkDBInfo(String path, Long resourceTypeId, Long resId,
			Long packageId, String pkgName, String name, Long fileSize,
			int versionCode, String versionName, String signaturesStr,
			String createdDate, String firstSpell, String remark) {
		this.path = path;
		this.resourceTypeId = resourceTypeId;
		this.resId = resId;
		this.packageId = packageId;
		this.pkgName = pkgName;
		this.fileSize = fileSize;
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.signaturesStr = signaturesStr;
		this.name = name;
		this.createdDate = createdDate;
		this.firstSpell = firstSpell;
		this.remark = remark;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Long getResourceTypeId() {
		return resourceTypeId;
	}

	public void setResourceTypeId(Long resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}

	public Long getResId() {
		return resId;
	}

	public void setResId(Long resId) {
		this.resId = resId;
	}

	public Long getPackageId() {
		return packageId;
	}

	public void setPackageId(Long packageId) {
		this.packageId = packageId;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getSignaturesStr() {
		return signaturesStr;
	}

	public void setSignaturesStr(String signaturesStr) {
		this.signaturesStr = signaturesStr;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getFirstSpell() {
		return firstSpell;
	}

	public void setFirstSpell(String firstSpell) {
		this.firstSpell = firstSpell;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Each constant's value is the column name used in ApkDbHelper's create statement, spelled
	 * exactly as the constant, PACKAG_NAME included; changing a value affects only databases
	 * created afterwards, since onUpgrade does nothing.
	 */
	public static interface Columns {
		public static final String PATH = "PATH"; // apk在本地地址
		public static final String RESOURCE_TYPE_ID = "RESOURCE_TYPE_ID"; // 下载内容类型,游戏 固件...
		public static final String RESOURCE_ID = "RESOURCE_ID"; // apk对应的游戏ID，不含包名
		public static final String PACKAGE_ID = "PACKAGE_ID"; // 游戏包内aapt的id
		public static final String PACKAG_NAME = "PACKAG_NAME"; // apk的包名id
		public static final String NAME = "NAME"; // apk名字
		public static final String FILE_SIZE = "FILE_SIZE"; // apk大小
		public static final String VERSION_CODE = "VERSION_CODE"; // apk版本号
		public static final String VERSION_NAME = "VERSION_NAME"; // apk版本名
		public static final String SIGNATURES_STR = "SIGNATURES_STR"; // apk签名
		public static final String CREATED_DATE = "CREATED_DATE"; // 创建时间
		public static final String FIRST_SPELL = "FIRST_SPELL"; // 首字符
		public static final String REMARK = "REMARK"; // 备注
	}
}
