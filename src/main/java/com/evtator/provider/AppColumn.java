package com.evtator.provider;

/**
 * Columns of the provider's cursor of installed apps (MgmtCursor.fillAppRow), in the order the
 * rows are filled; adapters read them by ordinal or by name.
 */
public enum AppColumn
{
	PACKAG_NAME,
	NAME,
	FILE_SIZE,
	INSTALL_LOCATION,
	VERSION_NAME,
	SIZE_INFOS,
	RES_ID,
	RES_TYPE_ID,
	PKG_ID,
	STATUS_UPGRAD,
	SIZE_UPGRAD_INFOS,
	UPGRAD_VERSION_NAME,
	VERSION_CODE;

	/**
	 * The column names, in order, for a query's projection.
	 */
	public static String[] toStringArray()
	{
		AppColumn[] values = AppColumn.values();
		String[] s = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			s[i] = values[i].name();
		}
		return s;
	}
}
