/*
 * Extends QVoucherFragment with AndroidAnnotations wiring: it inflates the voucher purchase
 * layout, binds the parent's view fields and click handlers, and lets callers build instances with
 * arguments. onCreate registers this object as a listener on its own notifier, and onCreateView
 * keeps the inflated root. onViewCreated fires the notifier, which calls onViewChanged to look
 * views up in that root, attach listeners and then run initialiseViews. onDestroyView clears every
 * bound reference, so each new view gets fresh bindings.
 */
package com.IxleVan.basemodules.qvoucher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import com.IxleVan.basemodules.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QVoucherFragment_
  extends QVoucherFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Stores beans for each instance, keyed by class. getBean returns null for a class that was
   * never put, and its cast is unchecked.
   */
  private final Map<Class<?> , Object> beans_ = (new HashMap());
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public QVoucherFragment_() {
  }

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public <T> T getBean(Class<T> beanClass) {
    return ((T) beans_ .get(beanClass));
  }

  public <T >void putBean(Class<T> beanClass, T bean) {
    beans_ .put(beanClass, bean);
  }

  /**
   * Returns null before onCreateView stores a root and after onDestroyView clears it, so lookups
   * only succeed while a view exists.
   */
  public <T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return ((T) contentView_ .findViewById(id));
  }

  public void onCreate(Bundle savedInstanceState) {
    // Make this fragment's notifier current while init_ registers listeners
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Putting the previous notifier back after super.onCreate keeps registrations made elsewhere
    // from landing on this fragment's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The parent class may supply its own view; the default layout is inflated only when it
    // returns null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.activity_q_voucher, container, false);
    }
    return contentView_;
  }

  public void onDestroyView() {
    super.onDestroyView();
    // Dropping these references lets the old view hierarchy be collected while the fragment
    // instance itself lives on, for example on the back stack.
    contentView_ = null;
    editTextNameSurname = null;
    editTextCellNumber = null;
    editTextAmount = null;
    spinnerVoucher = null;
    textViewRetailerConditions = null;
    textViewErrorNameSurname = null;
    textViewErrorCellNumber = null;
    textViewTotalCost = null;
    spinnerRetailers = null;
    imageButtonDecrement = null;
    imageButtonIncrement = null;
    buttonPurchase = null;
  }

  public void onViewChanged(HasViews hasViews) {
    editTextNameSurname = (hasViews.internalFindViewById(R.id.ediTextNameSurname));
    editTextCellNumber = (hasViews.internalFindViewById(R.id.editTextCellNumber));
    editTextAmount = (hasViews.internalFindViewById(R.id.editTextAmount));
    spinnerVoucher = (hasViews.internalFindViewById(R.id.spinnerVoucher));
    textViewRetailerConditions = (hasViews.internalFindViewById(R.id.textViewRetailerConditions));
    textViewErrorNameSurname = (hasViews.internalFindViewById(R.id.textViewErrorNameSurname));
    textViewErrorCellNumber = (hasViews.internalFindViewById(R.id.textViewErrorCellNumber));
    textViewTotalCost = (hasViews.internalFindViewById(R.id.textViewTotalCost));
    spinnerRetailers = (hasViews.internalFindViewById(R.id.spinnerRetailers));
    imageButtonDecrement = (hasViews.internalFindViewById(R.id.imageButtonDecrement));
    imageButtonIncrement = (hasViews.internalFindViewById(R.id.imageButtonIncrement));
    buttonPurchase = (hasViews.internalFindViewById(R.id.buttonPurchase));
    // Each listener is attached only if its view exists in the layout; a view that is absent
    // leaves its field null.
    if (imageButtonIncrement != null) {
      imageButtonIncrement.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          QVoucherFragment_.this.addMoreVoucher();
        }

      }
      );
    }
    if (imageButtonDecrement != null) {
      imageButtonDecrement.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          QVoucherFragment_.this.decrementNumberOfVouchers();
        }

      }
      );
    }
    if (buttonPurchase != null) {
      buttonPurchase.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          QVoucherFragment_.this.onPurchaseButtonClicked();
        }

      }
      );
    }
    // Runs only after every field and listener above is set, so initialiseViews can use the bound
    // views.
    initialiseViews();
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Dispatches to onViewChanged, with this fragment as the HasViews, after the superclass has
    // handled the new view.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @SuppressWarnings("unchecked")
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, QVoucherFragment>
  {


    @Override
    public QVoucherFragment build() {
      // Builds this subclass so the view binding above is in place; args is the bundle filled by
      // the FragmentBuilder setters.
      QVoucherFragment_ fragment_ = new QVoucherFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
