/*
 * Subclasses the AndroidX FileProvider without changing behaviour, giving the app its own provider
 * class.
 */
package com.IxleVan.basemodules.core;

import androidx.core.content.FileProvider;

public class IxleVanFileProvider extends FileProvider {
    public IxleVanFileProvider() {
        super();
    }
}
