package com.evtator.data.type;

/**
 * JSON keys of a list (directory) entry (JsonParser reads them by name()).
 */
public enum DataDirColumn
{
	ID,
	DATA_TYPE,
	NAME,
	ICON,
	DESC,
	PUBLISH_DATE,
	ITEM_CNT,
	TAGS;
}
