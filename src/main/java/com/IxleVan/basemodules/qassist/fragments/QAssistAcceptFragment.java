/*
 * Shows a page where the user accepts an amount offer. It lists three formatted amounts in columns
 * of equal width, shows a terms sentence whose tail opens the terms page, and has a checkbox that
 * reports its state to a hosting listener. The amount travels in the fragment arguments and is
 * read back in onCreate. initialise runs once the views are bound. Ticking the box hands the
 * presenter to the listener. The view callbacks then show and hide the loading dialog and end in
 * success or failure. Both outcomes log an analytics event. Success moves on to the availability
 * page, and failure passes the error to the listener.
 */
package com.IxleVan.basemodules.qassist.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.basemodules.IxleVanProgressDialog;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.qassist.interfaces.IAcceptQAssistView;
import com.IxleVan.basemodules.qassist.interfaces.QAssistCheckBoxClickedListener;
import com.IxleVan.basemodules.qassist.models.QAssistAmount;
import com.IxleVan.basemodules.qassist.presenters.AcceptQAssistPresenter;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

public class QAssistAcceptFragment extends BaseFragment implements IAcceptQAssistView {
  /**
   * These view fields are filled by the subclass in onViewChanged and set to null in
   * onDestroyView, so they are null before the view exists and after it is destroyed.
   */
  TextView textViewQAssistAmount;
  TextView textViewFeesAmount;
  TextView textViewTermsConditions;
  TextView textViewTotalDeductionFromCommission;
  CheckBox checkboxTermsAndConditions;
  private Prefs prefs;
  private IxleVanProgressDialog progressDialog;
  private AcceptQAssistPresenter acceptQAssistPresenter;
  /**
   * This is read from the arguments in onCreate and may be null, which getQAssistAmount turns into
   * 0.
   */
  private QAssistAmount qassistAmount;
  /**
   * This is static, and newInstance and onCreate overwrite it. Every instance therefore reports
   * to the listener passed to the most recent newInstance call, or to the wizard that hosts the
   * page the system rebuilt last.
   */
  private static QAssistCheckBoxClickedListener listener;
  private static final String TAG = QAssistAcceptFragment.class.getName();

  /**
   * This is called from onViewChanged only after all five views are bound. It runs again each time
   * the view is recreated, so a fresh presenter and checkbox handler replace the earlier ones.
   */
  public void initialise() {
    prefs = new Prefs(getActivity());
    progressDialog = new IxleVanProgressDialog();
    UIHelper.setScreenName(getActivity(), getResources().getString(R.string.title_qassist_accept));
    String TermsConditions = getResources().getString(R.string.qassist_accept_terms);
    SpannableString ss = new SpannableString(TermsConditions);
    int foregroundColor = Color.BLUE;
    ForegroundColorSpan fcsRed = new ForegroundColorSpan(foregroundColor);
    // The colour span and the clickable span below both cover offset 29 to the end. The string
    // resource must be at least 29 characters long, or setSpan throws IndexOutOfBoundsException.
    ss.setSpan(fcsRed, 29, TermsConditions.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//terms link shown in blue color
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        // fragmentSwitcher is the one newInstance assigned. It is not kept in the arguments.
        TermsConditionFragment fragment = TermsConditionFragment.newInstance(fragmentSwitcher);
        fragmentSwitcher.openFragment(fragment);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        // This overrides ClickableSpan's default look, which is link colour with an underline.
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false);
      }
    };
    ss.setSpan(clickableSpan, 29, TermsConditions.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    textViewTermsConditions.setText(ss);
    // Without LinkMovementMethod, touches never reach the span's onClick.
    textViewTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());
    acceptQAssistPresenter = new AcceptQAssistPresenter(this);
    // qassistAmount comes from the arguments that newInstance sets. When it is null, the amount
    // views keep their layout text and widths.
    displayQAssistData(qassistAmount);
    // The new state is reported first, and then the presenter is attached or detached. As a
    // result, the listener holds a presenter only while the box is ticked.
    checkboxTermsAndConditions.setOnCheckedChangeListener((buttonView, isChecked) -> {
      listener.onCheckBoxTicked(isChecked);
      if (isChecked) {
        listener.attachAcceptPresenter(acceptQAssistPresenter);
      } else {
        listener.detachAcceptPresenter();
      }
    });
  }

  /**
   * The views are sized to the widest text. For example, with measured widths of 120, 96 and 140
   * pixels, all three become 140. measure(0, 0) passes UNSPECIFIED specs, so each width is the
   * text's natural width. The new layout widths apply on the next layout pass.
   */
  private void displayQAssistData(QAssistAmount qassistData) {
    if (qassistData == null) {
      return;
    }
    textViewQAssistAmount.setText(Helper.getFormattedPrice(qassistData.getAmountTaken()));
    textViewFeesAmount.setText(Helper.getFormattedPrice(qassistData.getOutstandingFees()));
    textViewTotalDeductionFromCommission.setText(Helper.getFormattedPrice(qassistData.getAmountEligible()));
    textViewQAssistAmount.measure(0, 0);
    textViewFeesAmount.measure(0, 0);
    textViewTotalDeductionFromCommission.measure(0, 0);
    int maxWidth = Collections.max(Arrays.asList(textViewQAssistAmount.getMeasuredWidth(),
            textViewFeesAmount.getMeasuredWidth(),
            textViewTotalDeductionFromCommission.getMeasuredWidth()));
    textViewQAssistAmount.getLayoutParams().width = maxWidth;
    textViewFeesAmount.getLayoutParams().width = maxWidth;
    textViewTotalDeductionFromCommission.getLayoutParams().width = maxWidth;
  }

  /**
   * The listener is stored in the shared static field, and the switcher is set on this instance
   * only.
   */
  public static QAssistAcceptFragment newInstance(FragmentSwitcher fragmentSwitcher, QAssistAmount qassistAmount,
                                                  QAssistCheckBoxClickedListener listner) {
    listener = listner;
    // The amount goes into the arguments, so a page rebuilt by the system reads it back in onCreate.
    QAssistAcceptFragment fragment = QAssistAcceptFragment_.builder().arg("qassistAmount", qassistAmount).build();
    fragment.fragmentSwitcher = fragmentSwitcher;
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Every instance made through the builder has an arguments bundle, so getArguments is not null
    // here.
    qassistAmount = (QAssistAmount) getArguments().getSerializable("qassistAmount");
    // The wizard hosting this page is the listener, also when the system has rebuilt both.
    listener = (QAssistCheckBoxClickedListener) getParentFragment();
  }

  /**
   * Callers pass exactly one non-null argument. A null error logs an acceptance event with the
   * eligible amount and fee rate. Otherwise, a failure event carries the error message. Both are
   * labelled with the stored agent id. Nothing is sent once the fragment is detached.
   */
  private void setAnalytics(QAssistAmount qAssist, Error error) {
    if (getActivity() == null) {
      return;
    }
    ((IxleVanApplicationClass) getActivity().getApplicationContext())
            .setScreenName(getActivity().getResources().getString(R.string.screen_qassist_accept));
    if (error == null) {
      Tracker t = Helper.getTracker(getContext());
      t.send(new HitBuilders.EventBuilder()
              .setCategory(getResources().getString(R.string.analytics_category_qassist_accept))
              .setAction(getResources().getString(R.string.analytics_action_qassist_accepted))
              .setLabel(new Prefs(getContext()).getQAgentId())
              .setCustomDimension(4, String.valueOf(qAssist.getAmountEligible()))
              .setCustomDimension(8, String.valueOf(qAssist.getFeeRate()))
              .build());
    } else {
      Tracker t = Helper.getTracker(getContext());
      t.send(new HitBuilders.EventBuilder()
              .setCategory(getResources().getString(R.string.analytics_category_qassist_accept))
              .setAction(getResources().getString(R.string.analytics_action_failed))
              .setLabel(new Prefs(getContext()).getQAgentId())
              .setCustomDimension(2, error.getErrorMessage())
              .build());
    }
  }

  @Override
  public void dismissLoadingUI() {
    if (getContext() == null) {
      return;
    }
    progressDialog.hideProgress();
  }

  @Override
  public void handleEmptyResponse(boolean isDataEmpty) {}

  /**
   * Success clears the cached balance, logs the event and hides any earlier error. It then hands
   * the availability page to the switcher before closing every open page.
   */
  @Override
  public void displaySuccessfulQAssistTransaction(QAssistAmount qAssistAmount) {
    BalanceUIHelper.clearBalanceCache();
    setAnalytics(qAssistAmount, null);
    listener.hideAcceptError();
    Helper.setInNavigateBackMode(true);
    fragmentSwitcher.saveOpenFragmentIntent(QAssistAvailabilityFragment.newInstance(fragmentSwitcher, qAssistAmount));
    fragmentSwitcher.closeAllFragments();
  }

  @Override
  public void showLoadingUI() {
    if (getContext() == null) {
      return;
    }
    progressDialog.showProgress(getContext());
  }

  @Override
  public void handleQAssistError(Error error) {
    Objects.toString(error);
    setAnalytics(null, error);
    listener.showAcceptError(error);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // The hint can arrive before the view exists, when the checkbox is still null. Then nothing is
    // reported. For example, returning to this page with the box ticked sends true.
    if (isVisibleToUser && checkboxTermsAndConditions != null) {
      // send the user selection (checkbox tick) back to the listener so that it knows
      // the last state of the check box
      listener.onCheckBoxTicked(checkboxTermsAndConditions.isChecked());
      boolean isChecked = checkboxTermsAndConditions.isChecked();
    }
  }

  @Override
  public float getQAssistAmount() {
    // With no amount from the arguments, this returns 0.
    return qassistAmount == null ? 0 : qassistAmount.getAmountEligible();
  }
}
