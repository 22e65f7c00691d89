/*
 * Inflates the performance tab layout, binds its tab layout and view pager, then calls
 * initialise(). onCreate registers the fragment on its own OnViewChangedNotifier, and onCreateView
 * stores the root view. onViewCreated then fires that notifier, and onViewChanged finds the two
 * widgets in the stored root through internalFindViewById. onDestroyView clears the root and both
 * widget fields, so lookups return null until the view is built again.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.IxleVan.basemodules.core.views.NonSwipeableViewPager;
import com.IxleVan.R;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PerformanceTab_
  extends PerformanceTab
  implements HasViews, OnViewChangedListener
{
  /**
   * Belongs to this instance, so notifyViewChanged in onViewCreated reaches only listeners
   * registered during this fragment's onCreate.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Holds objects stored by putBean under their class; a second put with the same class replaces
   * the first value.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();
  private View contentView_;

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public <T> T getBean(Class<T> key)
  {
    // Returns null when nothing was stored under the key; the cast is unchecked.
    return (T)this.beans_.get(key);
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // contentView_ is null before onCreateView and after onDestroyView, so any lookup made then
    // returns null.
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Make this fragment's notifier current while init_ registers listeners, then restore the previous one
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A view returned by the superclass wins; the layout is inflated only when that is null, with
    // attachToRoot false so the container attaches it.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      this.contentView_ = inflater.inflate(R.layout.fragment_performance_tab, container, false);
    }
    return this.contentView_;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    this.contentView_ = null;
    this.performanceTabLayout = null;
    this.performanceViewPager = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.performanceTabLayout = ((TabLayout)hasViews.internalFindViewById(R.id.performance_tab_layout));
    this.performanceViewPager = ((NonSwipeableViewPager)hasViews.internalFindViewById(R.id.performance_tab_container));
    // Runs only after both fields are assigned, so initialise() sees bound widgets.
    initialise();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public <T> void putBean(Class<T> key, T value)
  {
    this.beans_.put(key, value);
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<PerformanceTab_.FragmentBuilder_, PerformanceTab>
  {
    @Override
    public PerformanceTab build()
    {
      PerformanceTab_ fragment = new PerformanceTab_();
      // The builder's arguments bundle becomes the fragment's arguments.
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
