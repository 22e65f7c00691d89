package com.IxleVan.basemodules.support.model;

/**
 * Answer of POST support/queries. The screen only needs to know that the query was accepted, so
 * no field of the body is read.
 */
public class CustomerSupportQueryResponse {
}
