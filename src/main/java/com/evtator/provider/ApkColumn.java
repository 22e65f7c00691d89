package com.evtator.provider;

/**
 * Columns of the provider's cursor of downloaded packages (MgmtCursor.fillApkRow), in the order the
 * rows are filled; adapters read them by ordinal or by name.
 */
public enum ApkColumn
{
	PATH,
	NAME,
	ICON,
	VERSION_NAME,
	VERSION_CODE,
	FILE_SIZE,
	STATUS_INSTALL,
	PACKAG_NAME,
	SIZE_INFOS,
	RES_ID,
	RES_TYPE_ID,
	PKG_ID,
	INSTALLED_VER_NAME,
	INSTALLED_VER_CODE;

	/**
	 * The column names, in order, for a query's projection.
	 */
	public static String[] toStringArray()
	{
		ApkColumn[] values = ApkColumn.values();
		String[] s = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			s[i] = values[i].name();
		}
		return s;
	}
}
