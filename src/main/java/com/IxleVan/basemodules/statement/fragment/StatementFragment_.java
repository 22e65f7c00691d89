/*
 * Subclass of StatementFragment that binds its views in the AndroidAnnotations style. onCreateView
 * keeps the root view, inflating fragment_statement when the parent returned none. onViewCreated
 * fires this instance's notifier, and onViewChanged then looks up the recycler view and three
 * constraint layouts by id before calling initialise. onCreate makes its own notifier current only
 * while super.onCreate runs, so the registration in init_ lands on this instance.
 * StatementFragment.newInstance creates instances through the static builder.
 */
package com.IxleVan.basemodules.statement.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatementFragment_ extends StatementFragment implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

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
      // With no root view kept, every lookup yields null, and so does each view field bound from
      // it.
      if (contentView_ == null) {
          return null;
      }
      return (T) contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier that was current is restored after super.onCreate, leaving the global current
    // notifier unchanged for any other component.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_statement, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Clearing the view fields together with the root lets the old hierarchy be released; the next
    // onViewChanged binds them again.
    recyclerViewStatementTransactionList = null;
    statementsBlankLayout = null;
    statementsRefreshLayout = null;
    constraintLayoutStatements = null;
  }

    public <T> void putBean(Class<T> beanClazz, T bean) {
        beans_.put(beanClazz, bean);
    }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup searches the root view kept from onCreateView.
    recyclerViewStatementTransactionList = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewStatementTransactionList);
    statementsBlankLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.statementsBlankLayout);
    statementsRefreshLayout = (ConstraintLayout) hasViews.internalFindViewById(R.id.statementsRefreshLayout);
    constraintLayoutStatements = (ConstraintLayout) hasViews.internalFindViewById(R.id.constraintLayoutStatements);
    // initialise runs only after all four view fields are assigned.
    initialise();
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, StatementFragment> {

    @Override
    public StatementFragment build() {
      // Building the subclass rather than StatementFragment is what makes the view binding above
      // take effect; the builder's arguments Bundle is passed on.
      StatementFragment_ fragment_ = new StatementFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
