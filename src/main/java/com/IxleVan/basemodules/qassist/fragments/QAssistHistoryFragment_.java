/*
 * Supplies the view wiring for QAssistHistoryFragment. It inflates fragment_q_assist_history,
 * finds the list, blank layout and refresh layout by id, then calls initialise. onCreate registers
 * this fragment with its own notifier, onViewCreated fires that notifier, and onViewChanged does
 * the lookups. As a result initialise runs after the view exists, and again each time the view is
 * created. onDestroyView clears the view references, which the null checks in the base class rely
 * on.
 */
package com.IxleVan.basemodules.qassist.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QAssistHistoryFragment_ extends QAssistHistoryFragment implements HasViews, OnViewChangedListener {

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
    // Before onCreateView or after onDestroyView there is no view, so every lookup yields null.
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
      contentView_ = inflater.inflate(R.layout.fragment_q_assist_history, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared after the superclass teardown, so callbacks arriving later find null views and skip
    // their work.
    contentView_ = null;
    recyclerViewQAssistHistory = null;
    qassistHistoryBlankLayout = null;
    qassistHistoryRefreshLayout = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    recyclerViewQAssistHistory = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView_Qassist_History);
    qassistHistoryBlankLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.qassist_history_blank_layout);
    qassistHistoryRefreshLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.qassist_history_refresh_layout);
    // Runs only after all three views are assigned, because initialise uses the list at once.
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

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, QAssistHistoryFragment> {

    @Override
    public QAssistHistoryFragment build() {
      QAssistHistoryFragment_ fragment_ = new QAssistHistoryFragment_();
      // Passes on the builder's arguments; newInstance adds none.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
