/*
 * Maps an integer key to a drawable resource id, with the table filled once in the constructor.
 * getDashboardDrawable returns the mapped id, or 0 when the key has no entry.
 */
package com.IxleVan.basemodules.dashboard.model;

import app.on.R;

import java.util.HashMap;
import java.util.Map;

public class GetDashboardIcons {
  /**
   * Keys run from 1 to 34, with gaps at 16, 20, 23 and 24.
   */
  private Map<Integer, Integer> icons = new HashMap<>();

  /**
   * This key has no entry in the map, so getDashboardDrawable(16) returns 0.
   */
  public static final int profileIconPosition = 16;

  public GetDashboardIcons() {
    icons.put(1, app.on.R.drawable.ic_dashboard_qpay);

    icons.put(2, R.drawable.ic_dashboard_my_vouchers);

    icons.put(3, R.drawable.ic_dashboard_mazdoc_claim);

    icons.put(4, R.drawable.ic_dashboard_wallet_help);

    icons.put(5, R.drawable.ic_dashboard_voucher);

    icons.put(6, R.drawable.ic_dashboard_wallet);

    icons.put(7, R.drawable.ic_dashboard_login_user_management);

    icons.put(8, R.drawable.ic_dashboard_wallet_extenda);

    icons.put(9, R.drawable.ic_dashboard_health);

    icons.put(10, R.drawable.ic_dashboard_cash_out);

    icons.put(11, R.drawable.ic_dashboard_bluetooth_headset);

    icons.put(12, R.drawable.ic_dashboard_gift_voucher);

    icons.put(13, R.drawable.ic_dashboard_user);
    icons.put(14, app.on.R.drawable.ic_dashboard_spruit);

    icons.put(15, app.on.R.drawable.ic_dashboard_app_update);

    icons.put(17, app.on.R.drawable.ic_dashboard_favorites);

    icons.put(18, R.drawable.ic_dashboard_qpro);

    icons.put(19, R.drawable.ic_dashboard_spruit_voucher);

    icons.put(21, R.drawable.ic_dashboard_usage);

    icons.put(22, R.drawable.ic_dashboard_engage);

    icons.put(25, R.drawable.ic_dashboard_age_verification);

    icons.put(26, R.drawable.ic_dashboard_debit_insurance);

    icons.put(27, R.drawable.ic_dashboard_yoco);

    icons.put(28, R.drawable.ic_dashboard_find_stores);

    icons.put(29, R.drawable.ic_dashboard_fraudious_submit);

    icons.put(30, R.drawable.ic_dashboard_ini);

    icons.put(31, R.drawable.ic_dashboard_membership_card);

    icons.put(32, R.drawable.ic_dashboard_legal_settle);

    icons.put(33, R.drawable.ic_dashboard_transaction_query);

    icons.put(34, R.drawable.ic_dashboard_vindi);
  }

  /**
   * For example, 5 yields the voucher drawable and 20 yields 0. A null argument also yields 0,
   * because no null key is ever put. Callers must treat 0 as no drawable.
   */
  public Integer getDashboardDrawable(Integer postion) {
    if (icons.containsKey(postion)) {
      return icons.get(postion);
    }
    return 0;
  }
}
