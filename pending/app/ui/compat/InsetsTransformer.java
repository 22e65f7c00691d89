/*
 * Maps one InsetsHolder to another through a single method.
 */
package app.ui.compat;

public interface InsetsTransformer {
    InsetsHolder transformInsets(InsetsHolder insetsHolder);
}
