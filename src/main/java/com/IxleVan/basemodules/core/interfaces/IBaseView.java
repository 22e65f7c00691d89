/*
 * Base view type. It supplies the Context that IPresenter.getContext forwards to.
 */
package com.IxleVan.basemodules.core.interfaces;

import android.content.Context;

public interface IBaseView {
    Context getContext();
}
