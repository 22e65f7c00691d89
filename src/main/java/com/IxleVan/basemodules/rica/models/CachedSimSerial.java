/*
 * Holds one shared record of the last checked SIM serial and when it was checked, so callers can
 * skip repeating a check on the same serial. setSimserial stamps the time, isValid compares both
 * serial and age, and reset clears everything.
 */
package com.IxleVan.basemodules.rica.models;

public class CachedSimSerial {

    private String simserial = null;
    private static CachedSimSerial instance = null;
    // a cached check stays valid for two minutes
    private static final int VALIDITY = 60 * 2 * 1000;
    private boolean stat = false;
    private String network = null;
    private long lastCheckDone = 0L;

    private CachedSimSerial() {
    }

    /**
     * Created on the first call; every later call returns that same object, so all callers share
     * one cache.
     */
    public static CachedSimSerial getInstance() {
        if (instance == null)
            instance = new CachedSimSerial();
        return instance;
    }

    public long getLastCheckDone() {
        return lastCheckDone;
    }

    public String getSimserial() {
        return simserial;
    }

    /**
     * Example: if the serial was stored at time T, a call at T+119999 ms returns true and a call
     * at T+120000 ms returns false.
     */
    public boolean isValid(String simserial) {
        if (null == simserial) return false;

        // The comparison ignores case. An empty cache holds null, which never matches.
        if (!simserial.equalsIgnoreCase(this.simserial)) return false;

        if (lastCheckDone == 0L) return false;

        return (System.currentTimeMillis() - lastCheckDone) < VALIDITY;
    }

    public void reset() {
        lastCheckDone = 0L;
        simserial = null;
        network = null;
        stat = false;
    }

    public void setSimserial(String simserial) {
        this.simserial = simserial;
        lastCheckDone = System.currentTimeMillis();
    }

    public void setSimserial(String simserial, boolean stat, String network) {
        this.setSimserial(simserial);
        this.stat = true;
        this.network = network;
    }
}
