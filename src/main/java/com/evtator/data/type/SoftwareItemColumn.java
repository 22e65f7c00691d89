/*
 * Names the 29 columns of a software item record, which has SF_ICON but no GAME_ID or GAME_ICON.
 * convert and toStringArray map between ordinals and lower-cased names.
 */
package com.evtator.data.type;

public enum SoftwareItemColumn
{
	_ID,
	ID,
	NAME,
	ICON,
	DATA_TYPE,
	EN_NAME,
	SF_ICON,
	COMMENTS,
	CHARGE_TYPE_NAME,
	FILE_SIZE,
	CATEGORY_NAME,
	RESOURCE_TYPE_ID,
	PKG_NAME,
	URLS,
	DOWN_URLS,
	PKG_ID,
	VER_NAME,
	VER_CODE,
	STARS,
	BAD_RATING_CNT,
	GOOD_RATING_CNT,
	CATEGORY_ID,
	RESOURCE_TYPE_NAME,
	DESCRIPTION,
	HOT_CNT,
	LANG,
	PUBLISH_DATE,
	SNAPSHOTS,
	IS_VALID;

	public static SoftwareItemColumn convert( int ordinal )
	{
		// Valid ordinals are 0 to 28; any other value throws ArrayIndexOutOfBoundsException.
		return values()[ordinal];
	}
	 /**
	 * 返回SoftwareItemColumn各列名的小写形式
	 */
	public static String[] toStringArray (){
		SoftwareItemColumn[] values = SoftwareItemColumn.values();
		String s [] = new String[values.length];
		for (int i= 0;i<values.length;i++){
			s[i] = values[i].name().toLowerCase();
		}
		return s;
	}
}
