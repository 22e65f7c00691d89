/*
 * Pairs a donation option's display name with an int image value. Both are set through the
 * constructor and can be changed later through setters.
 */
package com.IxleVan.basemodules.donation.model;

public class DonationOptionModel {

    private String optionName;

    /**
     * An int, not a View; the constructor's image argument is stored here.
     */
    private int imageView;

    public DonationOptionModel(String optionName, int image) {
        this.optionName = optionName;
        imageView = image;
    }

    public int getImageView() {
        return imageView;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setImageView(int image) {
        imageView = image;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
