/*
 * Routes many unrelated callback interfaces through one object. Each callback casts the stored
 * target to the type it expects and forwards to a static method of that type. Where a callback has
 * more than one branch, kind chooses it. Target and kind are fixed at construction, so a caller
 * must pair each kind with a target of the matching class, or the cast throws ClassCastException.
 * commitContent turns keyboard-supplied content into ClipData and hands it to the target edit text
 * through ViewCompat.performReceiveContent.
 */
package app.input;

import app.ui.compat.ContentInfoCompat;
import app.ui.compat.ViewCompat;

import logging.AppLogger;

import components.ComponentContainer;
import components.ComponentFactory;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.IxleVan.basemodules.Airtime.fragments.InternationAirtimeReviewFragment;
import com.IxleVan.basemodules.Airtime.model.CountryImplModel;
import com.IxleVan.basemodules.DashboardActivityV2;
import com.IxleVan.basemodules.busticket.fragment.ReserveBusSeat;
import com.IxleVan.basemodules.dmcp.models.SubscriberImplModel;
import com.IxleVan.basemodules.performances.agentPerformanceTables.fragment.SimEarningsTabFragment;
import com.IxleVan.basemodules.performances.dealerPerformance.models.DealerPerformanceImpModel;
import com.IxleVan.basemodules.registration.Interfaces.onRegistrationLoginVerification;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.c_2;
import com.google.gson.JsonIOException;

import com.android.volley.Response;

import inputcompat.InputConnectionHelper;

import json.ObjectConstructor;

public final class DialogCallbackHandler implements ComponentFactory,
    onRegistrationLoginVerification, InputConnectionHelper.OnCommitContentListener, onDialogDismiss, c_2.b_2,
    SwipeRefreshLayout.f_2, Response.ErrorListener, ObjectConstructor {

  /**
   * Object that every callback forwards to; its runtime class must match the cast in the method
   * that runs, which depends on the callback and on kind.
   */
  public final Object target;
  /**
   * Selects the branch in afterDialogDismiss and onErrorResponse; the other callbacks ignore it.
   */
  public final int kind;

  public DialogCallbackHandler(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void a(final TabLayout.g_2 tab, final int position) {
    // Forwards tab setup for the given position to the earnings fragment held in target.
    SimEarningsTabFragment.setTabTitle((SimEarningsTabFragment) target, tab, position);
  }

  @Override
  public void afterDialogDismiss() {
    // Kind 4 goes to the dashboard logout; every other value, not only one kind, treats target as
    // the seat reservation screen.
    switch (kind) {
      case 4:
        DashboardActivityV2.forwardUserLogout((DashboardActivityV2) target);
        break;
      default:
        ReserveBusSeat.onCancelConfirmed((ReserveBusSeat) target);
        break;
    }
  }

  @Override
  public void afterRegistrationLogin() {
    InternationAirtimeReviewFragment.runSuccessNavigation((InternationAirtimeReviewFragment)
                                                          target);
  }

  /**
   * Returns true only when the view takes all of the content, meaning performReceiveContent hands
   * back null. A failed permission request returns false before anything reaches the view.
   */
  public boolean commitContent(final ContentInfoHolder inputContentInfo, final int flags, Bundle opts) {
    final AppCompatEditText editText = (AppCompatEditText) target;

    final int sdk = Build.VERSION.SDK_INT;
    // From API 25 on, when the keyboard asks for a read grant, the permission is requested and the
    // platform InputContentInfo is put into opts for the receiver. Below 25, or without the flag,
    // opts passes through unchanged and may stay null.
    if (sdk >= Build.VERSION_CODES.N_MR1) {
      if ((flags & android.view.inputmethod.InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
        try {
          inputContentInfo.impl.requestPermission();
        } catch (Exception e) {
          AppLogger.warn("InputConnectionCompat",
                      "Can't insert content from IME; requestPermission() failed", e);
          return false; // return false if failed
        }
        Object inputContentInfoPlatform = inputContentInfo
            .impl.getPlatformInfo();
        if (opts == null) {
          opts = new Bundle();
        } else {
          // Copies the caller's Bundle instead of changing it, so the added extra does not show up
          // in the caller's object.
          opts = new Bundle(opts);
        }
        opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",
                            (Parcelable) inputContentInfoPlatform);
      }
    }
    // Wrap the content into clip data and hand it to the view.
    ClipDescription description = inputContentInfo
        .impl.getDescription();
    // The clip holds a single item, the content URI, under the content's own description.
    ClipData clip = new ClipData(description,
                                 new ClipData.Item(
                                     inputContentInfo
                                         .impl.getContentUri()));

    ContentInfoCompat.Builder builder;
    // API 31 and later use the platform-backed builder; older versions use the legacy builder,
    // whose fields are set directly. Both get the same clip and source value 2.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      builder = new ContentInfoCompat.Api31Builder(clip, 2);
    } else {
      builder = new ContentInfoCompat.LegacyBuilder();
      ((ContentInfoCompat.LegacyBuilder) builder).clip = clip;
      ((ContentInfoCompat.LegacyBuilder) builder).source = 2;
    }
    builder.setLinkUri(inputContentInfo.impl
                         .getLinkUri());
    builder.setExtras(opts);
    Object remaining = ViewCompat.performReceiveContent(
        editText, builder.build());
    return remaining == null;
  }

  @Override
  public Object create(final ComponentContainer container) {
    // Ignores the container and returns the stored target itself on every call.
    return target;
  }

  @Override
  public Object construct() {
    // Always throws. The target is cast to String for the message, so a target of any other type
    // throws ClassCastException instead.
    throw new com.google.gson.JsonIOException((String) target);
  }

  @Override
  public void onErrorResponse(final VolleyError volleyError) {
    // Kinds 3 and 6 each have their own model handler; any other kind falls to the dealer
    // performance model.
    switch (kind) {
      case 3:
        CountryImplModel.handleFetchTopSellingCountriesError(
            (CountryImplModel) target, volleyError);
        break;
      case 6:
        SubscriberImplModel.handleError((SubscriberImplModel) target, volleyError);
        break;
      default:
        DealerPerformanceImpModel.handleFirstCallError((DealerPerformanceImpModel) target, volleyError);
        break;
    }
  }
}
