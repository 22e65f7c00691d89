/*
 * Marks a Provider as a source that ScopedProvider.createScoped wraps and caches.
 */
package app.inject;

import javax.inject.Provider;

public interface ScopedSource<T> extends Provider<T> {
}
