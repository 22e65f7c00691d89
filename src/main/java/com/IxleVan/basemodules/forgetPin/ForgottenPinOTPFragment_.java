/*
 * Backs the forgotten-PIN OTP screen by binding its views and its confirm button to the fields and
 * handlers of ForgottenPinOTPFragment. onCreate installs this fragment's own notifier while init_
 * registers the fragment as its listener. onCreateView keeps the parent's view or inflates the
 * layout, and onViewCreated fires the notifier. That calls onViewChanged, which looks up every
 * view, attaches the click handler and then runs initialise(). onDestroyView drops the view
 * references, and beans_ holds one object per class for getBean and putBean.
 */
package com.IxleVan.basemodules.forgetPin;

import com.IxleVan.R;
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

public final class ForgottenPinOTPFragment_
  extends ForgottenPinOTPFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Holds one bean per class: putBean replaces any earlier bean for the same class, and getBean
   * returns null for a class never put.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap();
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  private void init_(Bundle savedInstanceState)
  {
    // Registers with whichever notifier is current, which onCreate has just set to
    // onViewChangedNotifier_, so only this fragment's notifyViewChanged reaches onViewChanged.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  public <T> T getBean(Class<T> clazz)
  {
    return (T)beans_.get(clazz);
  }
  
  /**
   * Returns null before onCreateView or after onDestroyView, so the lookups in onViewChanged only
   * find views while contentView_ is set.
   */
  public <T extends View> T internalFindViewById(int id)
  {
    if (contentView_ == null) {
      return null;
    }
    return (T)contentView_.findViewById(id);
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    // listeners registered during init_ go to this fragment's notifier; the previous one is restored afterwards
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // A view returned by the parent wins; the layout is inflated only when the parent returns
    // null, with attachToRoot false so that the fragment machinery attaches it.
    contentView_ = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
    if (contentView_ == null) {
      contentView_ = paramLayoutInflater.inflate(R.layout.fragment_forgotten_pin_otp, paramViewGroup, false);
    }
    return contentView_;
  }
  
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing these stops the fragment holding views after they are destroyed; onViewChanged
    // assigns them again on the next onViewCreated.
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
  
  public void onViewChanged(HasViews paramHasViews)
  {
    btnBack = ((Button)paramHasViews.internalFindViewById(R.id.btnBack));
    textViewLabel = ((TextView)paramHasViews.internalFindViewById(R.id.textViewLabel));
    textViewIDNumber = ((TextView)paramHasViews.internalFindViewById(R.id.textViewIDNumber));
    editTextOtp = ((EditText)paramHasViews.internalFindViewById(R.id.editTextOtp));
    editTextNewPin = ((EditText)paramHasViews.internalFindViewById(R.id.editTextNewPin));
    editTextIdNumber = ((EditText)paramHasViews.internalFindViewById(R.id.editTextIdNumber));
    textViewOTPError = ((TextView)paramHasViews.internalFindViewById(R.id.textViewOTPError));
    textViewNewPinError = ((TextView)paramHasViews.internalFindViewById(R.id.textViewNewPinError));
    textViewIDError = ((TextView)paramHasViews.internalFindViewById(R.id.textViewIDError));
    Button button = (Button)paramHasViews.internalFindViewById(R.id.buttonConfirmNewPin);
    buttonConfirmNewPin = button;
    // The button may be absent from the layout, so the listener is attached only when the lookup
    // finds it.
    if (button != null) {
      button.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          onConfirmNewPinClicked();
        }
      });
    }
    // Runs after every field above is assigned, so initialise() sees the current views, though any
    // lookup that failed leaves its field null.
    initialise();
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Comes after super.onViewCreated and after contentView_ is set, so that internalFindViewById
    // can find the views when onViewChanged runs.
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public <T> void putBean(Class<T> clazz, T bean)
  {
    beans_.put(clazz, bean);
  }
  
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, ForgottenPinOTPFragment>
  {
    public ForgottenPinOTPFragment build()
    {
      ForgottenPinOTPFragment_ fragment_ = new ForgottenPinOTPFragment_();
      // Hands the arguments gathered by the builder to the new fragment.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
