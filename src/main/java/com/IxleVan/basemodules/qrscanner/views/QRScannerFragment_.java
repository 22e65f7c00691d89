/*
 * Subclass that inflates the scanner layout, binds the view fields, wires the scan button and then
 * calls initialise through the AndroidAnnotations view-change notifier. onCreate registers this
 * instance as a listener on its own notifier, and onViewCreated fires that notifier, so
 * onViewChanged runs each time a view is created. onDestroyView clears the bound fields again.
 */
package com.IxleVan.basemodules.qrscanner.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.IxleVan.basemodules.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QRScannerFragment_ extends QRScannerFragment implements HasViews, OnViewChangedListener {

  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Uses the parent's view if it returns one; otherwise it inflates fragment_qr_scanner without
    // attaching it, because the fragment manager does the attaching.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_qr_scanner, container, false);
    }
    return contentView_;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static QRScannerFragment_.FragmentBuilder_ builder() {
    return new QRScannerFragment_.FragmentBuilder_();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this instance's notifier so that init_ registers on it, then restores the previous
    // notifier so other registrations are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onDestroyView() {
    // The parent runs first and stops location updates while the fields are still set; the bound
    // views are then nulled.
    super.onDestroyView();
    contentView_ = null;
    textViewQuestion = null;
    buttonScan = null;
    etDealerCode = null;
    etSalesmanName = null;
    toggleAnswerButton = null;
  }

  /**
   * Beans are kept by class key, and the cast is unchecked, so a value stored under the wrong
   * class fails where it is used.
   */
  public <T> T getBean(Class<T> clazz) {
    return ((T) beans_.get(clazz));
  }

  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  /**
   * Returns null before inflation and after onDestroyView.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return ((T) contentView_.findViewById(id));
  }

  /**
   * Binds each field by id and attaches the click handler only if the button was found. It then
   * calls initialise, which depends on these fields being set.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    textViewQuestion = ((TextView) hasViews.internalFindViewById(R.id.textViewQuestion));
    buttonScan = ((Button) hasViews.internalFindViewById(R.id.button_scan));
    etDealerCode = ((EditText) hasViews.internalFindViewById(R.id.et_dealer_code));
    etSalesmanName = ((EditText) hasViews.internalFindViewById(R.id.et_salesman_name));
    toggleAnswerButton = ((RadioGroup) hasViews.internalFindViewById(R.id.toggleAnswerButton));
    View view_button_scan = buttonScan;
    if (view_button_scan!= null) {
      view_button_scan.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
              scanQRCode();
            }

          }
      );
    }
    initialise();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<QRScannerFragment_.FragmentBuilder_, QRScannerFragment> {

    @Override
    public QRScannerFragment build() {
      // Copies the builder's argument bundle onto the new instance.
      QRScannerFragment_ fragment_ = new QRScannerFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
