/*
 * Holds one row of the older download layout used by the downloading, downloading2 and downloaded
 * tables that TaskDbHelper creates, with those tables' column names in Columns. Fields are set
 * only through the two constructors and exposed by getters alone, so an instance does not change
 * after it is built.
 */
package com.evtator.softcontrol.db;

public class TaskInfo {

    private String key;
    private Long resourceTypeId;
    private Long gameId;
    private Long packageId;
    private String packageName;
    private String gameName;
    private String gameIcon;
    private String url;
    private long fileSize;
    private String createdDate;
    private String versionName;
    private int versionCode;
    private int upgradeStatus;

    /**
     * Arguments map one to one onto fields in the same order as the table columns, with no checks.
     */
    public TaskInfo(String key, Long resourceTypeId, Long gameId, Long packageId, String packageName, String gameName, String gameIcon, String url, long fileSize, String createdDate, String versionName, int versionCode, int upgradeStatus) {
        this.key = key;
        this.resourceTypeId = resourceTypeId;
        this.gameId = gameId;
        this.packageId = packageId;
        this.packageName = packageName;
        this.gameName = gameName;
        this.gameIcon = gameIcon;
        this.url = url;
        this.fileSize = fileSize;
        this.createdDate = createdDate;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.upgradeStatus = upgradeStatus;
    }
    
    /**
     * Sets only key and size; object fields stay null, and versionCode and upgradeStatus stay 0.
     */
    public TaskInfo(String key,long filesize){
    	this.key = key;
    	this.fileSize = filesize;
    }

    public String getKey() {
        return key;
    }

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public Long getGameId() {
        return gameId;
    }

    public Long getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getUrl() {
        return url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    /**
     * Values equal the constant names. KEY is the primary key in the legacy tables, and an upgrade
     * from version 2 or 3 copies it into the new table's URL column, while an upgrade from version
     * 1 copies URL instead.
     */
    public static interface Columns {
        public static final String KEY = "KEY";
        public static final String RESOURCE_TYPE_ID = "RESOURCE_TYPE_ID";
        public static final String GAME_ID = "GAME_ID";
        public static final String PACKAGE_ID = "PACKAGE_ID";
        public static final String PACKAGE_NAME = "PACKAGE_NAME";
        public static final String GAME_NAME = "GAME_NAME";
        public static final String GAME_ICON = "GAME_ICON";
        public static final String URL = "URL";
        public static final String FILE_SIZE = "FILE_SIZE";
        public static final String CREATED_DATE = "CREATED_DATE";
        public static final String VERSION_NAME = "VERSION_NAME";
        public static final String VERSION_CODE = "VERSION_CODE";
        public static final String UPGRADE_STATUS = "UPGRADE_STATUS";
    }
}
