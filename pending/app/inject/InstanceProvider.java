/*
 * Supplies one fixed value: get returns the object given to the constructor on every call.
 */
package app.inject;

public final class InstanceProvider<T> implements ScopedSource<T> {

  public final T value;

  public InstanceProvider(final T value) {
    this.value = value;
  }

  @Override
  public T get() {
    return value;
  }
}
