package com.IxleVan.basemodules.forgetPin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ForgottenPinOTPFragment that binds its views and the confirm click listener once the
 * view exists. Create instances through builder() so the arguments get attached.
 */
public final class ForgottenPinOTPFragment_
  extends ForgottenPinOTPFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Beans are keyed by class, so a second putBean with the same class replaces the first.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap();
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  private void init_(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public <T> T getBean(Class<T> paramClass)
  {
    return (T)beans_.get(paramClass);
  }
  
  /**
   * Returns null before onCreateView has run and again after onDestroyView, so a lookup outside
   * the view's lifetime yields null instead of throwing.
   */
  public <T extends View> T internalFindViewById(int paramInt)
  {
    if (contentView_ == null) {
      return null;
    }
    return (T)contentView_.findViewById(paramInt);
  }
  
  public void onCreate(Bundle paramBundle)
  {
    // listeners registered during init_ go to this fragment's notifier; the previous one is restored afterwards
    OnViewChangedNotifier localViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localViewChangedNotifier);
  }
  
  /**
   * A layout from the superclass takes priority. The fixed layout is inflated only when the
   * superclass returns null, and it is not attached here because the framework attaches the
   * returned view.
   */
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    contentView_ = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (contentView_ == null) {
      contentView_ = paramLayoutInflater.inflate(2131493099, paramViewGroup, false);
    }
    return contentView_;
  }
  
  /**
   * Drops the content view and every bound view so none outlive the destroyed view. onViewChanged
   * binds them again for the next view.
   */
  public void onDestroyView()
  {
    super.onDestroyView();
    contentView_ = null;
    btnBack = null;
    textViewLabel = null;
    textViewIDNumber = null;
    editTextOtp = null;
    editTextNewPin = null;
    editTextIdNumber = null;
    textViewOTPError = null;
    textViewNewPinError = null;
    textViewIDError = null;
    buttonConfirmNewPin = null;
  }
  
  /**
   * Runs from onViewCreated via the notifier. All fields are bound before initialise(), which runs
   * last and may rely on them.
   */
  public void onViewChanged(HasViews paramHasViews)
  {
    btnBack = ((Button)paramHasViews.internalFindViewById(2131296531));
    textViewLabel = ((TextView)paramHasViews.internalFindViewById(2131298923));
    textViewIDNumber = ((TextView)paramHasViews.internalFindViewById(2131298902));
    editTextOtp = ((EditText)paramHasViews.internalFindViewById(2131297104));
    editTextNewPin = ((EditText)paramHasViews.internalFindViewById(2131297102));
    editTextIdNumber = ((EditText)paramHasViews.internalFindViewById(2131297089));
    textViewOTPError = ((TextView)paramHasViews.internalFindViewById(2131299008));
    textViewNewPinError = ((TextView)paramHasViews.internalFindViewById(2131298997));
    textViewIDError = ((TextView)paramHasViews.internalFindViewById(2131298901));
    Button button = (Button)paramHasViews.internalFindViewById(2131296537);
    buttonConfirmNewPin = button;
    // The confirm listener is attached only when the button exists in the inflated layout.
    if (button != null) {
      button.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          onConfirmNewPinClicked();
        }
      });
    }
    initialise();
  }
  
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public <T> void putBean(Class<T> paramClass, T paramT)
  {
    beans_.put(paramClass, paramT);
  }
  
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, ForgottenPinOTPFragment>
  {
    /**
     * The builder's args become the fragment's arguments before it is returned.
     */
    public ForgottenPinOTPFragment build()
    {
      ForgottenPinOTPFragment_ localForgottenPinOTPFragment_ = new ForgottenPinOTPFragment_();
      localForgottenPinOTPFragment_.setArguments(args);
      return localForgottenPinOTPFragment_;
    }
  }
}
