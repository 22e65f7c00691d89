/*
 * Donation landing screen. initialize() sets the screen title, builds a one-item
 * DonationOptionAdapter whose taps come back to onItemClicked, lays it out horizontally, and fills
 * the about text from an HTML string resource. Tapping the option opens DonationOnBoardingFragment
 * through the FragmentSwitcher, and onSpruitCommunityItemClicked toggles the about text with
 * show/hide and arrow-rotation animations.
 */
package com.IxleVan.basemodules.donation.fragment;


import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.donation.DonationOptionInterface;
import com.IxleVan.basemodules.donation.model.DonationOptionModel;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;

public class DonationOptionFragment extends BaseFragment implements DonationOptionInterface
{

   TextView textViewAboutHelloFoundation;

   RecyclerView recyclerViewDonationOption;

   ImageView imageViewDropDown;

   private DonationOptionAdapter adapter;
   private String tag = DonationOptionFragment.class.getSimpleName();

   public static DonationOptionFragment newInstance(FragmentSwitcher fragmentSwitcher)
   {
      // Instances come from the DonationOptionFragment_ builder, and the switcher is stored in the
      // inherited fragmentSwitcher field, which onItemClicked needs.
      DonationOptionFragment fragment = DonationOptionFragment_.builder().build();
      fragment.fragmentSwitcher = fragmentSwitcher;
      return fragment;
   }

   private void setUpRecyclerView()
   {
      // Without a context no layout manager can be built, so the list is left unconfigured.
      if (getContext() == null)
         return;

      LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
      recyclerViewDonationOption.setLayoutManager(horizontalLayoutManager);
      // Tells RecyclerView that adapter content changes do not alter its own size, so it can skip
      // relayout for them.
      recyclerViewDonationOption.setHasFixedSize(true);
      recyclerViewDonationOption.setAdapter(adapter);
   }

   public void initialize()
   {
      // Returns before touching resources if the fragment is not attached to an activity.
      if (getActivity() == null)
         return;
      UIHelper.setScreenName(getActivity(), getResources().getString(R.string.donation_title));
      final DonationOptionModel optionModel = new DonationOptionModel(getResources().getString(R.string.bundle_and_bonus),
         R.drawable.ic_spruit_bundle);
      // The adapter must exist before setUpRecyclerView, which installs whatever the adapter field
      // holds at that moment.
      adapter = new DonationOptionAdapter(getContext(), optionModel, this);
      setUpRecyclerView();

      // API 24 (N) and up use the legacy mode. Older versions use the single-argument
      // Html.fromHtml.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
      {
         textViewAboutHelloFoundation.setText(Html.fromHtml(getString(R.string.about_spruit_hello_foundation), Html.FROM_HTML_MODE_LEGACY));
      }
      else
         textViewAboutHelloFoundation.setText(Html.fromHtml(getString(R.string.about_spruit_hello_foundation)));
   }

   @Override
   public void onItemClicked()
   {

      // The onboarding fragment receives this fragment's switcher, which then opens it.
      DonationOnBoardingFragment fragment = DonationOnBoardingFragment.newInstance(fragmentSwitcher);
      fragmentSwitcher.openFragment(fragment);
   }

   public void onSpruitCommunityItemClicked()
   {
      // Only GONE counts as hidden: a VISIBLE or INVISIBLE text takes the else branch and is
      // collapsed to GONE.
      if(textViewAboutHelloFoundation.getVisibility() == View.GONE)
      {
         // Opening rotates the drop-down arrow with rotatetoleft; closing uses rotatetoright
         // together with hide_about.
         Animation upAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotatetoleft);
         Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.show_about);

         imageViewDropDown.startAnimation(upAnimation);
         textViewAboutHelloFoundation.startAnimation(showAnimation);
         textViewAboutHelloFoundation.setVisibility(View.VISIBLE);
      }
      else
      {
         Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.hide_about);
         Animation downAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotatetoright);

         imageViewDropDown.startAnimation(downAnimation);
         textViewAboutHelloFoundation.startAnimation(hideAnimation);
         textViewAboutHelloFoundation.setVisibility(View.GONE);
      }
   }
}
