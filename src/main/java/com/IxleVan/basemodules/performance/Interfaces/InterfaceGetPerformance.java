/*
 * Callback for a performance request: a result list on success, a code and message on failure, or
 * a bare Fail().
 */
package com.IxleVan.basemodules.performance.Interfaces;

import com.IxleVan.basemodules.performance.setget.GetAirtimeSetget;

import java.util.ArrayList;

public interface InterfaceGetPerformance {


    public void onperformanceSuccess(ArrayList<GetAirtimeSetget> arrBank);
    public void onperformanceFail(String code,String message);
	public void Fail();
}
