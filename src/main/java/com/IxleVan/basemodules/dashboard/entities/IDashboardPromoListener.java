/*
 * Outcome callbacks for the promotions fetch: one promo was found, or there was none.
 */
package com.IxleVan.basemodules.dashboard.entities;

public interface IDashboardPromoListener {

	void onNoPromotions();

	void onPromoReceived(PromoImage promo);
}
