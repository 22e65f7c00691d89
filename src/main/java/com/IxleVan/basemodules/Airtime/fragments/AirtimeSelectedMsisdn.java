/*
 * Holds one process-wide MSISDN string in a static field that any caller can read, overwrite or
 * reset to empty; the class cannot be instantiated.
 */
package com.IxleVan.basemodules.Airtime.fragments;

public abstract class AirtimeSelectedMsisdn {

	private static String msisdnEntered ="";

	private AirtimeSelectedMsisdn(){

	}

	public static void clearEntry(){msisdnEntered="";}

	public static String getMsisdnEntered() {
		return msisdnEntered;
	}

	public static void setMsisdnEntered(String msisdnEntered) {
		AirtimeSelectedMsisdn.msisdnEntered = msisdnEntered;
	}

}
