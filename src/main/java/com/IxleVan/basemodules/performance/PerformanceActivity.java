/*
 * Shows a seller's performance figures for the current month, the previous month and the month
 * before that. On creation it binds the layout's views, then fetches the records in the background
 * if the device is online. A successful fetch stores the list and draws the current-month view.
 * The date button opens a slider running from two months ago to today, and the chosen month
 * decides which period rows are shown and filled. Every read uses only the first record, and the
 * listener reaches private fields through static accessors that take the activity instance.
 */
package com.IxleVan.basemodules.performance;

import logging.AppLogger;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.basemodules.BaseActivity;
import com.IxleVan.basemodules.ChangeYourPinActivity;
import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.performance.Async.AsyncTaskForGetAllPerformane;
import com.IxleVan.basemodules.performance.Datepicker.AlternativeDateSlider;
import com.IxleVan.basemodules.performance.Datepicker.DateSlider;
import com.IxleVan.basemodules.performance.Interfaces.InterfaceGetPerformance;
import com.IxleVan.basemodules.performance.setget.GetAirtimeSetget;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.utils.onDialogDismiss;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Runs inside a parent activity: connectivity checks, layout inflation, the custom dialog, the
 * fetch task and the date slider all use getParent() as their context. It is its own click
 * listener, and it also receives the logout dialog's dismissal through onDialogDismiss.
 */
public class PerformanceActivity extends BaseActivity implements View.OnClickListener, onDialogDismiss {




    /**
     * Built once in initialize with the custom dialog style and no title bar, then handed to
     * mIxleVanDialogs each time logout is tapped, so the same Dialog instance is reused for every
     * logout prompt.
     */
    private Dialog customDialog = null;
    private IxleVanDialogs mIxleVanDialogs;
    private TextView textView_changepin, textView_logout;
    private Button btn_home, btn_settings, btn_news;
    private LinearLayout ll_settings, ll_home;
    private TextView txtHeader_layout_top_header_wallet;
    /**
     * Value and header TextViews for each reporting period: the current month, last month and two
     * months back, plus the bonus, the dealer stock and FC figures, and the qagent totals.
     * setAllViewsVisibility shows or hides the period groups, while the value texts always come
     * from the first performance record.
     */
    private TextView txt_bonus_profit, txt_current_month_rica, txt_cur_month_call_or_connection, txt_last_month_rica, txt_last_month_call, txt_last_month_commisionable,
            txt_last_month_commisionable_rand, txt_last_two_month_rica, txt_last_two_month_rica_call, txt_last_two_month_rica_commisionable,
            txt_last_two_month_rica_commisionable_rand, txt_bonus_profit_header, txt_current_month_rica_header, txt_cur_month_call_or_connection_header,
            txt_last_month_rica_header, txt_last_month_call_header, txt_last_month_commisionable_header, txt_last_month_commisionable_rand_header,
            txt_last_two_month_rica_header, txt_last_two_month_rica_call_header, txt_last_two_month_rica_commisionable_header,
            txt_last_two_month_rica_commisionable_rand_header,
            txt_stockHM,       //  your fiels  in dealer
            txt_FCHM,          //  your fiels  in dealer
            txt_stockVC,       //  your fiels  in dealer
            txt_FCVC,          //  your fiels  in dealer
            txt_stockMTN,      //  your fiels  in dealer
            txt_FCMTN,         //  your fiels  in dealer
            txt_stockCC,       //  your fiels  in dealer
            txt_FCCC,          //  your fiels  in dealer
            txt_qagentTotalCommision,
            txt_qagentTotalAirtime;

    /**
     * Plain views shown and hidden together with the period rows. vw_1 follows the bonus row and
     * vw_2 stays visible in every mode. vw_3 to vw_6 appear with the last-month rows, and the rest
     * appear only in the two-month view.
     */
    private View vw_1, vw_2, vw_3,vw_4,vw_5,vw_6,vw_7,vw_8,vw_9,vw_10,vw_11;
    /**
     * Dealer sections. rl_dealer_one is made visible only when the record's dealer flag is "1",
     * and rl_dealer_zero ends up visible after every current-month redraw.
     */
    private LinearLayout rl_dealer_zero,rl_dealer_one;

    
    // Date
    Button btn_Date;
    /**
     * Records from the most recent successful fetch, or null until onperformanceSuccess runs. Only
     * element 0 is ever read, so every reader needs a non-empty list: get(0) on an empty list
     * throws IndexOutOfBoundsException.
     */
    private ArrayList<GetAirtimeSetget> arrListPerformanceData;



    // Takes Date Dailog
    private DateSlider.OnDateSetListener mDateSetListener = new DateSlider.OnDateSetListener() {

        // Runs when the user picks a month in the slider. It works out how many months before the
        // current month the pick lies, then shows and fills the matching rows from the stored
        // record. Only the MONTH field of selectedDate is read, never its year, so the offset is
        // worked out from month numbers alone.
        @Override
        public void onDateSet(DateSlider view,
                              Calendar selectedDate) {
            // Returns before touching any view if no fetch has succeeded yet, because every branch
            // below reads element 0 of the stored list.
            if (getArrListPerformanceData(PerformanceActivity.this) == null) {
                return;
            }
            // update the dateText view with the corresponding date

            if (FlieldsValidationHelper.isOnline(getParent())) {
                // The %tB conversion writes the full month name of selectedDate in the default
                // locale. The leading and trailing spaces become part of the button text.
                btn_Date.setText(String.format(" %tB ", selectedDate));
                // Calendar months are 0-based. A picked month later than the current one can only
                // belong to the previous year, so 12 is added to the current month to keep the
                // difference positive. In January (0), picking December (11) gives 12 - 11 = 1. In
                // March (2), picking January (0) gives 2 - 0 = 2. Picking the current month gives
                // 0.
                int selectedMonth;
                int currentMonth;
                if (Calendar.getInstance().get(Calendar.MONTH) <= selectedDate.get(Calendar.MONTH)) {
                    if (Calendar.getInstance().get(Calendar.MONTH) != selectedDate.get(Calendar.MONTH)) {
                        currentMonth = (Calendar.getInstance().get(Calendar.MONTH))+12;
                        selectedMonth = selectedDate.get(Calendar.MONTH);
                    } else {
                        currentMonth = Calendar.getInstance().get(Calendar.MONTH);
                        selectedMonth = selectedDate.get(Calendar.MONTH);
                    }
                } else {
                    currentMonth = Calendar.getInstance().get(Calendar.MONTH);
                    selectedMonth = selectedDate.get(Calendar.MONTH);
                }


                // A difference of 0 selects the current-month view and 1 the last-month view. Any
                // other value, for example 2, falls through to the two-month view.
                int flagSelectedMonth = currentMonth - selectedMonth;

                // Each header joins a string resource label with the picked month's name.
                // getMonthName takes the 0-based month index as text, so index 0 becomes "0" and
                // then "January".
                String str_last_month_commisionable_header = getResources().getString(R.string.last_month_commison)
                        + " " + getMonthName(PerformanceActivity.this, String.valueOf(selectedDate.get(Calendar.MONTH)));

                String str_last_month_commisionable_rand_header = getResources().getString(R.string.last_month_commison_rand)
                        + " " + getMonthName(PerformanceActivity.this, String.valueOf(selectedDate.get(Calendar.MONTH)));

                // The current month needs no field-by-field work here, because refreshCurrentMonth
                // redraws the default view from the stored record.
                if (flagSelectedMonth == 0) {
                    refreshCurrentMonth(PerformanceActivity.this);


                } else if (flagSelectedMonth == 1) {
                    // Must run before the field updates below. It resets visibility and hides the
                    // bonus row, which the bonus block then shows again only when there is a value
                    // to display.
                    applyViewsVisibility(PerformanceActivity.this, "last_month");

                    // Every field follows the same rule. A Java null leaves the TextView as it
                    // was, the literal text "null" in any letter case clears it, and any other
                    // value is shown exactly as received.
                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthRica() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthRica().equalsIgnoreCase("null")) {
                            getTxtLastMonthRica(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthRica());

                        } else {
                            getTxtLastMonthRica(PerformanceActivity.this).setText("");

                        }
                    }
                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthFirstCalls() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthFirstCalls().equalsIgnoreCase("null")) {
                            getTxtLastMonthCall(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthFirstCalls());
                        } else {
                            getTxtLastMonthCall(PerformanceActivity.this).setText("");
                        }
                    }


                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthCommisionable() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthCommisionable().equalsIgnoreCase("null")) {
                            getTxtLastMonthCommisionable(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthCommisionable());
                        } else {
                            getTxtLastMonthCommisionable(PerformanceActivity.this).setText("");
                        }
                    }
                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthCommisionableRand() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthCommisionableRand().equalsIgnoreCase("null")) {
                            getTxtLastMonthCommisionableRand(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthCommisionableRand());

                        } else {
                            getTxtLastMonthCommisionableRand(PerformanceActivity.this).setText("");

                        }
                    }

                    // The bonus row, its header and vw_1 become visible only when the value is
                    // neither "null" nor "0". Only the exact text "0" counts as zero, so "0.00"
                    // would still be shown. A Java null leaves the hidden state that
                    // applyViewsVisibility set.
                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getBonusProfit() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getBonusProfit().equalsIgnoreCase("null")) {
                            if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getBonusProfit().equalsIgnoreCase("0")) {
                                getTxtBonusProfit(PerformanceActivity.this).setVisibility(View.VISIBLE);
                                getTxtBonusProfitHeader(PerformanceActivity.this).setVisibility(View.VISIBLE);
                                getVw1(PerformanceActivity.this).setVisibility(View.VISIBLE);
                                getTxtBonusProfit(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getBonusProfit());

                            } else {
                                getTxtBonusProfit(PerformanceActivity.this).setVisibility(View.GONE);
                                getTxtBonusProfitHeader(PerformanceActivity.this).setVisibility(View.GONE);
                                getVw1(PerformanceActivity.this).setVisibility(View.GONE);
                            }

                        } else {
                            getTxtBonusProfit(PerformanceActivity.this).setVisibility(View.GONE);
                            getTxtBonusProfitHeader(PerformanceActivity.this).setVisibility(View.GONE);
                            getVw1(PerformanceActivity.this).setVisibility(View.GONE);
                        }
                    }

                    // In this branch the picked month is the previous month, so the last-month
                    // headers carry its name, for example "January" when the current month is
                    // February.
                    getTxtLastMonthCommisionableHeader(PerformanceActivity.this).setText(str_last_month_commisionable_header);
                    getTxtLastMonthCommisionableRandHeader(PerformanceActivity.this).setText(str_last_month_commisionable_rand_header);

                } else {
                    // Two-month mode shows both the last-month rows and the two-months-back rows,
                    // so both groups are filled below from the same first record.
                    applyViewsVisibility(PerformanceActivity.this, "last_two_month");

                    // Fills the two-months-back values using the same null and "null" handling as
                    // the last-month fields.
                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getTwoMonthRica() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getTwoMonthRica().equalsIgnoreCase("null")) {
                            getTxtLastTwoMonthRica(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getTwoMonthRica());
                        } else {
                            getTxtLastTwoMonthRica(PerformanceActivity.this).setText("");

                        }
                    }
                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getTwoMonthFirstCalls() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getTwoMonthFirstCalls().equalsIgnoreCase("null")) {
                            getTxtLastTwoMonthRicaCall(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getTwoMonthFirstCalls());
                        } else {
                            getTxtLastTwoMonthRicaCall(PerformanceActivity.this).setText("");

                        }
                    }

                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getTwoMonthCommisionable() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getTwoMonthCommisionable().equalsIgnoreCase("null")) {
                            getTxtLastTwoMonthRicaCommisionable(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getTwoMonthCommisionable());
                        } else {
                            getTxtLastTwoMonthRicaCommisionable(PerformanceActivity.this).setText("");


                        }
                    }
                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getTwoMonthCommisionableRand() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getTwoMonthCommisionableRand().equalsIgnoreCase("null")) {
                            getTxtLastTwoMonthRicaCommisionableRand(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getTwoMonthCommisionableRand());

                        } else {
                            getTxtLastTwoMonthRicaCommisionableRand(PerformanceActivity.this).setText("");


                        }
                    }
                    // Same bonus rule as in the last-month branch. It must come after
                    // applyViewsVisibility, which made vw_1 visible in this mode, so that a
                    // missing or zero bonus hides vw_1 again.
                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getBonusProfit() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getBonusProfit().equalsIgnoreCase("null")) {


                            if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getBonusProfit().equalsIgnoreCase("0")) {
                                getTxtBonusProfit(PerformanceActivity.this).setVisibility(View.VISIBLE);
                                getTxtBonusProfitHeader(PerformanceActivity.this).setVisibility(View.VISIBLE);
                                getVw1(PerformanceActivity.this).setVisibility(View.VISIBLE);
                                getTxtBonusProfit(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getBonusProfit());

                            } else {
                                getTxtBonusProfit(PerformanceActivity.this).setVisibility(View.GONE);
                                getTxtBonusProfitHeader(PerformanceActivity.this).setVisibility(View.GONE);
                                getVw1(PerformanceActivity.this).setVisibility(View.GONE);


                            }
                        } else {
                            getTxtBonusProfit(PerformanceActivity.this).setVisibility(View.GONE);
                            getTxtBonusProfitHeader(PerformanceActivity.this).setVisibility(View.GONE);
                            getVw1(PerformanceActivity.this).setVisibility(View.GONE);

                        }
                    }


                    // The two-months-back headers are named after the picked month itself. Both
                    // header strings were built before the branch, from selectedDate's month
                    // index.
                    getTxtLastTwoMonthRicaCommisionableHeader(PerformanceActivity.this).setText(str_last_month_commisionable_header);
                    getTxtLastTwoMonthRicaCommisionableRandHeader(PerformanceActivity.this).setText(str_last_month_commisionable_rand_header);


                    // The last-month rows are visible in this mode too, so they receive the
                    // record's last-month values here, exactly as in the one-month branch.
                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthRica() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthRica().equalsIgnoreCase("null")) {
                            getTxtLastMonthRica(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthRica());

                        } else {
                            getTxtLastMonthRica(PerformanceActivity.this).setText("");

                        }
                    }
                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthFirstCalls() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthFirstCalls().equalsIgnoreCase("null")) {
                            getTxtLastMonthCall(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthFirstCalls());
                        } else {
                            getTxtLastMonthCall(PerformanceActivity.this).setText("");
                        }
                    }


                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthCommisionable() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthCommisionable().equalsIgnoreCase("null")) {
                            getTxtLastMonthCommisionable(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthCommisionable());
                        } else {
                            getTxtLastMonthCommisionable(PerformanceActivity.this).setText("");
                        }
                    }
                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthCommisionableRand() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthCommisionableRand().equalsIgnoreCase("null")) {
                            getTxtLastMonthCommisionableRand(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getLastMonthCommisionableRand());

                        } else {
                            getTxtLastMonthCommisionableRand(PerformanceActivity.this).setText("");

                        }
                    }

                    if (getArrListPerformanceData(PerformanceActivity.this).get(0).getBonusProfit() != null) {
                        if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getBonusProfit().equalsIgnoreCase("null")) {
                            if (!getArrListPerformanceData(PerformanceActivity.this).get(0).getBonusProfit().equalsIgnoreCase("0")) {
                                getTxtBonusProfit(PerformanceActivity.this).setVisibility(View.VISIBLE);
                                getTxtBonusProfitHeader(PerformanceActivity.this).setVisibility(View.VISIBLE);
                                getVw1(PerformanceActivity.this).setVisibility(View.VISIBLE);
                                getTxtBonusProfit(PerformanceActivity.this).setText(getArrListPerformanceData(PerformanceActivity.this).get(0).getBonusProfit());

                            } else {
                                getTxtBonusProfit(PerformanceActivity.this).setVisibility(View.GONE);
                                getTxtBonusProfitHeader(PerformanceActivity.this).setVisibility(View.GONE);
                                getVw1(PerformanceActivity.this).setVisibility(View.GONE);

                            }
                        } else {
                            getTxtBonusProfit(PerformanceActivity.this).setVisibility(View.GONE);
                            getTxtBonusProfitHeader(PerformanceActivity.this).setVisibility(View.GONE);
                            getVw1(PerformanceActivity.this).setVisibility(View.GONE);
                        }
                    }
                    // In this mode the last-month headers name the month after the picked one, so
                    // they are rebuilt instead of reusing the picked month's name. getString can
                    // throw Resources.NotFoundException. That exception is caught and printed, so
                    // the values already written stay on screen and only the headers keep their
                    // previous text.
                    try {
                        String commisionableHeader ;
                        String commisionableRandHeader ;

                        if (Calendar.getInstance().get(Calendar.MONTH) <= selectedDate.get(Calendar.MONTH)) {
                            if (Calendar.getInstance().get(Calendar.MONTH) != selectedDate.get(Calendar.MONTH)) {

                                // Here the picked month is later than the current month, meaning
                                // it lies in the previous year. Adding 1 and taking the result
                                // modulo 12 wraps past December. Picking December (11) in February
                                // gives (11 + 1) % 12 = 0, so the headers read "January".
                                int first = 0;
                                int last = selectedDate.get(Calendar.MONTH);
                                first = last +1;
                                int second=12;
                                int result=first%second;
                                commisionableHeader = getResources().getString(R.string.last_month_commison)
                                        + " " + getMonthName(PerformanceActivity.this, String.valueOf(result));
                                commisionableRandHeader = getResources().getString(R.string.last_month_commison_rand)
                                        + " " + getMonthName(PerformanceActivity.this, String.valueOf(result));
                            } else {
                                commisionableHeader = getResources().getString(R.string.last_month_commison)
                                        + " " + getMonthName(PerformanceActivity.this, String.valueOf(selectedDate.get(Calendar.MONTH)+1));
                                commisionableRandHeader = getResources().getString(R.string.last_month_commison_rand)
                                        + " " + getMonthName(PerformanceActivity.this, String.valueOf(selectedDate.get(Calendar.MONTH)+1));

                            }
                        } else {
                            // Here the picked month is earlier in the same year, so adding 1
                            // always gives a valid index. Picking January (0) in March gives "1",
                            // and the headers read "February".
                            commisionableHeader = getResources().getString(R.string.last_month_commison)
                                    + " " + getMonthName(PerformanceActivity.this, String.valueOf(selectedDate.get(Calendar.MONTH)+1));
                            commisionableRandHeader = getResources().getString(R.string.last_month_commison_rand)
                                    + " " + getMonthName(PerformanceActivity.this, String.valueOf(selectedDate.get(Calendar.MONTH)+1));
                        }



                        getTxtLastMonthCommisionableHeader(PerformanceActivity.this).setText(commisionableHeader);
                        getTxtLastMonthCommisionableRandHeader(PerformanceActivity.this).setText(commisionableRandHeader);
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }


                }

            }

        }

    };

    /**
     * Static bridge that both the date listener and the fetch callback use to redraw the
     * current-month view. It needs the stored list to be set and non-empty, because
     * setCurrentMonthData reads element 0 without any null check.
     */
    public static  void refreshCurrentMonth(PerformanceActivity performanceActivity) {
        performanceActivity.setCurrentMonthData();
    }

    /**
     * Starts the background fetch only when the parent context reports a connection. Otherwise it
     * shows a no-connection toast and leaves the list null, so date selections are ignored until a
     * fetch succeeds.
     */
    private void getAllPerformance() {
        if (FlieldsValidationHelper.isOnline(getParent())) {
            AsyncTaskForGetAllPerformane mAsyncTaskForGetAllPerformane = new AsyncTaskForGetAllPerformane(getParent(), new InterfaceGetPerformance() {

                @Override
                public void onperformanceSuccess(
                        ArrayList<GetAirtimeSetget> arrListPerformanceData) {

                    // Stores the list before redrawing, because refreshCurrentMonth reads it back
                    // through setCurrentMonthData. Reversing these two calls would make the redraw
                    // read a null list.
                    setArrListPerformanceData(PerformanceActivity.this, arrListPerformanceData);


                    refreshCurrentMonth(PerformanceActivity.this);


                }

                // A non-empty status is passed, together with its message, to the validation
                // helper's error display. A null or empty status instead checks the shared
                // connection-refused flag. That flag is cleared after its timeout toast, so one
                // refusal produces one message.
                @Override
                public void onperformanceFail(String retailerStatus, String retailerMessage) {
                    if (retailerStatus != null
                            && !retailerStatus.equalsIgnoreCase("")) {

                        FlieldsValidationHelper mflieldsHelper = new FlieldsValidationHelper(
                                getParent());

                        mflieldsHelper.ShowValidatedError(retailerStatus,
                                retailerMessage);
                    } else {
                        if (AppData.httpConnectionRefused) {
                            AppData.httpConnectionRefused = false;
                            AppData.showToast(getResources().getString(
                                    R.string.server_time_out), PerformanceActivity.this);
                        }
                    }
                }

                // This callback does nothing, so that failure outcome leaves the screen exactly as
                // it was.
                @Override
                public void Fail() {

                }
            });

            // Results come back only through the three callbacks above. This method itself returns
            // right after starting the task.
            mAsyncTaskForGetAllPerformane.execute();
        } else {

            AppData.showToast(getResources().getString(
                    R.string.no_internet_connection), PerformanceActivity.this);
        }
    }

    /**
     * Maps a 0-based month index, given as text, to an English month name, matching Calendar.MONTH
     * numbering. Any other text, including "12" or "-1", returns an empty string. The argument
     * must not be null, because it is dereferenced straight away.
     */
    private String getSelectedMonth(String selectedMontName) {
        if (selectedMontName.equalsIgnoreCase("0")) {
            return "January";
        } else if (selectedMontName.equalsIgnoreCase("1")) {
            return "February";
        } else if (selectedMontName.equalsIgnoreCase("2")) {
            return "March";
        } else if (selectedMontName.equalsIgnoreCase("3")) {
            return "April";
        } else if (selectedMontName.equalsIgnoreCase("4")) {
            return "May";
        } else if (selectedMontName.equalsIgnoreCase("5")) {
            return "June";
        } else if (selectedMontName.equalsIgnoreCase("6")) {
            return "July";
        } else if (selectedMontName.equalsIgnoreCase("7")) {
            return "August";
        } else if (selectedMontName.equalsIgnoreCase("8")) {
            return "September";
        } else if (selectedMontName.equalsIgnoreCase("9")) {
            return "October";
        } else if (selectedMontName.equalsIgnoreCase("10")) {
            return "November";
        } else if (selectedMontName.equalsIgnoreCase("11")) {
            return "December";
        }
        return "";
    }

    /**
     * The static accessors in this class give the anonymous date listener access to private state
     * through an explicit activity reference. Each accessor returns the field as it is, and the
     * view fields stay null until initialize has run.
     */
    public static ArrayList<GetAirtimeSetget> getArrListPerformanceData(PerformanceActivity performanceActivity) {
        return performanceActivity.arrListPerformanceData;
    }

    public static TextView getTxtBonusProfit(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_bonus_profit;
    }

    /**
     * Looks up every view from the inflated layout and registers this activity as the listener for
     * the settings, change-PIN, logout, news, home and date controls. It must run after
     * setContentView and before any fetch result arrives, because the callbacks write into these
     * fields.
     */
    private void initialize() {

        btn_settings = (Button) findViewById(R.id.btn_settings);
        btn_settings.setOnClickListener(this);

        textView_changepin = (TextView) findViewById(R.id.textView_changepin);
        textView_changepin.setOnClickListener(this);

        textView_logout = (TextView) findViewById(R.id.textView_logout);
        textView_logout.setOnClickListener(this);

        ll_settings = (LinearLayout) findViewById(R.id.ll_settings);

        // The dialog takes the parent activity as its context, matching how the layout is inflated
        // in onCreate.
        customDialog = new Dialog(getParent(), R.style.ixlevan_Custom_Dialog);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mIxleVanDialogs = new IxleVanDialogs();

        txt_bonus_profit = (TextView) findViewById(R.id.txt_bonus_profit);
        txt_current_month_rica = (TextView) findViewById(R.id.txt_current_month_rica);
        txt_cur_month_call_or_connection = (TextView) findViewById(R.id.txt_cur_month_call_or_connection);
        txt_last_month_rica = (TextView) findViewById(R.id.txt_last_month_rica);
        txt_last_month_call = (TextView) findViewById(R.id.txt_last_month_call);
        txt_last_month_commisionable = (TextView) findViewById(R.id.txt_last_month_commisionable);
        txt_last_month_commisionable_rand = (TextView) findViewById(R.id.txt_last_month_commisionable_rand);
        txt_last_two_month_rica = (TextView) findViewById(R.id.txt_last_two_month_rica);
        txt_last_two_month_rica_call = (TextView) findViewById(R.id.txt_last_two_month_rica_call);
        txt_last_two_month_rica_commisionable = (TextView) findViewById(R.id.txt_last_two_month_rica_commisionable);
        txt_last_two_month_rica_commisionable_rand = (TextView) findViewById(R.id.txt_last_two_month_rica_commisionable_rand);

        txt_bonus_profit_header = (TextView) findViewById(R.id.txt_bonus_profit_header);
        txt_current_month_rica_header = (TextView) findViewById(R.id.txt_current_month_rica_header);
        txt_cur_month_call_or_connection_header = (TextView) findViewById(R.id.txt_cur_month_call_or_connection_header);
        txt_last_month_rica_header = (TextView) findViewById(R.id.txt_last_month_rica_header);
        txt_last_month_call_header = (TextView) findViewById(R.id.txt_last_month_call_header);
        txt_last_month_commisionable_header = (TextView) findViewById(R.id.txt_last_month_commisionable_header);
        txt_last_month_commisionable_rand_header = (TextView) findViewById(R.id.txt_last_month_commisionable_rand_header);
        txt_last_two_month_rica_header = (TextView) findViewById(R.id.txt_last_two_month_rica_header);
        txt_last_two_month_rica_call_header = (TextView) findViewById(R.id.txt_last_two_month_rica_call_header);
        txt_last_two_month_rica_commisionable_header = (TextView) findViewById(R.id.txt_last_two_month_rica_commisionable_header);
        txt_last_two_month_rica_commisionable_rand_header = (TextView) findViewById(R.id.txt_last_two_month_rica_commisionable_rand_header);


        txt_stockHM = (TextView) findViewById(R.id.txt_stockHM);        //  your fiels  in dealer
        txt_FCHM = (TextView) findViewById(R.id.txt_FCHM);             //  your fiels  in dealer
        txt_stockVC = (TextView) findViewById(R.id.txt_stockVC);        //  your fiels  in dealer
        txt_FCVC = (TextView) findViewById(R.id.txt_FCVC);             //  your fiels  in dealer
        txt_stockMTN = (TextView) findViewById(R.id.txt_stockMTN);      //  your fiels  in dealer
        txt_FCMTN = (TextView) findViewById(R.id.txt_FCMTN);           //  your fiels  in dealer
        txt_stockCC = (TextView) findViewById(R.id.txt_stockCC);       //  your fiels  in dealer
        txt_FCCC = (TextView) findViewById(R.id.txt_FCCC);            //  your fiels  in dealer

        rl_dealer_zero = (LinearLayout) findViewById(R.id.rl_dealer_zero);
        rl_dealer_one = (LinearLayout) findViewById(R.id.rl_dealer_one);
        txt_qagentTotalCommision = (TextView) findViewById(R.id.txt_qagentTotalCommision);
        txt_qagentTotalAirtime = (TextView) findViewById(R.id.txt_qagentTotalAirtime);

        vw_1 = findViewById(R.id.vw_1);
        vw_2 = findViewById(R.id.vw_2);
        vw_3 = findViewById(R.id.vw_3);
        vw_4 = findViewById(R.id.vw_4);
        vw_5 = findViewById(R.id.vw_5);
        vw_6 = findViewById(R.id.vw_6);
        vw_7 = findViewById(R.id.vw_7);
        vw_8 = findViewById(R.id.vw_8);
        vw_9 = findViewById(R.id.vw_9);
        vw_10 = findViewById(R.id.vw_10);
        vw_11 = findViewById(R.id.vw_10);



        btn_news = (Button) findViewById(R.id.btn_news);
        btn_news.setOnClickListener(this);

        btn_home = (Button) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(this);

        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        ll_home.setOnClickListener(this);

        txtHeader_layout_top_header_wallet = (TextView) findViewById(R.id.txtHeader_layout_top_header_wallet);
        // Gives the shared top header bar this screen's title from the performance string
        // resource.
        txtHeader_layout_top_header_wallet.setText(getResources().getString(R.string.performance));

        // Tapping the date button reaches onClick, which builds the month slider through
        // createDialog(1) and shows it when the result is not null.
        btn_Date = (Button) findViewById(R.id.btn_Date);
        btn_Date.setOnClickListener(this);
    }

    public static TextView getTxtBonusProfitHeader(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_bonus_profit_header;
    }

    public static TextView getTxtLastMonthCall(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_last_month_call;
    }

    public static TextView getTxtLastMonthCommisionable(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_last_month_commisionable;
    }

    public static TextView getTxtLastMonthCommisionableHeader(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_last_month_commisionable_header;
    }

    public static TextView getTxtLastMonthCommisionableRand(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_last_month_commisionable_rand;
    }

    public static TextView getTxtLastMonthCommisionableRandHeader(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_last_month_commisionable_rand_header;
    }

    public static TextView getTxtLastMonthRica(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_last_month_rica;
    }

    public static TextView getTxtLastTwoMonthRica(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_last_two_month_rica;
    }

    public static TextView getTxtLastTwoMonthRicaCall(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_last_two_month_rica_call;
    }

    public static TextView getTxtLastTwoMonthRicaCommisionable(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_last_two_month_rica_commisionable;
    }

    /**
     * First resets to a baseline in which only the current-month rows and vw_2 are visible.
     * "last_month" then adds the last-month rows with vw_3 to vw_6. "last_two_month" adds both
     * previous-period groups and every vw_ view. Any other argument, such as "current", keeps the
     * baseline. The bonus row is always left hidden, so callers must decide afterwards whether to
     * show it.
     */
    private void setAllViewsVisibility(String currentOrPrevious) {

        txt_bonus_profit.setVisibility(View.GONE);

        txt_current_month_rica.setVisibility(View.VISIBLE);
        txt_cur_month_call_or_connection.setVisibility(View.VISIBLE);

        txt_bonus_profit_header.setVisibility(View.GONE);

        txt_current_month_rica_header.setVisibility(View.VISIBLE);
        txt_cur_month_call_or_connection_header.setVisibility(View.VISIBLE);

        txt_last_month_rica.setVisibility(View.GONE);
        txt_last_month_call.setVisibility(View.GONE);
        txt_last_month_commisionable.setVisibility(View.GONE);
        txt_last_month_commisionable_rand.setVisibility(View.GONE);
        txt_last_month_rica_header.setVisibility(View.GONE);
        txt_last_month_call_header.setVisibility(View.GONE);
        txt_last_month_commisionable_header.setVisibility(View.GONE);
        txt_last_month_commisionable_rand_header.setVisibility(View.GONE);
        txt_last_two_month_rica.setVisibility(View.GONE);
        txt_last_two_month_rica_call.setVisibility(View.GONE);
        txt_last_two_month_rica_commisionable.setVisibility(View.GONE);
        txt_last_two_month_rica_commisionable_rand.setVisibility(View.GONE);
        txt_last_two_month_rica_header.setVisibility(View.GONE);
        txt_last_two_month_rica_call_header.setVisibility(View.GONE);
        txt_last_two_month_rica_commisionable_header.setVisibility(View.GONE);
        txt_last_two_month_rica_commisionable_rand_header.setVisibility(View.GONE);
        vw_1.setVisibility(View.GONE);
        vw_2.setVisibility(View.VISIBLE);
        vw_3.setVisibility(View.GONE);
        vw_4.setVisibility(View.GONE);
        vw_5.setVisibility(View.GONE);
        vw_6.setVisibility(View.GONE);
        vw_7.setVisibility(View.GONE);
        vw_8.setVisibility(View.GONE);
        vw_9.setVisibility(View.GONE);
        vw_10.setVisibility(View.GONE);
        vw_11.setVisibility(View.GONE);


        // The mode string is compared without regard to letter case. The two previous-period
        // groups are set explicitly again here even though the baseline already hid them.
        if (currentOrPrevious.equalsIgnoreCase("last_month")) {
            txt_last_month_rica.setVisibility(View.VISIBLE);
            txt_last_month_call.setVisibility(View.VISIBLE);
            txt_last_month_commisionable.setVisibility(View.VISIBLE);
            txt_last_month_commisionable_rand.setVisibility(View.VISIBLE);
            txt_last_month_rica_header.setVisibility(View.VISIBLE);
            txt_last_month_call_header.setVisibility(View.VISIBLE);
            txt_last_month_commisionable_header.setVisibility(View.VISIBLE);
            txt_last_month_commisionable_rand_header.setVisibility(View.VISIBLE);


            txt_last_two_month_rica.setVisibility(View.GONE);
            txt_last_two_month_rica_call.setVisibility(View.GONE);
            txt_last_two_month_rica_commisionable.setVisibility(View.GONE);
            txt_last_two_month_rica_commisionable_rand.setVisibility(View.GONE);
            txt_last_two_month_rica_header.setVisibility(View.GONE);
            txt_last_two_month_rica_call_header.setVisibility(View.GONE);
            txt_last_two_month_rica_commisionable_header.setVisibility(View.GONE);
            txt_last_two_month_rica_commisionable_rand_header.setVisibility(View.GONE);

            vw_3.setVisibility(View.VISIBLE);
            vw_4.setVisibility(View.VISIBLE);
            vw_5.setVisibility(View.VISIBLE);
            vw_6.setVisibility(View.VISIBLE);
            vw_7.setVisibility(View.GONE);
            vw_8.setVisibility(View.GONE);
            vw_9.setVisibility(View.GONE);
            vw_10.setVisibility(View.GONE);
            vw_11.setVisibility(View.GONE);



        } else if (currentOrPrevious.equalsIgnoreCase("last_two_month")) {
            txt_last_month_rica.setVisibility(View.VISIBLE);
            txt_last_month_call.setVisibility(View.VISIBLE);
            txt_last_month_commisionable.setVisibility(View.VISIBLE);
            txt_last_month_commisionable_rand.setVisibility(View.VISIBLE);
            txt_last_month_rica_header.setVisibility(View.VISIBLE);
            txt_last_month_call_header.setVisibility(View.VISIBLE);
            txt_last_month_commisionable_header.setVisibility(View.VISIBLE);
            txt_last_month_commisionable_rand_header.setVisibility(View.VISIBLE);


            txt_last_two_month_rica.setVisibility(View.VISIBLE);
            txt_last_two_month_rica_call.setVisibility(View.VISIBLE);
            txt_last_two_month_rica_commisionable.setVisibility(View.VISIBLE);
            txt_last_two_month_rica_commisionable_rand.setVisibility(View.VISIBLE);
            txt_last_two_month_rica_header.setVisibility(View.VISIBLE);
            txt_last_two_month_rica_call_header.setVisibility(View.VISIBLE);
            txt_last_two_month_rica_commisionable_header.setVisibility(View.VISIBLE);
            txt_last_two_month_rica_commisionable_rand_header.setVisibility(View.VISIBLE);

            vw_1.setVisibility(View.VISIBLE);
            vw_2.setVisibility(View.VISIBLE);
            vw_3.setVisibility(View.VISIBLE);
            vw_4.setVisibility(View.VISIBLE);
            vw_5.setVisibility(View.VISIBLE);
            vw_6.setVisibility(View.VISIBLE);
            vw_7.setVisibility(View.VISIBLE);
            vw_8.setVisibility(View.VISIBLE);
            vw_9.setVisibility(View.VISIBLE);
            vw_10.setVisibility(View.VISIBLE);
            vw_11.setVisibility(View.VISIBLE);


        }

    }

    /**
     * Static bridge that lets the date listener call the private visibility reset with a mode
     * string.
     */
    public static void applyViewsVisibility(PerformanceActivity performanceActivity, String currentOrPrevious) {
        performanceActivity.setAllViewsVisibility(currentOrPrevious);
    }

    /**
     * Keeps the given list reference as it is; the date listener and setCurrentMonthData later
     * read its first element.
     */
    public static void setArrListPerformanceData(PerformanceActivity performanceActivity, ArrayList<GetAirtimeSetget> arrListPerformanceDataLocal) {
        performanceActivity.arrListPerformanceData = arrListPerformanceDataLocal;

    }

    public static String getMonthName(PerformanceActivity performanceActivity, String selectedMonth) {
        return performanceActivity.getSelectedMonth(selectedMonth);

    }

    public static View getVw1(PerformanceActivity performanceActivity) {
        return performanceActivity.vw_1;
    }

    /**
     * Rebuilds the default current-month view from the first record. It resets visibility, settles
     * the bonus row, fills the dealer figures when the dealer flag is "1", then shows
     * rl_dealer_zero and fills the current-month and qagent totals. It needs a non-null, non-empty
     * list.
     */
    private void setCurrentMonthData() {

        // The reset has to come first, because it hides the bonus row and the block below may then
        // show it again.
        setAllViewsVisibility("current");

        if (arrListPerformanceData.get(0).getBonusProfit() != null) {
            if (!arrListPerformanceData.get(0).getBonusProfit().equalsIgnoreCase("null")) {
                if (!arrListPerformanceData.get(0).getBonusProfit().equalsIgnoreCase("0")) {
                    txt_bonus_profit.setVisibility(View.VISIBLE);
                    txt_bonus_profit_header.setVisibility(View.VISIBLE);
                    vw_1.setVisibility(View.VISIBLE);
                    txt_bonus_profit.setText(arrListPerformanceData.get(0).getBonusProfit());
                } else {
                    txt_bonus_profit.setVisibility(View.GONE);
                    txt_bonus_profit_header.setVisibility(View.GONE);
                    vw_1.setVisibility(View.GONE);
                }
            } else {
                txt_bonus_profit.setVisibility(View.GONE);
                txt_bonus_profit_header.setVisibility(View.GONE);
                vw_1.setVisibility(View.GONE);
            }
        }



        // Only a dealer flag of "1", compared case-insensitively, switches to rl_dealer_one and
        // fills the stock and FC figures. A null flag or any other value skips this whole block.
        if (arrListPerformanceData.get(0).getIsDealer() != null) {
            if ( arrListPerformanceData.get(0).getIsDealer().equalsIgnoreCase("1")) {
                rl_dealer_zero.setVisibility(View.GONE);
                rl_dealer_one.setVisibility(View.VISIBLE);
                if (arrListPerformanceData.get(0).getStockHM() != null) {
                    if (!arrListPerformanceData.get(0).getStockHM().equalsIgnoreCase("null")) {
                        txt_stockHM.setText(arrListPerformanceData.get(0).getStockHM());
                    } else {
                        txt_stockHM.setText("");
                    }
                }
                if (arrListPerformanceData.get(0).getFCHM() != null) {
                    if (!arrListPerformanceData.get(0).getFCHM().equalsIgnoreCase("null")) {
                        txt_FCHM.setText(arrListPerformanceData.get(0).getFCHM());
                    } else {
                        txt_FCHM.setText("");
                    }
                }
                if (arrListPerformanceData.get(0).getStockVC()!= null) {
                    if (!arrListPerformanceData.get(0).getStockVC().equalsIgnoreCase("null")) {
                        txt_stockVC.setText(arrListPerformanceData.get(0).getStockVC());
                    } else {
                        txt_stockVC.setText("");
                    }
                }
                if (arrListPerformanceData.get(0).getFCVC() != null) {
                    if (!arrListPerformanceData.get(0).getFCVC().equalsIgnoreCase("null")) {
                        txt_FCVC.setText(arrListPerformanceData.get(0).getFCVC());
                    } else {
                        txt_FCVC.setText("");
                    }
                }
                if (arrListPerformanceData.get(0).getStockMTN() != null) {
                    if (!arrListPerformanceData.get(0).getStockMTN().equalsIgnoreCase("null")) {
                        txt_stockMTN.setText(arrListPerformanceData.get(0).getStockMTN());
                    } else {
                        txt_stockMTN.setText("");
                    }
                }
                if (arrListPerformanceData.get(0).getFCMTN() != null) {
                    if (!arrListPerformanceData.get(0).getFCMTN().equalsIgnoreCase("null")) {
                        txt_FCMTN.setText(arrListPerformanceData.get(0).getFCMTN());
                    } else {
                        txt_FCMTN.setText("");
                    }
                }
                if (arrListPerformanceData.get(0).getStockCC() != null) {
                    if (!arrListPerformanceData.get(0).getStockCC().equalsIgnoreCase("null")) {
                        txt_stockCC.setText(arrListPerformanceData.get(0).getStockCC());
                    } else {
                        txt_stockCC.setText("");
                    }
                }
                if (arrListPerformanceData.get(0).getFCCC() != null) {
                    if (!arrListPerformanceData.get(0).getFCCC().equalsIgnoreCase("null")) {
                        txt_FCCC.setText(arrListPerformanceData.get(0).getFCCC());
                    } else {
                        txt_FCCC.setText("");
                    }
                }
            }
        }


        // Set visible after the dealer block whatever the flag, so the current-month and qagent
        // fields below are always shown.
        rl_dealer_zero.setVisibility(View.VISIBLE);
        if (arrListPerformanceData.get(0).getCurrentMonthRica() != null) {
            if (!arrListPerformanceData.get(0).getCurrentMonthRica().equalsIgnoreCase("null")) {
                txt_current_month_rica.setText(arrListPerformanceData.get(0).getCurrentMonthRica());
            } else {
                txt_current_month_rica.setText("");
            }
        }
        if (arrListPerformanceData.get(0).getCurrentMonthFirstCalls() != null) {
            if (!arrListPerformanceData.get(0).getCurrentMonthFirstCalls().equalsIgnoreCase("null")) {
                txt_cur_month_call_or_connection.setText(arrListPerformanceData.get(0).getCurrentMonthFirstCalls());
            } else {
                txt_cur_month_call_or_connection.setText("");
            }
        }

        if (arrListPerformanceData.get(0).getQagentTotalCommision() != null) {
            if (!arrListPerformanceData.get(0).getQagentTotalCommision().equalsIgnoreCase("null")) {
                txt_qagentTotalCommision.setText(arrListPerformanceData.get(0).getQagentTotalCommision());
            } else {
                txt_qagentTotalCommision.setText("");
            }
        }

        if (arrListPerformanceData.get(0).getQagentTotalAirtime() != null) {
            if (!arrListPerformanceData.get(0).getQagentTotalAirtime().equalsIgnoreCase("null")) {
                txt_qagentTotalAirtime.setText(arrListPerformanceData.get(0).getQagentTotalAirtime());
            } else {
                txt_qagentTotalAirtime.setText("");
            }
        }
    }

    public static TextView getTxtLastTwoMonthRicaCommisionableHeader(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_last_two_month_rica_commisionable_header;
    }

    public static TextView getTxtLastTwoMonthRicaCommisionableRand(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_last_two_month_rica_commisionable_rand;
    }

    public static TextView getTxtLastTwoMonthRicaCommisionableRandHeader(PerformanceActivity performanceActivity) {
        return performanceActivity.txt_last_two_month_rica_commisionable_rand_header;
    }


    /**
     * Returns a month slider for id 1, and null for any other id or when there is no parent
     * activity; onClick shows the dialog only when it is not null. The slider receives the
     * listener, an initial calendar set to now, a start date two months back and an end date of
     * today.
     */
    public Dialog createDialog(int id) {
        Dialog dialog = null;
        Calendar calendar = Calendar.getInstance();
        Calendar sDate = Calendar.getInstance();
        int selectedDay = sDate.get(Calendar.DAY_OF_MONTH);
        int selectedMonth = sDate.get(Calendar.MONTH);
        // Calendar is lenient by default, so an out-of-range month is normalized. For example,
        // January (0) minus 2 becomes November of the previous year, and a day the target month
        // lacks rolls forward: the 30th in February becomes a date in early March.
        sDate.set(sDate.get(Calendar.YEAR), selectedMonth - 2, selectedDay);


        Calendar eDate = Calendar.getInstance();
        int end_day = eDate.get(Calendar.DAY_OF_MONTH);
        int end_month = eDate.get(Calendar.MONTH);
        // eDate is set back to its own year, month and day, so its date stays today.
        eDate.set(eDate.get(Calendar.YEAR), end_month, end_day);


        switch (id) {
            case 1:
                if (getParent() != null) {
                    return new AlternativeDateSlider(getParent(),
                            mDateSetListener, calendar, sDate, eDate);
                }
                return dialog;
            default:
                return dialog;
        }
    }

    /**
     * Called through onDialogDismiss: this activity passes itself to showCustomDialog for the
     * logout prompt. When that dialog is dismissed, the shared logout flag is raised and the
     * screen finishes.
     */
    @Override
    public void afterDialogDismiss() {
        AppData.logoutStatus = true;
        finish();
    }

    /**
     * Dispatches taps by view id. Ids that are not listed here, such as the home controls, fall to
     * the default case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settings:

                // isShown is true only when the panel and all its ancestors are visible. The panel
                // is therefore hidden if it is on screen and shown otherwise, and bringToFront
                // keeps it above the views it shares a parent with.
                if (ll_settings.isShown()){
                    ll_settings.setVisibility(View.GONE);
                }else{
                    ll_settings.setVisibility(View.VISIBLE);
                    ll_settings.bringToFront();
                }

                break;

            // Hides the settings panel, then opens the change-PIN screen. Any exception is logged
            // through AppLogger rather than thrown, so a failed launch leaves this screen running.
            case R.id.textView_changepin:

                try {
                    ll_settings.setVisibility(View.GONE);

                    Intent intent = new Intent(PerformanceActivity.this, ChangeYourPinActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    AppLogger.d(getClass().getName(), e.toString());
                }
                break;
            case R.id.btn_news:

                Intent intentNews = new Intent(
                        "com.IxleVan.basemodules.news.NewsActivity");

                break;
            // Hides the settings panel and shows the reused dialog with the logout message. This
            // activity is registered as the listener that runs afterDialogDismiss.
            case R.id.textView_logout:

                try {
                    ll_settings.setVisibility(View.GONE);

                    mIxleVanDialogs.showCustomDialog(customDialog, getResources().getString(R.string.logout_message), this);


                } catch (Exception e) {
                    AppLogger.d(getClass().getName(), e.toString());
                }
                break;
            // createDialog returns null when there is no parent activity, so the null check keeps
            // this tap from failing.
            case R.id.btn_Date: {
                Dialog d = createDialog(1);
                if (d != null) {
                    d.show();
                }

            }
            break;
            default:
                break;
        }

    }

    /**
     * Inflates the layout with the parent activity's inflater, then binds views, then starts the
     * fetch. Fetching before initialize would let the callbacks reach view fields that are still
     * null.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        View view = LayoutInflater.from(getParent()).inflate(R.layout.activity_performance, null);
        this.setContentView(view);
        initialize();
        getAllPerformance();

    }

    /**
     * Only calls through to the superclass; pausing does not cancel the fetch or close the
     * dialogs.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

}
