/*
 * Callback with no arguments, fired when a donation option row is tapped.
 */
package com.IxleVan.basemodules.donation;

public interface DonationOptionInterface
{
   void onItemClicked();
}
