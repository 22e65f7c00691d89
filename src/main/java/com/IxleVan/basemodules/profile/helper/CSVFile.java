/*
 * Reads a text stream line by line, splits each line on commas and turns it into either City or
 * Suburb objects, depending on the parsing type asked for. The caller builds it with a stream and
 * then calls read. read consumes and closes that stream, so a second call gets nothing back.
 */
package com.IxleVan.basemodules.profile.helper;

import com.IxleVan.basemodules.profile.model.City;
import com.IxleVan.basemodules.profile.model.Suburb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CSVFile {
    /**
     * Owned by this object after construction, because read closes it in its finally block.
     */
    InputStream inputStream;

    public CSVFile(InputStream inputStream){
        this.inputStream = inputStream;
    }

    public <T> List<T> read(String parsingType){
        // Built raw and cast at the end, so the caller's T must match the parsing type: "cities"
        // yields City, "suburbs" yields Suburb, and any other string reads every line but returns
        // an empty list.
        List<?> resultList = new ArrayList();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String row;
        try {
            while ((row = reader.readLine()) != null) {
                // A line "Durban,12" gives tokens ["Durban","12"], and an empty line gives [""],
                // so tokens[0] always exists.
                String[] tokens = row.split(",");
                switch (parsingType) {
                    case "cities": {
                        City city = new City();
                        city.setCity_name((tokens[0]));
                        // The id receives the whole raw line, e.g. "Durban,12", not the second
                        // column.
                        city.setCity_id(row);
                        ((List<City>) resultList).add(city);
                        break;
                    }
                    case "suburbs": {
                        Suburb suburb = new Suburb();
                        suburb.setSuburb_name((tokens[0]));
                        suburb.setSuburb_id(row);
                        ((List<Suburb>) resultList).add(suburb);
                        break;
                    }
                }
            }
        }
        catch (IOException e) {
            // On a read failure the objects parsed so far are still returned.
            e.printStackTrace();
        }
        finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return (List<T>) resultList;
    }
}
