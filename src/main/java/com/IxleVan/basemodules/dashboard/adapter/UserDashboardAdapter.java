/*
 * Shows the enabled dashboard features as a grid of icon tiles. The constructor filters the
 * server's icon list down to enabled features that have a drawable and sets QAssist and QVoucher
 * flags on that same response object. It adds a Hello Foundation tile when signup is enabled, then
 * gives each feature a slot from a fixed position table and sorts by it. A tapped tile reroutes to
 * StartActivity_ when no login response is held, and otherwise hands its position to
 * DashboardNavigationView.
 */
package com.IxleVan.basemodules.dashboard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.GeneralLiveDataRepository;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.dashboard.model.DashboardFeatureResponse;
import com.IxleVan.basemodules.dashboard.model.DashboardIconsResponse;
import com.IxleVan.basemodules.dashboard.model.GetDashboardIcons;
import com.IxleVan.basemodules.dashboard.viewholders.DashboardNavigationView;
import com.IxleVan.basemodules.login.StartActivity_;
import com.IxleVan.basemodules.profile.model.LoginResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDashboardAdapter extends RecyclerView.Adapter<UserDashboardAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<DashboardFeatureResponse> dashboardFeaturesList;
    private FragmentSwitcher fragmentSwitcher;
    private Activity activity;
    /**
     * Maps a feature's getPosition() value to its 1-based dashboard slot; it is filled once in the
     * static block and read by getIconPosition.
     */
    private static final Map<Integer, Integer> dashboardMap;

    public UserDashboardAdapter(Context context,
                                DashboardIconsResponse dashboardIconsResponse, FragmentSwitcher fragmentSwitcher, Activity activity) {
        inflater = LayoutInflater.from(context);
        // Built once here; getItemCount and onBindViewHolder index this list and never rebuild it.
        dashboardFeaturesList = extractEnabledFeatures(dashboardIconsResponse);
        this.fragmentSwitcher = fragmentSwitcher;
        this.activity=activity;
    }
    static {
        // Maps a feature position to its place on the dashboard
        Map<Integer, Integer> map = new HashMap<>();
        // Example: a feature with position 25 gets slot 1 and sorts first, while position 17, used
        // by the Hello Foundation tile, gets slot 32 and sorts last.
        map.put(25, 1);
        map.put(33, 2);
        map.put(30, 3);
        map.put(29, 4);
        map.put(31, 5);
        map.put(28, 6);
        map.put(1, 7);
        map.put(27, 8);
        map.put(2, 9);
        map.put(34, 10);
        map.put(3, 11);
        map.put(4, 12);
        map.put(5, 13);
        map.put(32, 14);
        map.put(6, 15);
        map.put(26, 16);
        map.put(7, 17);
        map.put(22, 18);
        map.put(8, 19);
        map.put(9, 20);
        map.put(10, 21);
        map.put(11, 22);
        map.put(12, 23);
        map.put(13, 24);
        map.put(14, 25);
        map.put(15, 26);
        map.put(16, 27);
        map.put(20, 28);
        map.put(18, 29);
        map.put(19, 30);
        map.put(21, 31);
        map.put(17, 32);

        dashboardMap = map;
    }

    private List<DashboardFeatureResponse> extractEnabledFeatures(DashboardIconsResponse dashboardIconsResponse) {
        List<DashboardFeatureResponse> filteredDashboardResponseList = new ArrayList<>();
        GetDashboardIcons dashboardDrawables = new GetDashboardIcons();
        for (DashboardFeatureResponse dashboardFeatureResponse : dashboardIconsResponse.getIcons()) {
            // Boolean.TRUE.equals treats a null flag as disabled instead of failing on unboxing.
            if (Boolean.TRUE.equals(dashboardFeatureResponse.getIsEnabled())) {
                // Features with no drawable for their position are dropped from the grid, but the
                // QAssist and QVoucher checks below still run for them.
                if (dashboardDrawables.getDashboardDrawable(dashboardFeatureResponse.getPosition()) > 0) {
                    filteredDashboardResponseList.add(dashboardFeatureResponse);
                }
                // Names match case-insensitively, and these flags are written onto the response
                // passed in, so anyone holding that object sees them after construction.
                if (dashboardFeatureResponse.getFeatureName().equalsIgnoreCase("QAssist")) {
                    dashboardIconsResponse.setQAssistFeatureEnabledForQWallet(true);
                }
                if (dashboardFeatureResponse.getFeatureName().equalsIgnoreCase("QVoucher")) {
                    dashboardIconsResponse.setQVoucherEnabledInQPay(true);
                }
            }
        }
        // Added after filtering, so this tile skips the drawable check that other features must
        // pass.
        if (Boolean.TRUE.equals(dashboardIconsResponse.getSpruitCommunitySignupEnabled())) {
            DashboardFeatureResponse spruitTabResponse=new DashboardFeatureResponse();
            spruitTabResponse.setFeatureName("Hello Foundation");
            spruitTabResponse.setIsEnabled(true);
            spruitTabResponse.setPosition(17);
            spruitTabResponse.setName("Hello Foundation");
            filteredDashboardResponseList.add(spruitTabResponse);
        }
        // Slots are assigned in place, and positions missing from dashboardMap get slot 0.
        filteredDashboardResponseList = reorderDashboard(filteredDashboardResponseList);
        // List.sort needs API 24, which this check allows; on API 23 and below the slots are set
        // but the list keeps the server's order.
        if(Build.VERSION.SDK_INT> Build.VERSION_CODES.M) {
            // Ascending by slot, so unmapped features with slot 0 come before every mapped one.
            filteredDashboardResponseList.sort(Comparator.comparingInt(DashboardFeatureResponse::getDashboardPosition));
        }
        return filteredDashboardResponseList;
    }

    @Override
    public UserDashboardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        View view = inflater.inflate(R.layout.item_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewItemDescription;
        ImageView imageViewItem;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            imageViewItem = (ImageView) itemView.findViewById(R.id.imgViewFeatureBackground);
            textViewItemDescription = itemView.findViewById(R.id.txtViewFeatureName);
        }

        public void bind(DashboardFeatureResponse dashboardFeatureResponse) {

            //Get Dashboard drawable according to dashboardfeature position
            GetDashboardIcons imageResourceId = new GetDashboardIcons();

            // Checked before any view is touched, so a null feature or position leaves the tile as
            // it was.
            if (dashboardFeatureResponse == null || dashboardFeatureResponse.getPosition() == null) {
                return;
            }

            imageViewItem.setImageResource(imageResourceId.getDashboardDrawable(dashboardFeatureResponse.getPosition()));
            textViewItemDescription.setText(dashboardFeatureResponse.getFeatureName());

            // The login response is read once here and captured by the click listener, so a tap
            // acts on the login state at bind time.
            LoginResponse responseUpToDate= (LoginResponse) GeneralLiveDataRepository.getLiveDataRepo().getLoginModelResponseMutableLiveData().getValue();

            // Holders are recycled, so a tile greyed out and disabled for an earlier feature is
            // restored first.
            imageViewItem.clearColorFilter();
            view.setEnabled(true);
            // Only a tile named HappyHourCampaign is greyed, and only when a login response exists
            // and its campaign flag is off.
            if (responseUpToDate!=null && !responseUpToDate.getHappyHourCampaignEnable() && dashboardFeatureResponse.getName().equals("HappyHourCampaign"))
            {
                greyOutImageView(imageViewItem);
                // Disabling the tile keeps touches on it from reaching the click listener below.
                view.setEnabled(false);
            }
            view.setOnClickListener(onclick -> {

                Bundle onclickBundle = new Bundle();
                // The clicked position travels in the extras under iconPositionClicked.
                onclickBundle.putInt("iconPositionClicked", dashboardFeatureResponse.getPosition());


                if(responseUpToDate==null)
                {      // in case if user not sign in reroute to start activity
                    Intent intent = new Intent(view.getContext(), StartActivity_.class);
                    // The start screen opens in a new task and the hosting activity is finished
                    // afterwards.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtras(onclickBundle);
                    view.getContext().startActivity(intent);
                    activity.finish();
                }
                else{
                    // The instance is not kept; constructing it is the only step taken for a
                    // signed-in tap.
                    DashboardNavigationView dashboardNavigationView  = new DashboardNavigationView(fragmentSwitcher,view.getContext(), dashboardFeatureResponse.getPosition(), activity);
                }

            });
        }

        public void greyOutImageView (ImageView imageView)
        {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 renders the image in greyscale.
            matrix.setSaturation(0);
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        }

    }

    @Override
    public void onBindViewHolder(UserDashboardAdapter.ViewHolder holder, int position) {
        // position indexes the filtered list in its final order, which is slot order only where
        // the sort ran.
        DashboardFeatureResponse dashboardFeature = dashboardFeaturesList.get(position);
        holder.bind(dashboardFeature);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return dashboardFeaturesList == null ? 0 : dashboardFeaturesList.size();
    }



    public Integer getIconPosition(int iconId)
    {
        // Unknown ids get 0, which places them ahead of all mapped features once sorted.
        if(dashboardMap.containsKey(iconId))
        {
            return dashboardMap.get(iconId);
        }
        return 0;
    }

    public List<DashboardFeatureResponse> reorderDashboard(List<DashboardFeatureResponse> dashboardFeaturesList) {
        int index;
        for(DashboardFeatureResponse dashboardFeature : dashboardFeaturesList){
            index = getIconPosition(dashboardFeature.getPosition());
            // The slot is set on the item found by indexOf in the caller's list, and that same
            // list is returned rather than a copy.
            dashboardFeaturesList.get(dashboardFeaturesList.indexOf(dashboardFeature)).setDashboardPosition(index);
        }
        return dashboardFeaturesList;
    }

}
