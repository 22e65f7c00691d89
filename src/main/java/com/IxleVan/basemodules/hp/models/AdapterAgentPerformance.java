/*
 * Adapter that turns a list of string maps into agent performance rows, one map per row. Each
 * getView call inflates a new row and fills six text views from fixed map keys. The values go in
 * as they are, so any formatting has to be done by whoever builds the maps.
 */
package com.IxleVan.basemodules.hp.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.IxleVan.basemodules.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * getView never reuses convertView and inflates a new row every call, which is why the ViewHolder
 * lint warning is suppressed.
 */
@SuppressLint("ViewHolder")
public class AdapterAgentPerformance extends BaseAdapter {

    Context context;
    ArrayList<HashMap<String, String>> data;

    LayoutInflater inflater;

    /**
     * Shared scratch map that each getView call overwrites with its row's data.
     */
    HashMap<String, String> resultp = new HashMap<>();

    public AdapterAgentPerformance(Context context, ArrayList<HashMap<String, String>> arryList) {

        this.context = context;
        this.data = arryList;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.agent_performance_item_design, parent, false);

        resultp = data.get(position);
        TextView target = (TextView) itemView.findViewById(R.id.tvTarget);
        TextView signup = (TextView) itemView.findViewById(R.id.tvSignUp);
        TextView recipients = (TextView) itemView.findViewById(R.id.tvRecipients);
        TextView transaction = (TextView) itemView.findViewById(R.id.tvTransaction);
        TextView approved = (TextView) itemView.findViewById(R.id.tvApproved);
        TextView month = (TextView) itemView.findViewById(R.id.tvMonthName);

        // The label and its value are split by a newline, so the value shows on the line under
        // "TARGET".
        target.setText("TARGET" + "\n" + resultp.get("Target"));
        // Each label is joined to the raw map value by string concatenation, so a missing key
        // shows as the text null.
        signup.setText(Html.fromHtml("<font color=#da2343><b>SignUp :  </b></font>") + resultp.get("SIGNUP"));
        recipients.setText(Html.fromHtml("<font color=#da2343><b>Recipient :  </b></font>") + resultp.get("RECIPIENT"));
        transaction.setText(Html.fromHtml("<font color=#da2343><b>Transaction :  </b></font>") + resultp.get("NOOFTRANS"));
        // The Approved figure is read from the "CSIGNUP" key, not from a key named after approval.
        approved.setText(Html.fromHtml("<font color=#da2343><b>Approved :  </b></font>") + resultp.get("CSIGNUP"));
        month.setText(resultp.get("DateD"));
        // The recipients text is filled and then hidden, so it takes no space in the row.
        recipients.setVisibility(View.GONE);

        return itemView;
    }
}
