package com.evtator.data.type;

/**
 * JSON keys of a comment (JsonParser reads them by name()).
 */
public enum CommentColumn
{
	ID,
	TITLE,
	DATA_TYPE,
	COMMENT,
	STARS,
	PUBLISH_DATE,
	CREATED_BY,
	FLOOR,
	SOURCE,
	DEVICE;
}
