/*
 * Wires a contact-support screen onto ContactSupportFragment by binding its view fields and click
 * handlers. During onCreate this fragment's own notifier is swapped in so that init_ registers the
 * fragment as its listener. onCreateView keeps the view, and onViewCreated fires the notifier,
 * which runs onViewChanged to look up every view, attach the submit, WhatsApp and call handlers,
 * and then call initialise. onDestroyView drops the view and every bound field, and the next
 * onViewChanged binds them again.
 */
package com.IxleVan.basemodules.support.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactSupportFragment_ extends ContactSupportFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Holds the listeners registered while onCreate runs. notifyViewChanged in onViewCreated is what
   * triggers onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Keyed by class, so a second putBean with the same class replaces the first, and getBean
   * returns null for a class never put.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  private View contentView_;

  public static ContactSupportFragment_.FragmentBuilder_ builder() {
    return new ContactSupportFragment_.FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState_) {
    // Registers with whichever notifier is current. It must therefore run between the two
    // replaceNotifier calls in onCreate, or the listener would land elsewhere.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public <T> T getBean(Class<T> clazz) {
    return (T) beans_.get(clazz);
  }

  public <T> void putBean(Class<T> clazz, T o) {
    beans_.put(clazz, o);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Before onCreateView or after onDestroyView every lookup yields null, so onViewChanged would
    // bind null fields.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // replaceNotifier returns the notifier it displaced. Restoring that notifier afterwards keeps
    // registrations made by other components out of this fragment's notifier.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);

  }

  @Override
  public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // The layout is inflated only when the superclass supplies no view. attachToRoot is false so
      // the fragment manager attaches it.
      contentView_ = inflater.inflate(R.layout.activity_contact_support, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the view and the fields keeps references to a destroyed view from outliving it.
    contentView_ = null;
    editTextName = null;
    editTextSurName = null;
    editTextCellNumber = null;
    editTextEmail = null;
    editTextMessage = null;
    spinnerCategory1 = null;
    spinnerCategory2 = null;
    spinnerCategory3 = null;
    buttonSubmit = null;
    textViewEmailError = null;
    textViewCellPhoneNumberError = null;
    textViewContactDetails = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    editTextName = hasViews.internalFindViewById( R.id.edit_text_name );
    editTextSurName = hasViews.internalFindViewById( R.id.edit_text_lastname );
    editTextCellNumber = hasViews.internalFindViewById( R.id.edit_text_cellnumber );
    editTextEmail = hasViews.internalFindViewById( R.id.edit_text_email );
    editTextMessage = hasViews.internalFindViewById( R.id.edit_text_message );
    spinnerCategory1 = hasViews.internalFindViewById( R.id.spinnerCategory1 );
    spinnerCategory2 = hasViews.internalFindViewById( R.id.spinnerCategory2 );
    spinnerCategory3 = hasViews.internalFindViewById( R.id.spinnerCategory3 );
    buttonSubmit = hasViews.internalFindViewById( R.id.button_submit );
    textViewEmailError = hasViews.internalFindViewById( R.id.text_view_error_invalid_email );
    textViewCellPhoneNumberError = hasViews.internalFindViewById( R.id.text_view_error_invalid_cell_number );
    textViewContactDetails = hasViews.internalFindViewById( R.id.text_view_contact_details );
    // These two views are kept only as locals, because they are used just to attach click
    // handlers.
    View view_whatsapp = hasViews.internalFindViewById( R.id.image_view_whatsapp );
    View view_call = hasViews.internalFindViewById( R.id.imageView_call );
    // Each handler is attached only when its view exists, so a layout lacking an id skips that
    // handler instead of failing.
    if (buttonSubmit != null) {
      buttonSubmit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ContactSupportFragment_.this.onSubmitButtonClicked();
        }
      });
    }
    if (view_whatsapp != null) {
      view_whatsapp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ContactSupportFragment_.this.contactViaWhatsapp();
        }
      });
    }
    if (view_call != null) {
      view_call.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ContactSupportFragment_.this.callSupportTeam();
        }
      });
    }
    // Runs last, after every field is assigned and every handler attached, so it can rely on them.
    initialise();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // contentView_ is already set by onCreateView at this point, so internalFindViewById can
    // resolve ids.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<ContactSupportFragment_.FragmentBuilder_, ContactSupportFragment> {

    @Override
    public ContactSupportFragment build() {
      // Returns this subclass so the view binding takes place, with the builder's args set as the
      // fragment arguments.
      ContactSupportFragment_ fragment_ = new ContactSupportFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
