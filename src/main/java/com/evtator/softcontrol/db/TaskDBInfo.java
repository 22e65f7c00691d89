/*
 * Holds one row of the task table, downloading_4, that TaskDbHelper creates, with column names in
 * Columns and a getter and setter per field. There are two constructors: a full one, and one that
 * sets only the URL, the table's primary key, and the file size, leaving every object field null.
 */
package com.evtator.softcontrol.db;

public class TaskDBInfo {
	/**
	 * Values equal the column names of TaskDbHelper.TABLE_TASK and are also used there as insert
	 * targets when older download tables are migrated.
	 */
	public static interface Columns {
		public static final String PATH = "PATH"; // apk在本地地址
		public static final String URL = "URL"; // apk的网络地址
		public static final String RESOURCE_TYPE_ID = "RESOURCE_TYPE_ID"; // 下载内容类型,游戏...
		public static final String RESOURCE_ID = "RESOURCE_ID"; // apk对应的游戏或其他资源类型的ID，不含包名
		public static final String PACKAGE_ID = "PACKAGE_ID"; // 游戏包内aapt的id
		public static final String NAME = "NAME"; //文件名字
		public static final String FILE_SIZE = "FILE_SIZE"; // 文件大小
		public static final String CREATED_DATE = "CREATED_DATE"; // 创建时间
		public static final String FIRST_SPELL = "FIRST_SPELL"; // 首字符
		public static final String REMARK = "REMARK"; // 备注
	}

	private String path;
	private String url;
	private Long resourceTypeId;
	private Long resId;
	private Long packageId;
	private String name;
	/**
	 * Primitive long, so unlike the Long ids it has no null state; the short constructor sets it
	 * along with url.
	 */
	private long fileSize;
	private String createdDate;
	private String firstSpell;
	private String remark;

	/**
	 * Parameter order differs from field order: url comes first and path after fileSize, so
	 * positional calls must follow this list.
	 */
	public TaskDBInfo(String url, Long resourceTypeId, Long resId,
			Long packageId, String name, long fileSize, String path,
			String createdDate, String firstSpell, String remark) {
		this.url = url;
		this.resourceTypeId = resourceTypeId;
		this.resId = resId;
		this.packageId = packageId;
		this.name = name;
		this.fileSize = fileSize;
		this.createdDate = createdDate;
		this.path = path;
		this.firstSpell = firstSpell;
		this.remark = remark;
	}
	
	public TaskDBInfo(String url, long fileSize) {
		this.url = url;
		this.fileSize = fileSize;
	}

	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Long getResourceTypeId() {
		return resourceTypeId;
	}

	public void setResourceTypeId(Long resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}

	public Long getPackageId() {
		return packageId;
	}

	public void setPackageId(Long packageId) {
		this.packageId = packageId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public Long getResId() {
		return resId;
	}

	public void setResId(Long resId) {
		this.resId = resId;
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

}
