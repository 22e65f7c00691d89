/*
 * Lists the states an item can show in the management screen, each paired with an English
 * description read through getDescription.
 */
package com.evtator.data.type;

/**
 * 在管理界面中item状态
 */
public enum ManagedItemStatus
{
	UNKNOWN( "Unknow" ),/* 未知 */
	UNDOWNLOADED("Undownloaded"),
	DOWNLOADING( "Downloading" ),
	PAUSED( "Paused" ),
	WAITING( "Waiting" ),/* 等待中 */
	RETRY( "Retry" ),
	CONNECTING( "Connecting" ),
	INITING( "Initing" ),
	DOWNLOADED( "Downloaded" ),
	UNINSTALLED( "Uninstalled" ),
	INSTALLING( "Installing" ),
	INSTALLED( "Installed" ),
	UPGRADABLE( "Upgradable" ),
	UNUPGRADABLE( "Unupgradable" ),
	DELETED( "Delete" ),
	CONCATED( "Concated" ),/* 正在拼接 */
	COMPLETED( "Completed" ), UPGRADING_DOWNLOADING( "Upgrading_downloading" ),/* 升级下载中 */
	UPGRADING_DOWNLOADED( "Upgrading_downloaded" );/* 升级已下载 */

	private ManagedItemStatus( String description )
	{
		this.description = description;
	}

	/**
	 * Descriptions do not always equal the constant name (DELETED gives "Delete"), so compare
	 * constants rather than this text.
	 */
	private String	description;

	public String getDescription()
	{
		return description;
	}
}
