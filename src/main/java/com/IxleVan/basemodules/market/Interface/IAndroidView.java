/*
 * Lets presenters obtain the Context from the view they wrap.
 */
package com.IxleVan.basemodules.market.Interface;

import android.content.Context;

public interface IAndroidView {

    Context getContext();
}
