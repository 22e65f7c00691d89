/*
 * Package-private base for model-to-presenter callbacks, giving a model access to a Context
 * through its presenter.
 */
package com.IxleVan.basemodules.core.interfaces;

import android.content.Context;

interface IPresenterModelCallback {
    Context getContext();
}
