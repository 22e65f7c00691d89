/*
 * Names the columns of a game item record. convert maps an ordinal back to a constant, and
 * toStringArray lower-cases every name, so an array index matches an ordinal.
 */
package com.evtator.data.type;

public enum GameItemColumn
{
	_ID,
	ID,
	DATA_TYPE,
	NAME,
	ICON,
	GAME_ID,
	EN_NAME,
	GAME_ICON,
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

	public static GameItemColumn convert( int ordinal )
	{
		// Any ordinal outside 0 to 29 throws ArrayIndexOutOfBoundsException.
		return values()[ordinal];
	}
	
	
	/**
	 * 返回GameItemColumn各列名的小写形式
	 */
	public static String[] toStringArray (){
		GameItemColumn[] values = GameItemColumn.values();
		String s [] = new String[values.length];
		for (int i= 0;i<values.length;i++){
			s[i] = values[i].name().toLowerCase();
		}
		return s;
	}
}
