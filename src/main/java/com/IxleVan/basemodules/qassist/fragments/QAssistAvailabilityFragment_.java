/*
 * Binds the views and click handlers for QAssistAvailabilityFragment and is the class both
 * newInstance methods build. onCreate swaps in this fragment's notifier so that init_ registers
 * the fragment as its listener. onCreateView supplies the layout when the parent returns none, and
 * onViewCreated fires the notifier. onViewChanged then looks up each view by id into the parent's
 * fields, attaches the two click listeners and calls initialise. onDestroyView clears those fields
 * so the parent's null checks skip work once the view is gone.
 */
package com.IxleVan.basemodules.qassist.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QAssistAvailabilityFragment_ extends QAssistAvailabilityFragment implements HasViews, OnViewChangedListener
{
  private View contentView_;
  /**
   * Per-fragment object store used by getBean and putBean. getBean returns null for a class that
   * was never put.
   */
  private final Map<Class<?>, Object> beans_ =  new HashMap();
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public <T> T getBean(Class<T> beanClass)
  {
    return (T)this.beans_.get(beanClass);
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Returns null before a view exists and after onDestroyView, so every field bound through it
    // can be null.
    return this.contentView_ == null ? null : (T)this.contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap makes the static registration in init_ land on this fragment's notifier. The
    // previous notifier is restored afterwards so other components are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // The fallback layout is inflated without attaching it to the container, because the fragment
    // attaches the returned view itself.
    if (this.contentView_ == null) {
      this.contentView_ = inflater.inflate(R.layout.fragment_q_assist_availability, container, false);
    }
    return this.contentView_;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing these fields makes the parent's null checks skip work after the view is gone, until
    // onViewChanged binds the next view.
    this.contentView_ = null;
    this.qassistStub = null;
    this.contentStub = null;
    this.constraintLayoutQAssistContentBlock = null;
    this.qassistBlock = null;
    this.buttonActivateQAssist = null;
    this.linearLayoutQAssistButtons = null;
    this.textViewQAssistAvailableAmount = null;
    this.textViewErrorDisplayMessage = null;
    this.ViewBackgroundBlock = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.qassistStub = ((ViewStub)hasViews.internalFindViewById(R.id.qassistStub));
    this.contentStub = ((ViewStub)hasViews.internalFindViewById(R.id.contentStub));
    this.constraintLayoutQAssistContentBlock = ((LinearLayout)hasViews.internalFindViewById(R.id.constraintLayoutQAssistContentBlock));
    this.qassistBlock = ((LinearLayout)hasViews.internalFindViewById(R.id.qassistBlock));
    this.buttonActivateQAssist = ((Button)hasViews.internalFindViewById(R.id.buttonActivateQAssist));
    this.linearLayoutQAssistButtons = ((LinearLayout)hasViews.internalFindViewById(R.id.linearLayoutQAssistButtons));
    this.textViewQAssistAvailableAmount = ((TextView)hasViews.internalFindViewById(R.id.textViewQAssistAmountAvailable));
    this.textViewErrorDisplayMessage = ((TextView)hasViews.internalFindViewById(R.id.textViewErrorDisplayMessage));
    this.ViewBackgroundBlock = hasViews.internalFindViewById(R.id.ViewBackgroundBlock);

    // Each listener is attached only if its view exists in the layout.
    View view_textViewHowItWorksButton = hasViews.internalFindViewById(R.id.textViewHowItWorksButton);
    if (view_textViewHowItWorksButton != null) {
      view_textViewHowItWorksButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view) {
            QAssistAvailabilityFragment_.this.onHowItWorksClicked();
        }
      });
    }
    if (this.buttonActivateQAssist != null) {
      this.buttonActivateQAssist.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view) {
          QAssistAvailabilityFragment_.this.onActivateClicked();
        }
      });
    }
    // Runs on every view binding, so a re-created view is initialised again from the stored
    // qassistAmount.
    initialise();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // This notification is what triggers onViewChanged, so view binding and initialise happen
    // after the base onViewCreated.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public <T> void putBean(Class<T> beanClass, T bean)
  {
    this.beans_.put(beanClass, bean);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, QAssistAvailabilityFragment>
  {
    @Override
    public QAssistAvailabilityFragment build()
    {
      // Builds the subclass and passes the builder's argument bundle through to it.
      QAssistAvailabilityFragment_ fragment_ = new QAssistAvailabilityFragment_();
      fragment_.setArguments(this.args);
      return fragment_;
    }
  }
}
