/*
 * Runs one of four fixed actions on a stored receiver when invoked with no argument, with the
 * action picked by the index given at construction; the first two run only for their side effects
 * and return Unit.
 */
package app.callbacks;

import com.IxleVan.basemodules.Airtime.transaction.mvvm.InternationalAirtimeViewModel;

import kotlin.Unit;

import okio.internal.ResourceFileSystem;

public final class NoArgDispatcher implements functions.NoArgFunction {
    public final int caseIndex;
    public final Object receiver;

    public NoArgDispatcher(Object receiver, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Any index other than 0, 1 or 2 reaches the default branch, so the receiver must then be
        // a ResourceFileSystem or the cast fails.
        switch (this.caseIndex) {
            case 0:
                ((Runnable) this.receiver).run();
                return Unit.INSTANCE;
            case 1:
                ((androidx.lifecycle.h_2) this.receiver).m = null;
                return Unit.INSTANCE;
            case 2:
                return InternationalAirtimeViewModel.createLazyValue((InternationalAirtimeViewModel) this.receiver);
            default:
                return ResourceFileSystem.h((ResourceFileSystem) this.receiver);
        }
    }
}
