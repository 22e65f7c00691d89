package com.evtator.provider;

/**
 * Columns of the provider's cursor of download tasks (MgmtCursor.fillTaskRow), in the order the
 * rows are filled; adapters read them by ordinal or by name.
 */
public enum TaskColumn
{
	URL,
	NAME,
	ICON,
	DOWNLOAD_STATUS,
	RES_ID,
	RES_TYPE_ID,
	SIZE_INFOS,
	PKG_ID,
	PACKAGE_NAME;

	/**
	 * The column names, in order, for a query's projection.
	 */
	public static String[] toStringArray()
	{
		TaskColumn[] values = TaskColumn.values();
		String[] s = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			s[i] = values[i].name();
		}
		return s;
	}
}
