/*
 * Wraps a receiver as a no-argument function: index 0 calls it as a Callable and returns its
 * result, and any other index returns the receiver itself unchanged.
 */
package app.callbacks;

import java.util.concurrent.Callable;

public final class CallableAdapter implements functions.NoArgFunction {
    public final int caseIndex;
    public final Object receiver;

    public CallableAdapter(Object receiver, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        try {
            switch (this.caseIndex) {
                case 0:
                    return ((Callable) this.receiver).call();
                default:
                    return this.receiver;
            }
        } catch (Throwable th) {
            // Exceptions from call(), checked ones included, propagate unwrapped with their
            // original type; sneakyThrow never returns, so this throw only satisfies the compiler.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
