/*
 * Subclass of DonationOnBoardingFragment that supplies its view wiring. onCreate installs a
 * per-instance change notifier while it registers itself as listener, and onCreateView keeps the
 * parent's view or inflates fragment_donation_on_boarding. onViewCreated then fires the notifier,
 * so onViewChanged looks up every form view by id, attaches the nine button click handlers and
 * finally calls initialize(). onDestroyView drops the root and all view fields. A class-keyed bean
 * map and a builder that passes arguments into a new instance complete it.
 */
package com.IxleVan.basemodules.donation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DonationOnBoardingFragment_ extends DonationOnBoardingFragment implements HasViews, OnViewChangedListener
{

   /**
    * Root of the fragment's layout, set in onCreateView and cleared in onDestroyView;
    * internalFindViewById depends on it.
    */
   private View contentView_;
   /**
    * Per-instance notifier. onCreate makes it current so that this fragment's registration lands
    * here, and onViewCreated fires it.
    */
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
   /**
    * Objects stored per class by putBean and read back by getBean; there is one entry per class,
    * and a later put replaces the earlier one.
    */
   private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

   /**
    * registerOnViewChangedListener is static and registers with whichever notifier is current, so
    * this must run while onCreate has onViewChangedNotifier_ installed.
    */
   private void init_(Bundle savedInstanceState)
   {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
   }

   public <T> T getBean(final Class<T> beanClass)
   {
      // The cast to T is unchecked. An absent class yields null, and a bean of the wrong type
      // fails with ClassCastException where the caller uses the result.
      return ((T) beans_.get(beanClass));
   }

   @Override
   public <T extends View> T internalFindViewById(int id)
   {
      // Before onCreateView or after onDestroyView there is no root, so every lookup yields null
      // rather than throwing.
      if (contentView_ == null)
      {
         return (null);
      }
      return ((T) contentView_.findViewById(id));
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      // The order matters: swap in this fragment's notifier, register, run the parent's onCreate,
      // then restore the previous notifier. Registrations made in this window go to this fragment,
      // and whatever notifier was current before is left as it was.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
      init_(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      // A view returned by the parent takes precedence. The default layout is inflated only when
      // the parent returns null, with attachToRoot false because the fragment framework adds the
      // view to the container itself.
      contentView_ = super.onCreateView(inflater, container, savedInstanceState);
      if (contentView_ == null)
      {
         contentView_ = inflater.inflate(R.layout.fragment_donation_on_boarding, container, false);
      }
      return contentView_;
   }

   @Override
   public void onDestroyView()
   {
      // After the parent tears down, the root and every bound view field are nulled, so the
      // fragment holds no references to the destroyed hierarchy; onViewChanged fills them again
      // for the next view.
      super.onDestroyView();
      contentView_ = null;
      nestedScrollView = null;
      editTextName = null;
      textViewErrorName = null;
      editTextSurname = null;
      textViewErrorSurname = null;
      editTextNationality = null;
      textViewErrorNationality = null;
      editTextCellPhone = null;
      textViewErrorCellphone = null;
      spinnerIdType = null;
      textViewErrorIdType = null;
      editTextId = null;
      textViewErrorIdPassport = null;
      spinnerGender = null;
      textViewErrorGender = null;
      editTextFamily = null;
      textViewErrorFamilyCount = null;
      incrementFamilyCount = null;
      incrementChildrenCountAbove = null;
      incrementChildrenCountUnder = null;
      editTextChildrenAbove = null;
      editTextChildrenUnder = null;
      decrementFamilyCount = null;
      decrementChildrenCountAbove = null;
      decrementChildrenCountUnder = null;
      editTextStreetNum = null;
      editTextPostalCode = null;
      textViewErrorPostalCode = null;
      editTextStreetName = null;
      editTextCity = null;
      textViewErrorCity = null;
      editTextSuburb = null;
      textViewErrorSuburb = null;
      textViewErrorStreetNumber = null;
      textViewErrorStreetName = null;
      spinnerHasBank = null;
      textViewErrorHasBank = null;
      spinnerHasSmartPhone = null;
      textViewErrorHasSmartPhone = null;
      spinnerEducationLevel = null;
      editTextCurrentJob = null;
      textViewErrorCurrentJob = null;
      editTextLastJob = null;
      textViewErrorLastJob = null;
      textViewWhichBank = null;
      editTextBankName = null;
      textViewErrorBankName = null;
      textViewErrorEducation = null;
      spinnerProvince = null;
      containerNumberOfChildren = null;
      editTextEducationDetails = null;
      editTextAdults = null;
      decrementAdultCount = null;
      incrementAdultCount = null;
      editTextPassport = null;
      buttonSubmitForm = null;
   }

   @Override
   public void onViewChanged(HasViews hasViews)
   {
      // Each field is looked up by id through internalFindViewById and cast to its widget type. An
      // id absent from the layout leaves the field null, while a view of a different type throws
      // ClassCastException. The id names do not always match the field names, e.g.
      // editTextStreetName comes from editTextStreet and incrementFamilyCount from
      // imageButtonIncrement.
      nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scrollView));
      editTextName = ((EditText) hasViews.internalFindViewById(R.id.editTextName));
      textViewErrorName = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_name));
      editTextSurname = ((EditText) hasViews.internalFindViewById(R.id.editTextSurname));
      textViewErrorSurname = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_surname));
      // Nationality, city and suburb are AutoCompleteTextView, unlike the other text inputs.
      editTextNationality = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.editTextNationality));
      textViewErrorNationality = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_nationality));
      editTextCellPhone = ((EditText) hasViews.internalFindViewById(R.id.editTextCellPhone));
      textViewErrorCellphone = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_cellphone));
      spinnerIdType = ((Spinner) hasViews.internalFindViewById(R.id.spinner_id_type));
      textViewErrorIdType = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_id_type));
      editTextId = ((EditText) hasViews.internalFindViewById(R.id.editTextId));
      textViewErrorIdPassport = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_id_passport));
      spinnerGender = ((Spinner) hasViews.internalFindViewById(R.id.spinner_gender));
      textViewErrorGender = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_gender));
      editTextFamily = ((EditText) hasViews.internalFindViewById(R.id.editTextFamily));
      textViewErrorFamilyCount = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_family_count));
      incrementFamilyCount = ((ImageButton) hasViews.internalFindViewById(R.id.imageButtonIncrement));
      incrementChildrenCountAbove = ((ImageButton) hasViews.internalFindViewById(R.id.imageButtonIncrementChildrenAbove));
      incrementChildrenCountUnder = ((ImageButton) hasViews.internalFindViewById(R.id.imageButtonIncrementChildrenUnder));
      editTextChildrenAbove = ((EditText) hasViews.internalFindViewById(R.id.editTextChildrenAbove));
      editTextChildrenUnder = ((EditText) hasViews.internalFindViewById(R.id.editTextChildrenUnder));
      decrementFamilyCount = ((ImageButton) hasViews.internalFindViewById(R.id.imageButtonDecrement));
      decrementChildrenCountAbove = ((ImageButton) hasViews.internalFindViewById(R.id.imageButtonDecrementChildrenAbove));
      decrementChildrenCountUnder = ((ImageButton) hasViews.internalFindViewById(R.id.imageButtonDecrementChildrenUnder));
      editTextStreetNum = ((EditText) hasViews.internalFindViewById(R.id.editTextStreetNum));
      editTextPostalCode = ((EditText) hasViews.internalFindViewById(R.id.editTextPostalCode));
      textViewErrorPostalCode = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_postal_code));
      editTextStreetName = ((EditText) hasViews.internalFindViewById(R.id.editTextStreet));
      editTextCity = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.editTextCity));
      textViewErrorCity = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_city));
      editTextSuburb = ((AutoCompleteTextView) hasViews.internalFindViewById(R.id.editTextSuburb));
      textViewErrorSuburb = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_sub_urb));
      textViewErrorStreetNumber = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_street_number));
      textViewErrorStreetName = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_street_name));
      spinnerHasBank = ((Spinner) hasViews.internalFindViewById(R.id.spinner_has_bank));
      textViewErrorHasBank = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_has_bank));
      spinnerHasSmartPhone = ((Spinner) hasViews.internalFindViewById(R.id.spinner_has_smart_phone));
      textViewErrorHasSmartPhone = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_has_smart_phone));
      spinnerEducationLevel = ((Spinner) hasViews.internalFindViewById(R.id.spinner_education_level));
      editTextCurrentJob = ((EditText) hasViews.internalFindViewById(R.id.editTextCurrentJob));
      textViewErrorCurrentJob = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_current_job));
      editTextLastJob = ((EditText) hasViews.internalFindViewById(R.id.editTextLastJob));
      textViewErrorLastJob = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_last_job));
      textViewWhichBank = ((TextView) hasViews.internalFindViewById(R.id.text_view_which_bank));
      editTextBankName = ((EditText) hasViews.internalFindViewById(R.id.editTextBankName));
      textViewErrorBankName = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_bank_name));
      textViewErrorEducation = ((TextView) hasViews.internalFindViewById(R.id.text_view_error_education));
      spinnerProvince = ((Spinner) hasViews.internalFindViewById(R.id.spinner_province));
      containerNumberOfChildren = ((ConstraintLayout) hasViews.internalFindViewById(R.id.container_number_of_children));
      editTextEducationDetails = ((EditText) hasViews.internalFindViewById(R.id.editTextEducationDetails));
      editTextAdults = ((EditText) hasViews.internalFindViewById(R.id.editTextAdults));
      decrementAdultCount = ((ImageButton) hasViews.internalFindViewById(R.id.imageButtonDecrementAdults));
      incrementAdultCount = ((ImageButton) hasViews.internalFindViewById(R.id.imageButtonIncrementAdults));
      editTextPassport = ((EditText) hasViews.internalFindViewById(R.id.editTextPassport));
      buttonSubmitForm = ((Button) hasViews.internalFindViewById(R.id.button_submit_form));
      {
         // Each block below attaches a click listener only if the button was found, so a layout
         // lacking a button just gets no handler for it. The handler methods it calls are
         // inherited from the parent class.
         View view = this.incrementFamilyCount;
         if (view != null)
         {
            view.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View view)
               {
                  // The qualified this reaches the fragment from inside the anonymous listener,
                  // whose onClick ignores the clicked view.
                  DonationOnBoardingFragment_.this.incrementFamilyCountButtonClicked();
               }
            });
         }
      }
      {
         View view = this.decrementFamilyCount;
         if (view != null)
         {
            view.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View view)
               {
                  DonationOnBoardingFragment_.this.decrementFamilyCountButtonClicked();
               }
            });
         }
      }
      {
         View view = this.incrementAdultCount;
         if (view != null)
         {
            view.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View view)
               {
                  DonationOnBoardingFragment_.this.incrementAdultCountClicked();
               }
            });
         }
      }
      {
         View view = this.decrementAdultCount;
         if (view != null)
         {
            view.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View view)
               {
                  DonationOnBoardingFragment_.this.decrementAdultCountClicked();
               }
            });
         }
      }
      {
         View view = this.incrementChildrenCountAbove;
         if (view != null)
         {
            view.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View view)
               {
                  DonationOnBoardingFragment_.this.incrementChildrenCountAboveButtonClicked();
               }
            });
         }
      }
      {
         View view = this.decrementChildrenCountAbove;
         if (view != null)
         {
            view.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View view)
               {
                  DonationOnBoardingFragment_.this.decrementChildrenCountAboveButtonClicked();
               }
            });
         }
      }
      {
         View view = this.incrementChildrenCountUnder;
         if (view != null)
         {
            view.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View view)
               {
                  DonationOnBoardingFragment_.this.incrementChildrenCountUnderButtonClicked();
               }
            });
         }
      }
      {
         View view = this.decrementChildrenCountUnder;
         if (view != null)
         {
            view.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View view)
               {
                  DonationOnBoardingFragment_.this.decrementChildrenCountUnderButtonClicked();
               }
            });
         }
      }
      {
         View view = this.buttonSubmitForm;
         if (view != null)
         {
            view.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View view)
               {
                  // The submit button goes to onSubmitFormButtonClicked, the last of the nine
                  // handlers wired here.
                  DonationOnBoardingFragment_.this.onSubmitFormButtonClicked();
               }
            });
         }
      }
      // This runs only after every view field and click listener is in place, so initialize() can
      // use any of them; it runs again each time the view is recreated.
      initialize();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState)
   {
      super.onViewCreated(view, savedInstanceState);
      // This fires after the parent's onViewCreated, by which time onCreateView has set
      // contentView_, so the lookups in onViewChanged succeed; it is what triggers onViewChanged.
      onViewChangedNotifier_.notifyViewChanged(this);
   }

   public <T> void putBean(Class<T> beanClass, T bean)
   {
      // Stores bean under beanClass, replacing any previous bean for that class.
      beans_.put(beanClass, bean);
   }

   /**
    * Entry point for creating the fragment; each call returns a fresh builder.
    */
   public static DonationOnBoardingFragment_.FragmentBuilder_ builder()
   {
      return new DonationOnBoardingFragment_.FragmentBuilder_();
   }

   /**
    * Builder whose inherited args bundle collects the arguments; build() returns the subclass
    * typed as DonationOnBoardingFragment.
    */
   public static class FragmentBuilder_ extends FragmentBuilder<DonationOnBoardingFragment_.FragmentBuilder_, DonationOnBoardingFragment>
   {


      @Override
      public DonationOnBoardingFragment build()
      {
         DonationOnBoardingFragment_ fragment_ = new DonationOnBoardingFragment_();
         // The arguments are attached before the fragment is returned, so they are present before
         // it is added to any fragment manager.
         fragment_.setArguments(args);
         return fragment_;
      }
   }
}
