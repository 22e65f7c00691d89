/*
 * Lists the list-sorting choices, each with a display description fixed at construction and read
 * through getDescription.
 */
package com.evtator.data.type;

/**
 * 排序方式, 每项带有用于显示的描述
 */
public enum SortType
{
	NAME_ASC( "名称逆序" ),
	DATE_DESC( "时间逆序" ),
	DATE_ASC( "时间正序" ),
	INSTALL_STATE( "安装状态" ),
	LOCATION( "存储位置" );

	private String	description;

	private SortType( String description )
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}
}
