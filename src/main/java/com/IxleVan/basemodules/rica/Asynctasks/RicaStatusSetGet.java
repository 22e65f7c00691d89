package com.IxleVan.basemodules.rica.Asynctasks;

import java.io.Serializable;

/**
 * One status row, with all values held as strings. The fixed serialVersionUID ties the serialized
 * form to these fields.
 */
public class RicaStatusSetGet implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Any of these may be null. RicaStatusAdapter skips null or empty values.
     */
    private String isSuccessful, ricad_date, simserial;

    /**
     * @return the isSuccessful
     */
    public String getIsSuccessful() {
        return isSuccessful;
    }

    /**
     * @return the ricad_date
     */
    public String getRicad_date() {
        return ricad_date;
    }

    /**
     * @return the simserial
     */
    public String getSimserial() {
        return simserial;
    }

    /**
     * @param isSuccessful the isSuccessful to set
     */
    public void setIsSuccessful(String isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    /**
     * @param ricad_date the ricad_date to set
     */
    public void setRicad_date(String ricad_date) {
        this.ricad_date = ricad_date;
    }

    /**
     * @param simserial the simserial to set
     */
    public void setSimserial(String simserial) {
        this.simserial = simserial;
    }
}
