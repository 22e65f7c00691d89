/*
 * Supplies the view wiring for a single wizard page. It inflates fragment_q_assist_wizard_item,
 * finds the image and title views, then calls initialise to fill them from the wizard. onCreate
 * here runs the superclass onCreate, which reads the wizard from the arguments. So the wizard is
 * already set by the time onViewCreated triggers onViewChanged. Each new view repeats the lookup
 * and fill, and onDestroyView drops the references.
 */
package com.IxleVan.basemodules.qassist.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QAssistWizardItemFragment_ extends QAssistWizardItemFragment implements HasViews, OnViewChangedListener {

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
    // The superclass reads the wizard argument here, while this fragment's notifier is current.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to this layout when the superclass returns no view.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_q_assist_wizard_item, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    imageView = null;
    textView = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    imageView = (ImageView) hasViews.internalFindViewById(R.id.wizard_image);
    textView = (TextView) hasViews.internalFindViewById(R.id.wizard_title);
    // Both views must be assigned first, because initialise sets the text and image on them
    // without null checks.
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

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, QAssistWizardItemFragment> {

    @Override
    public QAssistWizardItemFragment build() {
      QAssistWizardItemFragment_ fragment_ = new QAssistWizardItemFragment_();
      // Carries the "wizard" argument added by newInstance, which the superclass reads back in
      // onCreate.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
