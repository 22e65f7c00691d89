/*
 * Declares one no-argument update callback for an implementer to run.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

public interface ITabUpdatable {
    void update();
}
