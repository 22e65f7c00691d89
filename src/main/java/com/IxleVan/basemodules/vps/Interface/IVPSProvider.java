/*
 * Declares one accessor for whichever VPSProvider is currently selected.
 */
package com.IxleVan.basemodules.vps.Interface;

import com.IxleVan.basemodules.vps.models.VPSProvider;

public interface IVPSProvider {
    VPSProvider getSelectedProvider();
}
