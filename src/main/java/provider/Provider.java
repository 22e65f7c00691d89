package provider;

/**
 * Supplies an instance of T (ScopedProvider, ScopedSource).
 */
public interface Provider<T> {
  T get();
}
