/*
 * Shared int data-type codes and string keys for passing values between screens and saving state;
 * classes use them by implementing this interface, as ActivityPageAdapter does, or by qualified
 * name.
 */
package com.evtator;

public interface Constants {
	
	int DATA_TYPE_ALL = 0;
	
	int DATA_TYPE_GAME = 1;
	
	int DATA_TYPE_SOFTWARE = 2;
	
	String KEY_DATA_TYPE_LISTENER = "KEY_DATA_TYPE_LISTENER";

	String PROTOCOL_IV = "PROTOCOL_IV";
	
	String PROTOCOL_PWD = "PROTOCOL_PWD";

	String KEY_PAGE_SELECT = "KEY_PAGE_SELECT";
	
	String NEW_INTENT_DOWNLOAD_PATH = "NEW_INTENT_DOWNLOAD_PATH";

	String NEW_INTENT_DOWNLOAD_NAME = "NEW_INTENT_DOWNLOAD_NAME";

	String NEW_INTENT_DOWNLOAD_KEY = "NEW_INTENT_DOWNLOAD_KEY";

	/**
	 * Unlike most keys here, KEY_PACKAGE, KEY_APPLICATION and KEY_DOWNLOAD hold strings that
	 * differ from their constant names, so code that reads these values by literal must use
	 * "PACKAGE", "APPLICATION" or "DOWNLOAD".
	 */
	String KEY_PACKAGE = "PACKAGE";
	
	String KEY_SAVE_DATA_CACHE = "KEY_SAVE_DATA_CACHE";
	
	String KEY_SAVE_LIST_VIEW_POS = "KEY_SAVE_LIST_VIEW_POS";
	
	String KEY_SAVE_PAGER_CURRENT_POS = "KEY_SAVE_PAGER_CURRENT_POS";
 
	String KEY_IS_RATING = "KEY_IS_RATING";

	String KEY_APPLICATION = "APPLICATION";

	String KEY_ITEM = "KEY_ITEM";

	String KEY_URL = "KEY_URL";
	
	String KEY_DOWNLOAD = "DOWNLOAD";

	String CURRENT_FRAMENT = "CURRENT_FRAMENT";

	String PHOTO_URLS = "PHOTO_URLS";

	String PHOTO_POSITION = "PHOTO_POSITION";

	String KEY_AUTO_LOAD_NEXT_PAGE = "KEY_AUTO_LOAD_NEXT_PAGE";
	
	String ZDS_KEY_DATA_TYPE = "ZDS_KEY_DATA_TYPE";
	
	String NEW_INTENT_FRAGMENT_NAME = "NEW_INTENT_FRAGMENT_NAME";

}
