/*
 * Turns a latitude and longitude into at most one Android Address through reverse geocoding in the
 * device's default locale, and reports failures to the user with a short toast.
 */
package com.IxleVan.basemodules.profile.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RetrieveAddress {
    public static List<Address> getCompleteAddressString(Context context, double LATITUDE, double LONGITUDE) {
        // Returned unchanged when getFromLocation throws, so a failed lookup gives an empty list.
        List<Address> addresses = new ArrayList<>();
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        try {
            // Asking for at most 1 result means the list holds zero or one address.
            addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                // An empty result makes get(0) throw, which the catch below turns into a toast,
                // and the empty list from the geocoder is still returned.
                Address returnedAddress = addresses.get(0);
                String street_name = returnedAddress.getAddressLine(0);
                String city = returnedAddress.getLocality();
                String province = returnedAddress.getAdminArea();
                String country = returnedAddress.getCountryName();
                String postal_code = returnedAddress.getPostalCode();
                String suburb = returnedAddress .getSubAdminArea();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Sorry, Your location cannot be retrieved !" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return addresses;
    }

}
