/*
 * Statement download entry type with no fields or behaviour.
 */
package com.IxleVan.basemodules.statement.models;

public class StatementDownloadItem {
}
