/*
 * Kinds of cash point: cash in, cash out and ATM.
 */
package com.IxleVan.basemodules.wallet.Base;

public enum CashPointType {
	CashIn, CashOut, Atm
}
