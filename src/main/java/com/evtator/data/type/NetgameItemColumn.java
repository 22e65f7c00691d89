/*
 * Names the columns of a netgame item record. The order differs from the game enum (DATA_TYPE is
 * ordinal 4 here and 2 there), and CHANNEL_ID takes the place of GAME_ID, so ordinals cannot be
 * shared between the two.
 */
package com.evtator.data.type;

public enum NetgameItemColumn
{
	_ID,
	ID,
	NAME,
	ICON,
	DATA_TYPE,
	EN_NAME,
	NG_ICON,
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
	VER_CODE, STARS, BAD_RATING_CNT, GOOD_RATING_CNT, CATEGORY_ID, RESOURCE_TYPE_NAME, CHANNEL_ID/*
																	 * 网游的频道
																	 */,
	DESCRIPTION, HOT_CNT, LANG, PUBLISH_DATE, SNAPSHOTS, IS_VALID;

	public static NetgameItemColumn convert( int ordinal )
	{
		return values()[ordinal];
	}
	
	/**
	 * 返回NetgameItemColumn各列名的小写形式
	 */
	public static String[] toStringArray (){
		NetgameItemColumn[] values = NetgameItemColumn.values();
		String s [] = new String[values.length];
		for (int i= 0;i<values.length;i++){
			// Index i holds the lower-cased name of ordinal i; for example, s[23] is "channel_id".
			s[i] = values[i].name().toLowerCase();
		}
		return s;
	}
	
}
