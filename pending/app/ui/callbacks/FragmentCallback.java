/*
 * Wraps two unrelated actions in one Function1, chosen by kind. Kind 0 removes a pending
 * ResumeTask from a HandlerDispatcher's handler and ignores the argument. Any other kind passes
 * the argument, as C_2, to the cash-out fragment's load-state handler. first and second must match
 * the casts of the chosen kind.
 */
package app.ui.callbacks;

import kotlin.jvm.functions.Function1;

import androidx.fragment.app.q_2;
import androidx.paging.C_2;

import com.IxleVan.basemodules.wallet.CashOut.HpCashOutFragment;

import kotlin.Unit;

public final class FragmentCallback implements Function1 {

  public final int kind;
  public final Object first;
  public final Object second;

  public FragmentCallback(final int kind, final Object first, final Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public Object invoke(final Object value) {
    switch(kind) {
      case 0:
        ((HandlerDispatcher) first).handler.removeCallbacks((ResumeTask) second);
        return Unit.INSTANCE;
      default:
        return HpCashOutFragment.onLoadStateChanged((HpCashOutFragment) first,
                                                    (q_2) second,
                                                    (C_2) value);
    }
  }
}
