package com.evtator.data.type;

/**
 * Resource types of the server and their type ids (the RESOURCE_TYPE_ID of the JSON), as
 * UriHelper.getDataTypeByResourceTypeId maps them: 1 game, 2 software, 5 online game.
 */
public enum ResourceType
{
	GAME( 1L ),
	SOFTWARE( 2L ),
	NETGAME( 5L );

	private final Long	id;

	ResourceType( Long id )
	{
		this.id = id;
	}

	public Long getId()
	{
		return id;
	}
}
