/*
 * Wires the views of QAssistAcceptFragment through the AndroidAnnotations runtime. It inflates the
 * layout, looks up the five views by id and then calls initialise. onCreate installs this
 * instance's notifier around super.onCreate, so init_ registers the fragment with it.
 * onViewCreated fires that notifier, which runs onViewChanged. newInstance builds pages through
 * the nested builder, which sets the argument bundle. onDestroyView drops the root view and view
 * fields so they do not outlive the view.
 */
package com.IxleVan.basemodules.qassist.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QAssistAcceptFragment_ extends QAssistAcceptFragment implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Beans are kept one per class. putBean replaces an earlier entry, and getBean returns null when
   * none is stored.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();
  /**
   * This is set in onCreateView and cleared in onDestroyView. While it is null, view lookups
   * return null.
   */
  private View contentView_;

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @SuppressWarnings("unchecked")
  public <T> T getBean(final Class<T> clazz) {
    return (T) beans_.get(clazz);
  }

  public <T> void putBean(final Class<T> aClass, final T bean) {
    beans_.put(aClass, bean);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return (T) contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // registerOnViewChangedListener adds to whichever notifier is current. Swapping in this
    // instance's notifier first makes the registration land here. The previous notifier is
    // restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout is inflated only when the parent class supplies no view. attachToRoot is false
    // because the fragment manager adds the view to the container itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_q_assist_accept, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
        textViewQAssistAmount = null;
        textViewFeesAmount = null;
        textViewTermsConditions = null;
        textViewTotalDeductionFromCommission = null;
        checkboxTermsAndConditions = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
        textViewQAssistAmount = (TextView) hasViews.internalFindViewById(R.id.textViewQAssistAmount);
        textViewFeesAmount = (TextView) hasViews.internalFindViewById(R.id.textViewFeesAmount);
        textViewTermsConditions = (TextView) hasViews.internalFindViewById(R.id.textViewTermsConditions);
        textViewTotalDeductionFromCommission = (TextView) hasViews.internalFindViewById(R.id.textViewTotalDeductionFromCommission);
        checkboxTermsAndConditions = (CheckBox) hasViews.internalFindViewById(R.id.checkboxTermsAndConditions);
    // initialise runs last because it reads every field assigned above.
    initialise();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The notifier calls onViewChanged with this fragment, so the lookups search the view that
    // onCreateView stored.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, QAssistAcceptFragment> {

    @Override
    public QAssistAcceptFragment build() {
      // args holds the values passed to arg(), such as the amount that newInstance adds.
      QAssistAcceptFragment_ fragment_ = new QAssistAcceptFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
