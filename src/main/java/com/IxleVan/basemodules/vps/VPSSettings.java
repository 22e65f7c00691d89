/*
 * Holds four feature flags as bits of one int read from Prefs, behind a single shared instance.
 * Enable methods set a bit with OR, disable methods clear it with AND NOT, and queries shift the
 * bit down and test it. Each getInstance call reloads the value from Prefs, replacing any
 * in-memory changes made since.
 */
package com.IxleVan.basemodules.vps;

import android.content.Context;

import com.IxleVan.basemodules.utils.Prefs;

public class VPSSettings
{
	// Bit positions of the feature flags in the stored settings value
	private static final int POS_ELECTRICITY 	= 0;
	private static final int POS_QPAY			= 1;
	private static final int POS_BILL 			= 2;
	private static final int POS_FINE 			= 3;

	private volatile int settings;

	private static VPSSettings _self;

	private VPSSettings()
	{
	}

	public static VPSSettings getInstance(Context context)
	{
		if (_self == null)
		{
			_self = new VPSSettings();
		}
		_self.settings = new Prefs(context).getVPSSettings();
		return _self;
	}

	public void disableUtility()
	{
		// Clears bit 1, so settings 0b1111 becomes 0b1111 & ~0b0010 = 0b1101.
		settings = settings & ~(1 << POS_QPAY);
	}

	public void disableElectricity()
	{
		settings = settings & ~(1 << POS_ELECTRICITY);
	}

	public void disableBillPayment()
	{
		settings = settings & ~(1 << POS_BILL);
	}

	public void disableFinePayment()
	{
		settings = settings & ~(1 << POS_FINE);
	}

	public void enableElectricity()
	{
		settings = settings | 1 << POS_ELECTRICITY;
	}

	public void enableBillPayment()
	{
		settings = settings | 1 << POS_BILL;
	}

	public void enableUtility()
	{
		settings = settings | 1 << POS_QPAY;
	}

	public void enableFinePayment()
	{
		settings = settings | 1 << POS_FINE;
	}

	public boolean isUtilityEnabled()
	{
		return ((settings >> POS_QPAY) & 1) > 0;
	}

	public boolean isElectricityEnabled()
	{
		// Electricity is bit 0, so masking with 1 needs no shift.
		return (settings & 1) > 0;
	}

	public boolean isBillPaymentEnabled()
	{
		return ((settings >> POS_BILL) & 1) > 0;
	}

	public boolean isFinePayment()
	{
		return ((settings >> POS_FINE) & 1) > 0;

	}


}
