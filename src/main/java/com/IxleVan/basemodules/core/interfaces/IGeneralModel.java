/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package com.IxleVan.basemodules.core.interfaces;

public interface IGeneralModel {
}
