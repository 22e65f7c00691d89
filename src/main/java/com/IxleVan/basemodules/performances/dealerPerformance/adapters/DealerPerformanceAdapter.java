/*
 * Shows one RecyclerView row per network Item: a logo, a title, three monthly values and,
 * optionally, three efficiency texts coloured by performanceColorDetermination. Each holder's bind
 * sorts the item's results and picks a logo and title from the lowercased code. When hasEfficiency
 * is set, bind records the efficiencies in a map shared per code and passes that whole map to
 * colorDetermination with a threshold of 50, or 20 for commission-lines responses. The five maps
 * belong to the adapter and hold the extra views of every holder bound to that code. For this
 * reason, bind always removes a holder's views from all the maps before adding them again.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.performances.dealerPerformance.helpers.ResultItemMonthComparator;
import com.IxleVan.basemodules.performances.dealerPerformance.helpers.performanceColorDetermination;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.Item;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.ResultsItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DealerPerformanceAdapter
        extends RecyclerView.Adapter<DealerPerformanceAdapter.MyViewHolder> {
    /**
     * This flag is fixed for the adapter's lifetime and chooses which of the two thresholds every
     * colorDetermination call receives.
     */
    private final boolean isCommissionLinesResponse;
    /**
     * This value is passed as the first argument to colorDetermination when the response is not a
     * commission-lines response.
     */
    private static final int PERCENTAGE_EFFICIENCY=50;
    /**
     * This value takes the place of PERCENTAGE_EFFICIENCY when isCommissionLinesResponse is true.
     */
    private static final int PERCENTAGE_EFFICIENCY_COMM_LINES=20;
    private Context context;
    private LayoutInflater inflater;
    private List<Item> responseItem;
    /**
     * When this is false, the maps are never filled and every row hides its three extra views.
     */
    private boolean hasEfficiency=false;
    /**
     * There is one map per network code, and the adapter owns it rather than a holder. Keys are
     * the holders' extra TextViews. Binding a holder first removes its three views from every map,
     * so each map holds only the views of holders currently showing a row with that code.
     * colorDetermination receives the whole map each time.
     */
    private final HashMap<TextView,Integer> mtnHashmap=new HashMap<>();
    private final HashMap<TextView,Integer> cellCHashmap=new HashMap<>();
    private final HashMap<TextView,Integer> helloMobileHashmap=new HashMap<>();
    private final HashMap<TextView,Integer> vodacomHashmap=new HashMap<>();
    private final HashMap<TextView,Integer> genericHashmap=new HashMap<>();



    /**
     * The items list is held as given; its size and elements are read on each getItemCount and
     * bind, so it must be non-null.
     */
    public DealerPerformanceAdapter(Context context, List<Item> items,boolean hasEfficiency,boolean isCommissionLinesResponse) {
        this.context=context ;
        this.inflater = LayoutInflater.from(context);
        this.responseItem=items;
        this.hasEfficiency=hasEfficiency;
        this.isCommissionLinesResponse=isCommissionLinesResponse;

    }

    @Override
    public int getItemCount() {
        return responseItem.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The background is reset on every bind, so a recycled row never keeps the colour from its
        // previous position: even positions get light blue, odd positions light white.
        if (position % 2 == 0)
            holder.constraintLayoutMainContainer.setBackgroundResource(R.color.bg_light_blue);
        else
            holder.constraintLayoutMainContainer.setBackgroundResource(R.color.color_light_white);
        holder.bind(responseItem.get(position), position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use the same layout, so viewType is not consulted.
        View view = inflater.inflate(R.layout.item_performance, parent, false);
        return new MyViewHolder(view);
    }

    public class
    MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView imageViewNetworkImage;
        TextView textViewPerformanceInfoTitle;
        TextView textViewLastMonthValue;
        TextView textViewPreviousMonthValue;
        TextView textViewPrePreviousMonthValue;

        TextView textViewLastMonthExtra;
        TextView textViewPreviousMonthExtra;
        TextView textViewPrePreviousMonthExtra;

        ConstraintLayout constraintLayoutMainContainer;

        /**
         * The views are looked up once here, and bind then only changes their contents.
         */
        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            imageViewNetworkImage=view.findViewById(R.id.imageViewNetworksImage);
            textViewPerformanceInfoTitle = this.view.findViewById(R.id.textViewPerformanceInfosTitle);
            textViewPrePreviousMonthValue = this.view.findViewById(R.id.textViewPrePreviousMonthValue);
            textViewPreviousMonthValue = this.view.findViewById(R.id.textViewPreviousMonthValue);
            textViewLastMonthValue = this.view.findViewById(R.id.textViewLastMonthValue);
            textViewPrePreviousMonthExtra= this.view.findViewById(R.id.textViewPrePreviousMonthExtra);
            textViewPreviousMonthExtra = this.view.findViewById(R.id.textViewPreviousMonthExtra);
            textViewLastMonthExtra = this.view.findViewById(R.id.textViewLastMonthExtra);
            constraintLayoutMainContainer=this.view.findViewById(R.id.constraintLayoutMainContainer);
            view.setSelected(true);
        }

/**
 * GONE removes the three extra views from the layout, so they take no space. This is called only
 * when hasEfficiency is false, which holds for every row of the adapter.
 */
private void hidePercentage(){
            textViewPrePreviousMonthExtra.setVisibility(View.GONE);
            textViewPreviousMonthExtra.setVisibility(View.GONE);
            textViewLastMonthExtra.setVisibility(View.GONE);
}

        /**
         * The views are removed from all five maps because the holder does not record which code
         * it showed last. After a recycled holder moves from an "mtn" row to a "vc" row, its views
         * must leave mtnHashmap before they are recoloured under vodacomHashmap.
         */
        private void removeExtrasFromMaps(){
            for (HashMap<TextView,Integer> map : Arrays.asList(mtnHashmap, cellCHashmap, helloMobileHashmap, vodacomHashmap, genericHashmap)) {
                map.remove(textViewPrePreviousMonthExtra);
                map.remove(textViewPreviousMonthExtra);
                map.remove(textViewLastMonthExtra);
            }
        }

        public void bind(Item item, int position) {
            // With a null context the row is left exactly as it was; the context is set only in
            // the constructor.
            if (context != null) {
                // The removal runs before the size check, so a row with too few results also
                // leaves no entries for its views in any map.
                removeExtrasFromMaps();
                List<ResultsItem> resultsItems = item.getResults();
                // Fewer than three results (e.g. a new dealer's) clear the row's views and return,
                // because indexes 0 to 2 are read below.
                if(resultsItems.size()<3) {
                    // In this case the extra texts are cleared but their visibility is not
                    // changed.
                    imageViewNetworkImage.setImageDrawable(null);
                    textViewPerformanceInfoTitle.setText("");
                    textViewPrePreviousMonthValue.setText("");
                    textViewPreviousMonthValue.setText("");
                    textViewLastMonthValue.setText("");
                    textViewPrePreviousMonthExtra.setText("");
                    textViewPreviousMonthExtra.setText("");
                    textViewLastMonthExtra.setText("");
                    return;
                }
                // Sorts the list getResults() returns, on every bind. Index 0 goes to the
                // pre-previous month and index 2 to the last month.
                Collections.sort(resultsItems, new ResultItemMonthComparator());
                // The lowercased code chooses the branch: "mtn", "vc", "cc" and "hm" each get a
                // logo and a title resource, and any other code goes to the default branch.
                switch (item.getCode().toLowerCase()){
                    case("mtn") :
                        imageViewNetworkImage.setImageResource(R.drawable.ic_mtn_logo_round);
                        textViewPerformanceInfoTitle.setText(R.string.fragment_dealerMonthlyPerformance_rowView_MTN);
                        // "%d" needs getValue() to be an integral type; anything else throws
                        // IllegalFormatConversionException at bind time.
                        textViewPrePreviousMonthValue.setText(String.format("%d", resultsItems.get(0).getValue()));
                        textViewPreviousMonthValue.setText(String.format("%d", resultsItems.get(1).getValue()));
                        textViewLastMonthValue.setText(String.format("%d", resultsItems.get(2).getValue()));
                        // Once the three views are put into the map, colorDetermination receives
                        // every entry for this code. For example, with two MTN rows on screen, the
                        // map holds six views when the second row binds.
                        if(hasEfficiency) {
                            mtnHashmap.put(textViewPrePreviousMonthExtra, resultsItems.get(0).getEfficiency());
                            mtnHashmap.put(textViewPreviousMonthExtra, resultsItems.get(1).getEfficiency());
                            mtnHashmap.put(textViewLastMonthExtra, resultsItems.get(2).getEfficiency());
                            // The threshold is 50 for normal responses and 20 for commission-lines
                            // responses, for example when an efficiency value of 30 is compared.
                            if(!isCommissionLinesResponse)
                                performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY, mtnHashmap);
                            else
                                performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY_COMM_LINES, mtnHashmap);
                        }
                        else{
                            hidePercentage();
                        }
                        break;
                    case("vc") :
                        // Apart from the logo, the title and the map it uses, this branch does the
                        // same as the "mtn" one.
                        imageViewNetworkImage.setImageResource(R.drawable.ic_vodacom_logo_round);
                        textViewPerformanceInfoTitle.setText(R.string.fragment_dealerMonthlyPerformance_rowView_Vodacom);
                        textViewPrePreviousMonthValue.setText(String.format("%d", resultsItems.get(0).getValue()));
                        textViewPreviousMonthValue.setText(String.format("%d", resultsItems.get(1).getValue()));
                        textViewLastMonthValue.setText(String.format("%d", resultsItems.get(2).getValue()));
                        if(hasEfficiency) {
                            // Only views bound to "vc" rows collect in this map, so Vodacom rows
                            // are coloured together and never share an entry with other codes.
                            vodacomHashmap.put(textViewPrePreviousMonthExtra, resultsItems.get(0).getEfficiency());
                            vodacomHashmap.put(textViewPreviousMonthExtra, resultsItems.get(1).getEfficiency());
                            vodacomHashmap.put(textViewLastMonthExtra, resultsItems.get(2).getEfficiency());
                            if(!isCommissionLinesResponse)
                                performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY, vodacomHashmap);
                            else
                                performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY_COMM_LINES, vodacomHashmap);

                        }
                        else {
                            hidePercentage();
                        }
                        break;
                    case("cc") :
                        // This branch mirrors the "mtn" branch, using the Cell C logo, title and
                        // map.
                        imageViewNetworkImage.setImageResource(R.drawable.ic_cellc_logo_round);
                        textViewPerformanceInfoTitle.setText(R.string.fragment_dealerMonthlyPerformance_rowView_CellC);
                        textViewPrePreviousMonthValue.setText(String.format("%d", resultsItems.get(0).getValue()));
                        textViewPreviousMonthValue.setText(String.format("%d", resultsItems.get(1).getValue()));
                        textViewLastMonthValue.setText(String.format("%d", resultsItems.get(2).getValue()));
                        if(hasEfficiency) {
                            // The entries are keyed by TextView. Putting a view again, as when the
                            // same holder is rebound, replaces its efficiency rather than adding a
                            // second entry.
                            cellCHashmap.put(textViewPrePreviousMonthExtra, resultsItems.get(0).getEfficiency());
                            cellCHashmap.put(textViewPreviousMonthExtra, resultsItems.get(1).getEfficiency());
                            cellCHashmap.put(textViewLastMonthExtra, resultsItems.get(2).getEfficiency());
                            if(!isCommissionLinesResponse)
                                performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY, cellCHashmap);
                            else
                                performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY_COMM_LINES, cellCHashmap);

                        }
                        else{
                            hidePercentage();
                        }

                        break;
                    case("hm") :
                        // This branch mirrors the "mtn" branch, using the HM logo, title and map.
                        imageViewNetworkImage.setImageResource(R.drawable.ic_hm_logo_round);
                        textViewPerformanceInfoTitle.setText(R.string.fragment_dealerMonthlyPerformance_rowView_HM);
                        textViewPrePreviousMonthValue.setText(String.format("%d", resultsItems.get(0).getValue()));
                        textViewPreviousMonthValue.setText(String.format("%d", resultsItems.get(1).getValue()));
                        textViewLastMonthValue.setText(String.format("%d", resultsItems.get(2).getValue()));
                        if(hasEfficiency) {
                            // The efficiencies go in the same order as the values: index 0 to
                            // pre-previous, 1 to previous and 2 to last month.
                            helloMobileHashmap.put(textViewPrePreviousMonthExtra, resultsItems.get(0).getEfficiency());
                            helloMobileHashmap.put(textViewPreviousMonthExtra, resultsItems.get(1).getEfficiency());
                            helloMobileHashmap.put(textViewLastMonthExtra, resultsItems.get(2).getEfficiency());
                            if(!isCommissionLinesResponse)
                                performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY, helloMobileHashmap);
                            else
                                performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY_COMM_LINES, helloMobileHashmap);

                        }
                        else{
                            hidePercentage();
                        }
                        break;
                    default:
                        // Unknown codes show the item's own name. No image resource is set in this
                        // branch.
                        textViewPerformanceInfoTitle.setText(item.getName());
                        textViewPrePreviousMonthValue.setText(String.format("%d", resultsItems.get(0).getValue()));
                        textViewPreviousMonthValue.setText(String.format("%d", resultsItems.get(1).getValue()));
                        textViewLastMonthValue.setText(String.format("%d", resultsItems.get(2).getValue()));
                        if(hasEfficiency) {
                            // Every unmatched code shares genericHashmap, so rows with different
                            // unknown codes are passed to colorDetermination together.
                            genericHashmap.put(textViewPrePreviousMonthExtra, resultsItems.get(0).getEfficiency());
                            genericHashmap.put(textViewPreviousMonthExtra, resultsItems.get(1).getEfficiency());
                            genericHashmap.put(textViewLastMonthExtra, resultsItems.get(2).getEfficiency());
                            // This selects the threshold in the same way as the named branches,
                            // using the generic map.
                            if(!isCommissionLinesResponse)
                                performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY, genericHashmap);
                            else
                                performanceColorDetermination.colorDetermination(PERCENTAGE_EFFICIENCY_COMM_LINES, genericHashmap);
                        }
                        else{
                            // When hasEfficiency is false, this row's extras are hidden, as in
                            // every other branch.
                            hidePercentage();
                        }
                }
            }
        }


    }

}
