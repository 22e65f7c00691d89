/*
 * Reads a comma-separated country list from a stream into a map from country name to country code.
 * The first read call consumes and closes the stream, so each instance supports one read.
 */
package com.IxleVan.basemodules.Airtime.model;

import logging.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class CSVFileCountries {
    InputStream inputStream;
    public CSVFileCountries(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public HashMap<String, String> read(String type) {
        HashMap<String, String> mHashMap = new HashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                // Plain comma split with no quote handling: the line France,FR gives key France
                // and value FR, extra fields are ignored, and a repeated name keeps the last code.
                String[] tokens = line.split(",");
                // Any type other than country skips every line and returns an empty map.
                switch (type) {
                    case "country":
                        Country sample = new Country();
                        sample.setCountryName(tokens[0]);
                        sample.setCountryCode(tokens[1]);
                        mHashMap.put(tokens[0], tokens[1]);
                        break;
                    default:
                        break;
                }
            }

        } catch (IOException e) {
            // A read error stops the loop, and the entries gathered so far are still returned.
            AppLogger.logError("CSV", "" + e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                AppLogger.logError("CSV", "" + e);
            }
        }
        return mHashMap;
    }
}
