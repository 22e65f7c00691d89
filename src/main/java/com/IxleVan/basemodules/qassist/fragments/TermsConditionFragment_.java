/*
 * Supplies the view wiring for TermsConditionFragment. It inflates fragment_terms_condition, looks
 * up the WebView, try-again text, toolbar and error layout, hooks the try-again click to
 * onClickRefresh and then calls initialise. onCreate registers this fragment with its own notifier
 * and onViewCreated fires it, so this runs once for each view created. onDestroyView drops the
 * four view references and the content view.
 */
package com.IxleVan.basemodules.qassist.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TermsConditionFragment_ extends TermsConditionFragment implements HasViews, OnViewChangedListener {

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Objects stored per class by putBean. getBean returns null for a class that was never stored.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public <T> T getBean(Class<T> beanClazz) {
    return (T) beans_.get(beanClazz);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = contentView_;
    // With no content view, before onCreateView or after onDestroyView, every lookup yields null.
    if (view == null) {
      return null;
    }
    return (T) view.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is current while it initialises, then the previous one is restored
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to this layout when the superclass returns no view.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_terms_condition, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Cleared after the superclass teardown so the destroyed views are no longer held.
    webViewTermsCondition = null;
    tryAgain = null;
    toolbar = null;
    layoutError = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    webViewTermsCondition = (WebView) hasViews.internalFindViewById(R.id.webView_Terms_Condition);
    tryAgain = (TextView) hasViews.internalFindViewById(R.id.textView_TryAgain);
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    layoutError = (View) hasViews.internalFindViewById(R.id.layout_error);
    // If the layout has no try-again view, the lookup returns null and no retry handler is set.
    View tryAgainView = this.tryAgain;
    if (tryAgainView != null) {
      tryAgainView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TermsConditionFragment_.this.onClickRefresh();
        }
      });
    }
    // Called after the click handler is attached, so a retry is possible as soon as the first load
    // fails.
    initialise();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public <T> void putBean(Class<T> beanClazz, T bean) {
    beans_.put(beanClazz, bean);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TermsConditionFragment> {

    @Override
    public TermsConditionFragment build() {
      TermsConditionFragment_ fragment_ = new TermsConditionFragment_();
      // Passes on the builder's arguments; newInstance adds none.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
