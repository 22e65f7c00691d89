/*
 * Subclass of StatementDownloadFragment that follows the AndroidAnnotations view-binding pattern.
 * onCreate makes this instance's OnViewChangedNotifier the current one while it registers itself
 * as a listener. onCreateView keeps the root view, inflating fragment_download_demo when the
 * parent returned none. onViewCreated then fires the notifier, so onViewChanged looks up the
 * recycler view through internalFindViewById and calls initialise. Instances are made through the
 * static builder, which also passes on an arguments Bundle.
 */
package com.IxleVan.basemodules.statement.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatementDownloadFragment_ extends StatementDownloadFragment implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  /**
   * Registration goes to whichever notifier is current, and onCreate has just made that this
   * instance's own notifier.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

    public <T> T getBean(Class<T> beanClazz) {
        return (T) beans_.get(beanClazz);
    }

  @Override
  public <T extends View> T internalFindViewById(int id) {
      // Before onCreateView, or after onDestroyView, there is no root view, so lookups return null
      // instead of searching.
      if (contentView_ == null) {
          return null;
      }
      return (T) contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier hands back the notifier that was current, so it can be put back once
    // super.onCreate has run; the global current notifier then ends as it started.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // The layout is inflated only when the superclass supplied no view of its own.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_download_demo, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the root and the bound view lets the old hierarchy be released while the fragment
    // lives on; both are set again on the next view creation.
    contentView_ = null;
    downloadRecyclerView = null;
  }

    public <T> void putBean(Class<T> beanClazz, T bean) {
        beans_.put(beanClazz, bean);
    }

  @Override
  public void onViewChanged(HasViews hasViews) {
    downloadRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_download_demo);
    initialise();
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, StatementDownloadFragment> {

    @Override
    public StatementDownloadFragment build() {
      StatementDownloadFragment_ fragment_ = new StatementDownloadFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
