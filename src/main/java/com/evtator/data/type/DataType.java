/*
 * Enumerates top-level data categories, each holding a display description in the public desc
 * field.
 */
package com.evtator.data.type;

/**
 * 数据大类
 */
public enum DataType
{
	Dir( "列表" ),
	Game( "游戏" ),
	Software( "软件" ),
	Netgame( "网游" ),
	Comment( "评论" ),
	ServerMessage( "服务器消息" ),
	Extension( "推广" );

	public String	desc;

	DataType( String desc )
	{
		this.desc = desc;
	}


}
