/*
 * Declares one no-argument callback for signalling that an agent-creation step succeeded.
 */
package com.IxleVan.basemodules.rica.Interfaces;

public interface onCreatingRicaAgent {
    void afterCreatingRicaAgentSuccess();
}
