/*
 * Caches the first result of a ScopedSource so that later calls reuse it instead of asking the
 * source again. get uses double-checked locking on the volatile value field. UNINITIALIZED marks
 * the not-yet-computed state, so a null result is cached like any other value. Once a result is
 * stored, the source reference is dropped.
 */
package app.inject;

import javax.inject.Provider;

public final class ScopedProvider<T> implements Provider<T> {

  /**
   * Private marker object, distinct from anything a source can return, including null.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile ScopedSource<T> provider;
  public volatile Object value;

  public static <T> Provider<T> createScoped(final ScopedSource<T> source) {
    Object result;
    if ((Object) source instanceof ScopedProvider<?>) {
      result = source;
    }
    else {
      result = new ScopedProvider<T>();
      ((ScopedProvider<T>) result).value = UNINITIALIZED;
      ((ScopedProvider<T>) result).provider = source;
    }
    @SuppressWarnings("unchecked")
    final Provider<T> tmp = (Provider<T>) result;
    return tmp;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object result = value;

    // The first check runs without the lock, so calls after initialization never synchronize; the
    // check is repeated inside the lock because another thread may have finished in between.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          result = provider.get();
          final Object prev = value;
          // synchronized is reentrant, so a call back into get from inside provider.get on the
          // same thread can store a value first. The same object is accepted; a different one
          // throws.
          if (prev != UNINITIALIZED && prev != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                            + "different results: " + prev + " & " + result
                                            + ". This is likely due to a circular dependency.");
          }
          // value is written before provider is cleared, so a thread that skips the lock after
          // seeing a real value never needs the source.
          value = result;
          // Collect the no longer needed provider.
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
