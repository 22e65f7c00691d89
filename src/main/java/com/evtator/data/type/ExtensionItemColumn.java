package com.evtator.data.type;

/**
 * JSON keys of a promotion entry (JsonParser reads them by name()).
 */
public enum ExtensionItemColumn
{
	ID,
	DATA_TYPE,
	RESOURCE_TYPE_ID,
	NAME,
	SNAPSHOTS;
}
