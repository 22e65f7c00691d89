package com.IxleVan.basemodules.qassist.models;

import java.io.Serializable;

/**
 * One page of the QAssist wizard: its text and its picture (a drawable resource).
 */
public class QAssistWizard implements Serializable {

    private final String description;
    private final int image;

    public QAssistWizard(String description, int image) {
        this.description = description;
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }
}
