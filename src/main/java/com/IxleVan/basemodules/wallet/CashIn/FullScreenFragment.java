/*
 * Shows an already rendered barcode drawable full screen, with the reference label, and hides the
 * action bar; tapping the image goes back. newInstance keeps the drawable only in a field, so an
 * instance recreated by the framework has no drawable and produces no view.
 */
package com.IxleVan.basemodules.wallet.CashIn;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.IxleVan.R;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.utils.Prefs;

public class FullScreenFragment extends Fragment {
    private Drawable barcodeImage;

    public static FullScreenFragment newInstance(FragmentSwitcher fragmentSwitcher,
                                                 Drawable drawable) {
        FullScreenFragment fullScreenFragment=new FullScreenFragment();
        fullScreenFragment.barcodeImage=drawable;
        return fullScreenFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.full_screen_barcode, container, false);
        ImageView imageView = view.findViewById(R.id.backgroundImage);
        TextView txt11419=view.findViewById(R.id.txt_11419);
        // Without an activity, or without a drawable, onCreateView returns null, so the fragment
        // has no view to show.
        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            if(barcodeImage!=null) {
                // Setting the drawable as the background stretches it to fill the image view's
                // bounds.
                imageView.setBackground(barcodeImage);
                // Repeats the label format from ActivityCashInDetails: 11419, a space, then the
                // stored MSISDN.
                txt11419.setText(
                        "11419 " + new Prefs(
                                getActivity())
                                .getMSISDN());

                // A tap hands off to the activity's back handling, which returns to the cash-in
                // screen; that screen's onResume shows the action bar again.
                imageView.setOnClickListener(v -> {
                    goBack(v);
                });

                return view;
            }
            return null;
        }
        return null;
    }

    private void goBack(View view) {
        // Relies on the fragment still being attached when the tap arrives, because getActivity()
        // is used without a null check.
        getActivity().onBackPressed();
    }
}
