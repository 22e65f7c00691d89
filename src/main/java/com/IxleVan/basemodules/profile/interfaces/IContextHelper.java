package com.IxleVan.basemodules.profile.interfaces;

import android.content.Context;

/**
 * Gives models and presenters access to an Android Context without holding a view type.
 */
public interface IContextHelper {

  /**
   * @return the context of the helper
   */
  Context getContext();
}
