/*
 * Shows one list row per earnings item in an EarningsResponse, each with a title, an optional icon
 * and three monthly amounts. onCreateViewHolder inflates the row layout, and onBindViewHolder
 * hides the extra labels, stripes the row by position and then hands the item to
 * MyViewHolder.bind. Each holder records the layout's own text colours and image when it is built,
 * so bind can restore them before styling a reused row. bind orders the item's results with
 * ResultItemMonthComparator and fills the three columns from indexes 0, 1 and 2. The item code
 * picks the title and icon, and a tinted background with white text for some codes.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.performances.dealerPerformance.helpers.ResultItemMonthComparator;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.EarningsResponse;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.MonthlyByCode;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem;

import java.util.Collections;
import java.util.List;

/**
 * Both the row count and each row's data are read from earningsResponse.getItems() on every call,
 * so the rows reflect what that list holds when RecyclerView asks.
 */
public class DealerCodeEarningsBreakdownAdapter extends RecyclerView.Adapter<DealerCodeEarningsBreakdownAdapter.MyViewHolder> {
    private static final String TAG = DealerCodeEarningsBreakdownAdapter.class.getName();
    private LayoutInflater inflater;
    private EarningsResponse earningsResponse;
    private Context ctx;
    /**
     * Shared by all holders and rebuilt in bind for any item with at least three results: the
     * currency_rs string followed by one space, used as the prefix of every amount.
     */
    private String currencySymbol;
    private FragmentSwitcher fragmentSwitcher;

    /**
     * The inflater is created once here and reused by onCreateViewHolder for every row.
     * earningsResponse must be non-null, because getItemCount and onBindViewHolder call getItems
     * on it.
     */
    public DealerCodeEarningsBreakdownAdapter(Context ctx, EarningsResponse earningsResponse, FragmentSwitcher fragmentSwitcher) {
        inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        this.fragmentSwitcher = fragmentSwitcher;
        this.earningsResponse = earningsResponse;
    }

    @Override
    public int getItemCount() {
        return earningsResponse.getItems().size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // These labels are hidden on every bind and nothing in bind shows them again, so they stay
        // gone even on reused rows.
        holder.textViewPrePreviousMonthExtra.setVisibility(View.GONE);
        holder.textViewPreviousMonthExtra.setVisibility(View.GONE);
        holder.textViewLastMonthExtra.setVisibility(View.GONE);
        // Stripes alternate by adapter position: positions 0 and 2 get the lighter surface colour,
        // 1 and 3 get white. The colour is set on every bind because a holder may come back
        // carrying another row's background.
        if (position % 2 == 0) {
            holder.constraintLayoutMainContainer.setBackgroundResource(R.color.quantum_surfaceLighter);
        } else {
            holder.constraintLayoutMainContainer.setBackgroundResource(R.color.quantum_white);
        }
        // bind runs after the striping so the profit case can replace the stripe colour for that
        // row.
        holder.bind(earningsResponse.getItems().get(position), position);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself, while parent
        // still supplies the layout parameters.
        View view = inflater.inflate(R.layout.layout_earnings_items, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Non-static inner class, so bind and addOverlay can use the adapter's ctx and write its
     * currencySymbol.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        View view;
        ImageView imageViewNetworkImage;
        TextView textViewPerformanceInfoTitle;
        TextView textViewPrePreviousMonthValue;
        TextView textViewPreviousMonthValue;
        TextView textViewLastMonthValue;
        TextView textViewPrePreviousMonthExtra;
        TextView textViewPreviousMonthExtra;
        TextView textViewLastMonthExtra;
        ConstraintLayout constraintLayoutMainContainer;
        ConstraintLayout constraintLayoutPerformanceEarningsItems;
        /**
         * These colours and the drawable below are captured from the freshly inflated layout. They
         * are the defaults that bind puts back to undo addOverlay and per-code icons.
         */
        ColorStateList titleTextColors;
        ColorStateList prePreviousMonthTextColors;
        ColorStateList previousMonthTextColors;
        ColorStateList lastMonthTextColors;
        Drawable defaultNetworkImage;

        public MyViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            imageViewNetworkImage = this.view.findViewById(R.id.imageViewNetworkImage);
            textViewPerformanceInfoTitle = this.view.findViewById(R.id.textViewPerformanceInfoTitle);
            textViewPrePreviousMonthValue = this.view.findViewById(R.id.textViewPrePreviousMonthValue);
            textViewPreviousMonthValue = this.view.findViewById(R.id.textViewPreviousMonthValue);
            textViewLastMonthValue = this.view.findViewById(R.id.textViewLastMonthValue);
            textViewPrePreviousMonthExtra = this.view.findViewById(R.id.textViewPrePreviousMonthExtra);
            textViewPreviousMonthExtra = this.view.findViewById(R.id.textViewPreviousMonthExtra);
            textViewLastMonthExtra = this.view.findViewById(R.id.textViewLastMonthExtra);
            constraintLayoutMainContainer = this.view.findViewById(R.id.constraintLayoutMainContainer);
            constraintLayoutPerformanceEarningsItems = this.view.findViewById(R.id.constraintLayoutPerformanceEarningsItems);
            // Read here, before anything calls setTextColor, so the stored values are the layout's
            // own colours rather than white left by addOverlay.
            titleTextColors = textViewPerformanceInfoTitle.getTextColors();
            prePreviousMonthTextColors = textViewPrePreviousMonthValue.getTextColors();
            previousMonthTextColors = textViewPreviousMonthValue.getTextColors();
            lastMonthTextColors = textViewLastMonthValue.getTextColors();
            defaultNetworkImage = imageViewNetworkImage.getDrawable();

        }

        /**
         * Tints the given drawable with blueGrey200 using the given blend mode and turns the title
         * and all three amounts white. The colour filter stays on the drawable until cleared,
         * which bind does at its start.
         */
        private void addOverlay(Drawable drawage, PorterDuff.Mode mode) {
            drawage.setColorFilter(ctx.getResources().getColor(R.color.quantum_blueGrey200), mode);
            textViewPerformanceInfoTitle.setTextColor(ctx.getResources().getColor(R.color.quantum_white));
            textViewLastMonthValue.setTextColor(ctx.getResources().getColor(R.color.quantum_white));
            textViewPreviousMonthValue.setTextColor(ctx.getResources().getColor(R.color.quantum_white));
            textViewPrePreviousMonthValue.setTextColor(ctx.getResources().getColor(R.color.quantum_white));
        }

        /**
         * Resets everything a previous binding may have changed, then chooses the title, icon and
         * amounts from the item's code. With fewer than three results it shows only the item name.
         */
        public void bind(MonthlyByCode monthlyByCode, int position) {
            // The code is lowercased once here, so the switch below matches "cc", "CC" or "Cc"
            // alike.
            String code = monthlyByCode.getCode().toLowerCase();
            List<ResultsItem> resultsItems = monthlyByCode.getResults();
            // Clears any tint that addOverlay left from an earlier item bound to this holder;
            // without this, every row that reused it would stay tinted.
            Drawable background = constraintLayoutPerformanceEarningsItems.getBackground();
            if (background != null) {
                background.clearColorFilter();
            }
            textViewPerformanceInfoTitle.setTextColor(titleTextColors);
            textViewPrePreviousMonthValue.setTextColor(prePreviousMonthTextColors);
            textViewPreviousMonthValue.setTextColor(previousMonthTextColors);
            textViewLastMonthValue.setTextColor(lastMonthTextColors);
            // The qmob, profit, super and default cases set no icon, so without this reset a
            // reused row would keep the previous item's icon.
            imageViewNetworkImage.setImageDrawable(defaultNetworkImage);
            // Fewer than three results (e.g. a new dealer's code) show only the item's name with
            // empty values, because indexes 0 to 2 are read below.
            if (resultsItems.size() < 3) {
                textViewPerformanceInfoTitle.setText(monthlyByCode.getName());
                textViewPrePreviousMonthValue.setText("");
                textViewPreviousMonthValue.setText("");
                textViewLastMonthValue.setText("");
                return;
            }
            // Index 0 fills the pre-previous column, 1 the previous and 2 the last, so the columns
            // follow the comparator's order. With more than three results only the first three
            // after sorting are shown.
            Collections.sort(resultsItems, new ResultItemMonthComparator());
            currencySymbol = ctx.getString(R.string.currency_rs) + " ";
            // Codes that match no case fall to default, which uses the item's own name as the
            // title.
            switch (code.toLowerCase()) {
                case "cc":
                    imageViewNetworkImage.setImageResource(R.drawable.ic_commission_earnings);
                    textViewPerformanceInfoTitle.setText(R.string.commision);
                    // %d accepts only integral values. A value of 1500 becomes the currency prefix
                    // followed by "1500", with no grouping separators.
                    textViewPrePreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(0).getValue())).toString());
                    textViewPreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(1).getValue())).toString());
                    textViewLastMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(2).getValue())).toString());
                    break;
                case "mtn":
                    // Each of the codes mtn, vc and hm sets its own icon and title string and
                    // fills the three amounts the same way as cc.
                    imageViewNetworkImage.setImageResource(R.drawable.ic_mtn_app_small);
                    textViewPerformanceInfoTitle.setText(R.string.mtn_tamper_bonus);
                    textViewPrePreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(0).getValue())).toString());
                    textViewPreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(1).getValue())).toString());
                    textViewLastMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(2).getValue())).toString());
                    break;
                case "qmob":
                    // qmob keeps the layout's default image and gets the tinted background with
                    // white text.
                    textViewPerformanceInfoTitle.setText(R.string.q_outright_qmob_sale);
                    textViewPrePreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(0).getValue())).toString());
                    textViewPreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(1).getValue())).toString());
                    textViewLastMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(2).getValue())).toString());
                    // SRC_IN keeps the background's shape and alpha but paints it entirely in
                    // blueGrey200. The white text set in addOverlay is what stays readable on that
                    // tint.
                    addOverlay(constraintLayoutPerformanceEarningsItems.getBackground(), PorterDuff.Mode.SRC_IN);
                    break;
                case "profit":
                    textViewPerformanceInfoTitle.setText(R.string.profit);
                    textViewPrePreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(0).getValue())).toString());
                    textViewPreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(1).getValue())).toString());
                    textViewLastMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(2).getValue())).toString());
                    addOverlay(constraintLayoutPerformanceEarningsItems.getBackground(), PorterDuff.Mode.SRC_IN);
                    // Replaces the stripe colour chosen in onBindViewHolder. That method sets the
                    // stripe again on each bind, so a reused row returns to its stripe.
                    constraintLayoutMainContainer.setBackgroundResource(R.color.quantum_cyan400);
                    break;
                case "vc":
                    imageViewNetworkImage.setImageResource(R.drawable.ic_vodacom);
                    textViewPerformanceInfoTitle.setText(R.string.vc_tamper_bonus);
                    textViewPrePreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(0).getValue())).toString());
                    textViewPreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(1).getValue())).toString());
                    textViewLastMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(2).getValue())).toString());
                    break;
                case "hm":
                    imageViewNetworkImage.setImageResource(R.drawable.ic_cellc);
                    textViewPerformanceInfoTitle.setText(R.string.hm_tamper_bonus);
                    textViewPrePreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(0).getValue())).toString());
                    textViewPreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(1).getValue())).toString());
                    textViewLastMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(2).getValue())).toString());
                    break;
                case "super":
                    // super, like qmob and profit, sets no icon, so the restored default image
                    // stays.
                    textViewPerformanceInfoTitle.setText(R.string.super_fon);
                    textViewPrePreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(0).getValue())).toString());
                    textViewPreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(1).getValue())).toString());
                    textViewLastMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(2).getValue())).toString());
                    addOverlay(constraintLayoutPerformanceEarningsItems.getBackground(), PorterDuff.Mode.SRC_IN);
                    break;
                default:
                    // Unknown codes show the item name with the default image and colours restored
                    // at the start of bind.
                    textViewPerformanceInfoTitle.setText(monthlyByCode.getName());
                    textViewPrePreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(0).getValue())).toString());
                    textViewPreviousMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(1).getValue())).toString());
                    textViewLastMonthValue.setText(new StringBuilder().append(currencySymbol).append(String.format("%d", resultsItems.get(2).getValue())).toString());

            }

        }


    }


}
