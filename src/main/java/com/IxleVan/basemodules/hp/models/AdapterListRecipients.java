/*
 * Adapter for a list of recipient rows, each built from a string map that shows a name, bank
 * details, an exchange-rate line and a flag image. Tapping the row and tapping its send-money area
 * run the same logic. That logic parses the row's "MultipleCurrencyCode" JSON and takes one of two
 * paths. If there is more than one entry, it writes the currency names, the codes and the row
 * index into static fields of AddTransactionListRecipients and calls listener.LoadCurrencies().
 * Otherwise it packs the row's fields into a Bundle for listener.openSendMoneyFragment(). The
 * shared resultp field is reassigned by both getView and the click handlers.
 */
package com.IxleVan.basemodules.hp.models;

import logging.AppLogger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.hp.interfaces.ILoadCurrencies;
import com.IxleVan.basemodules.hp.views.AddTransactionListRecipients;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdapterListRecipients extends BaseAdapter {

    Context context;
    /**
     * Gets one of the two callbacks on each click, depending on how many currencies the row has.
     */
    ILoadCurrencies listener;
    ArrayList<HashMap<String, String>> data;
    /**
     * Read only inside the click handlers; a null value would throw NullPointerException when
     * unboxed there.
     */
    private Boolean isFromFxRates;

    LayoutInflater inflater;

    /**
     * One map shared by all rows and reassigned on every getView, so by the time a click happens
     * it may hold another row; the handlers reload it from data by position.
     */
    HashMap<String, String> resultp = new HashMap<>();
    public AdapterListRecipients(Context context, ILoadCurrencies listener, ArrayList<HashMap<String, String>> arryList, Boolean isFromFxRates) {

        this.context = context;
        this.listener = listener;
        this.data = arryList;
        this.isFromFxRates = isFromFxRates;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers get null, not the row map, so rows must be read from the list passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.adapter_list_recipients_design, parent, false);

        resultp = data.get(position);

        TextView name = (TextView) itemView.findViewById(R.id.tv_name_country);
        TextView rate = (TextView) itemView.findViewById(R.id.tv_exchange_rate);
        TextView bank = (TextView) itemView.findViewById(R.id.tv_bank_number);

        name.setText(resultp.get("Name"));
        bank.setText(resultp.get("BankDetails"));
        rate.setText("R1.00" +" = " +resultp.get("CurrencyCode") + " " + resultp.get("Rate") );

        // Rows whose CountryId is "2560" show the rate from the foreign side, e.g. "1.00 USD =
        // R18.20" from RateZar. All other rows show "R1.00 = USD 0.05" from Rate. A row without
        // CountryId throws NullPointerException on equals.
        if(resultp.get("CountryId").equals("2560")){
            rate.setText("1.00"+" "+resultp.get("CurrencyCode") +" = R" + resultp.get("RateZar") );
        }else{
            rate.setText("R1.00"+" = " + resultp.get("CurrencyCode")+" "  + resultp.get("Rate") );
        }



        ImageView imageView = (ImageView) itemView.findViewById(R.id.imgCountry);

        // getIdentifier finds a drawable by the CountryCode string and returns 0 when none has
        // that name.
        imageView.setImageResource(context.getResources().getIdentifier(
                resultp.get("CountryCode"), "drawable", context.getPackageName()));
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reload the row, because resultp may have been overwritten by later getView calls
                // since this listener was made.
                resultp = data.get(position);

                // Starting with an empty array means a parse failure leaves zero entries, which
                // sends the click down the single-currency branch.
                JSONArray jsonArray = new JSONArray();
                try {
                    // Expects a JSON object whose "MultipleCurrencyCode" key holds an array of
                    // objects, each with "CurrencyCode" and "Currency".
                    JSONObject currencyJson = new JSONObject(resultp.get("MultipleCurrencyCode"));
                    jsonArray = currencyJson.getJSONArray("MultipleCurrencyCode");
                }catch (JSONException e){
                    AppLogger.d("JsonException ",e.getMessage());
                }

                ArrayList<String> arrListCurrenciesCode = new ArrayList<>();
                ArrayList<String> arrListCurrencies = new ArrayList<>();
                // Both adds happen only after both reads succeed, so a bad entry is skipped in
                // both lists and index i stays matched between codes and names.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject oneObject = jsonArray.getJSONObject(i);
                        // Pulling items from the array
                        String oneObjectsItem = oneObject.getString("CurrencyCode");
                        String data= oneObject.getString("Currency");
                        arrListCurrenciesCode.add(oneObjectsItem);
                        arrListCurrencies.add(data);
                    } catch (JSONException e) {
                        AppLogger.d("jsonArray ",e.getMessage());
                    }
                }

                String[] Currencies = new String[arrListCurrencies.size()];
                Currencies = arrListCurrencies.toArray(Currencies);

                // The choice counts raw array entries, not parsed ones. Two entries where one
                // lacks "Currency" still open the chooser, with one name.
                if(jsonArray.length() > 1) {

                    // These static fields must be set before LoadCurrencies(), since they are how
                    // the chosen row's currencies get to the listener.
                    AddTransactionListRecipients.ArrCurrency = Currencies;
                    AddTransactionListRecipients.ArrCurrencyCode = arrListCurrenciesCode;
                    AddTransactionListRecipients.curIndex = position;

                    listener.LoadCurrencies();
                }else{
                    // With one currency or none, the row's fields go straight to the send screen.
                    // Whoever reads the keys must use the same spelling, including
                    // "BeneficairyId".
                    Bundle bundle = new Bundle();
                    bundle.putString("BeneficairyId", resultp.get("BeneficairyId"));
                    bundle.putString("CurrencyCode", resultp.get("CurrencyCode"));
                    bundle.putString("Name", resultp.get("Name"));
                    bundle.putString("BankDetails", resultp.get("BankDetails"));
                    bundle.putString("PartnerId", resultp.get("PartnerId"));
                    bundle.putString("BankId", resultp.get("BankId"));
                    bundle.putString("CountryCode", resultp.get("CountryCode"));
                    bundle.putString("MultipleCurrencyCode", resultp.get("MultipleCurrencyCode"));
                    bundle.putString("CountryId", resultp.get("CountryId"));

                    // The flag is only put when true, so a reader sees the key missing, not false.
                    if (isFromFxRates){
                        bundle.putBoolean("isFromFxRates", true);
                    }
                    listener.openSendMoneyFragment(bundle);
                }

            }
        });

        // This handler repeats the row-click logic apart from its log tags, so a change to one
        // must be copied to the other to keep both taps the same.
        LinearLayout edit = (LinearLayout) itemView.findViewById(R.id.ll_send_money);
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                AppLogger.d(getClass().getSimpleName() + " BTN CLICK", "SEND MONEY");
                resultp = data.get(position);

                JSONArray jsonArray = new JSONArray();
                try {
                    JSONObject currencyJson = new JSONObject(resultp.get("MultipleCurrencyCode"));
                    jsonArray = currencyJson.getJSONArray("MultipleCurrencyCode");
                }catch (JSONException e){
                    AppLogger.d("button Click ",e.getMessage());
                }

                ArrayList<String> arrListCurrenciesCode = new ArrayList<>();
                ArrayList<String> arrListCurrencies = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject oneObject = jsonArray.getJSONObject(i);
                        // Pulling items from the array
                        String oneObjectsItem = oneObject.getString("CurrencyCode");
                        String data= oneObject.getString("Currency");
                        arrListCurrenciesCode.add(oneObjectsItem);
                        arrListCurrencies.add(data);
                    } catch (JSONException e) {
                        AppLogger.d("button Click ",e.getMessage());
                    }
                }

                String[] Currencies = new String[arrListCurrencies.size()];
                Currencies = arrListCurrencies.toArray(Currencies);

                if(jsonArray.length() > 1) {

                    AddTransactionListRecipients.ArrCurrency = Currencies;
                    AddTransactionListRecipients.ArrCurrencyCode = arrListCurrenciesCode;
                    AddTransactionListRecipients.curIndex = position;

                    listener.LoadCurrencies();
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("BeneficairyId", resultp.get("BeneficairyId"));
                    bundle.putString("CurrencyCode", resultp.get("CurrencyCode"));
                    bundle.putString("Name", resultp.get("Name"));
                    bundle.putString("BankDetails", resultp.get("BankDetails"));
                    bundle.putString("PartnerId", resultp.get("PartnerId"));
                    bundle.putString("BankId", resultp.get("BankId"));
                    bundle.putString("CountryCode", resultp.get("CountryCode"));
                    bundle.putString("MultipleCurrencyCode", resultp.get("MultipleCurrencyCode"));
                    bundle.putString("CountryId", resultp.get("CountryId"));

                    if (isFromFxRates){
                        bundle.putBoolean("isFromFxRates", true);
                    }
                    listener.openSendMoneyFragment(bundle);
                }

            }
        });


        return itemView;
    }
}
