package com.evtator.provider;

/**
 * Columns of the provider's cursor of download progress (SoftControlDataProvider's progress rows), in the order the
 * rows are filled; adapters read them by ordinal or by name.
 */
public enum TaskProgressColumn
{
	URL,
	NAME,
	ICON,
	TASK_PROGRESS_CUR_DOWN_LEN,
	TASK_PROGRESS_REST_TIME,
	TASK_PROGRESS_FILE_SIZE,
	TASK_PROGRESS_SPEED,
	TASK_STATUS;

	/**
	 * The column names, in order, for a query's projection.
	 */
	public static String[] toStringArray()
	{
		TaskProgressColumn[] values = TaskProgressColumn.values();
		String[] s = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			s[i] = values[i].name();
		}
		return s;
	}
}
