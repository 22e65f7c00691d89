package com.IxleVan.basemodules.qbonus.powerRechargeTransactionHistory.adapter;

import logging.AppLogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.qbonus.models.powerRechargeTransactionHistorySuccessData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * QBonusTransactionHistoryAdapter -> Adapter for binding data received from api call to views.
 */
public class QBonusTransactionHistoryAdapter extends
    RecyclerView.Adapter<QBonusTransactionHistoryAdapter.MyViewHolder> {

  /**
   * inflater -> object of LayoutInflater
   */
  private LayoutInflater inflater;

  /**
   * qRechargeHistoryList -> List of PowerRecharge Transaction history
   */
  private List<powerRechargeTransactionHistorySuccessData> qRechargeHistoryList;

  /**
   * Constructor of the class
   *
   * @param context             -> context of the activity calling this adapter
   * @param rechargeHistoryList -> List of Recharge Transaction History
   */
  public QBonusTransactionHistoryAdapter(
      Context context,
      List<powerRechargeTransactionHistorySuccessData> rechargeHistoryList
  ) {
    inflater = LayoutInflater.from(context);
    // An empty list leaves the field null, and getItemCount then reports 0. A non-empty list is
    // kept by reference, not copied. A null argument isn't accepted, since isEmpty is called on
    // it.
    if (!rechargeHistoryList.isEmpty()) {
      this.qRechargeHistoryList = rechargeHistoryList;
    }
  }

  @Override
  public int getItemCount() {
    if (qRechargeHistoryList != null && !qRechargeHistoryList.isEmpty()) {
      return qRechargeHistoryList.size();
    } else {
      return 0;
    }
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {
    // position is always below getItemCount(), so the list is non-null and holds that index
    // whenever this runs.
    holder.bind(qRechargeHistoryList.get(position), position);
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.recycler_row, parent, false);
    return new MyViewHolder(itemView);
  }

  /**
   * ViewHolder implementation for Recharge Transaction History
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {

    /**
     * TextViews and view for binding data to views.
     */
    View view;
    TextView textViewDateDetails;
    TextView textViewReferenceNumber;
    TextView textViewRechargeInformation;

    public MyViewHolder(View view) {
      super(view);
      this.view = view;

      textViewReferenceNumber = view.findViewById(R.id.textViewReferenceNumber);
      textViewDateDetails = this.view.findViewById(R.id.textViewDateDetails);
      textViewRechargeInformation = this.view.findViewById(R.id.textViewRechargeInformation);
    }

    /**
     * Formats the date for proper display on TextView.
     *
     * @param date           -> date received from api
     * @param TopUpReference -> top up reference shown after the date
     * @return date formatted for display, or an empty string if the date cannot be parsed
     */
    private String formatDateDisplay(String date, String TopUpReference) {
      Date formattedDate;
      String fullFormattedDateWithTopUpReference = "";
      // A parse failure is logged and treated like a null date, so the method returns an empty
      // string and the date line shows blank.
      try {
        formattedDate = Helper.getDateForQRechargeHistory(date);
      } catch (ParseException e) {
        formattedDate = null;
        AppLogger.d("ParseException ", e.getMessage());
      }
      if (formattedDate != null) {
        // HH is the 24-hour clock, so 14:05 shows as "14:05".
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String formattedDateString = sdf.format(formattedDate);
        // Gives "Date: " plus the formatted date, then " | Ref " followed by the top-up id as
        // given, even when that id is null.
        fullFormattedDateWithTopUpReference =
            "Date: " + formattedDateString + " | Ref " + TopUpReference;
      }
      return fullFormattedDateWithTopUpReference;
    }

    /**
     * Method responsible for binding item views
     *
     * @param rechargeHistory   -> powerRechargeTransactionHistorySuccessData item of recharge
     *                          transaction history
     * @param rechargeHistoryAt -> position of the current view
     */
    public void bind(
        powerRechargeTransactionHistorySuccessData rechargeHistory,
        int rechargeHistoryAt
    ) {

      // With a null msisdn the view is left untouched, so a recycled holder keeps the text from
      // its previous bind.
      if (rechargeHistory.getMsisdn() != null) {
        textViewReferenceNumber.setText(Helper.returnFormattedString(rechargeHistory.getMsisdn()));
      }

      textViewDateDetails
          .setText(
              formatDateDisplay(rechargeHistory.getCreatedDate(), rechargeHistory.getTopUpId()));
      // An amount of 50 with network "X" reads "R50 X Airtime"; a null amount or network is
      // printed as "null".
      textViewRechargeInformation
          .setText(
              ("R" + rechargeHistory.getAmount() + " " + rechargeHistory.getNetwork() + " Airtime"));
    }
  }

}
