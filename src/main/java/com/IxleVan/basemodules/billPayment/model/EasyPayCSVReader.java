/*
 * Turns a comma-separated stream into a list of model objects. The constructor stores the stream,
 * and read consumes it line by line, choosing the row type from the fileName key. Only the key
 * "providers" produces rows, one SupplierModel per line; any other key yields an empty list. The
 * stream is closed when read finishes, so it cannot be reused for a second read.
 */
package com.IxleVan.basemodules.billPayment.model;

import logging.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EasyPayCSVReader {
    InputStream inputStream;

    public EasyPayCSVReader(InputStream is) {
        this.inputStream = is;
    }

    /**
     * On an IOException the error is logged and the rows parsed before it are returned; the result
     * is a list, not null.
     */
    public List<?> read(String fileName) {
        List resultList = new ArrayList();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            String csvLine;
            while ((csvLine = reader.readLine()) != null) {
                // split drops trailing empty strings, so "A," gives one element and its code
                // becomes "A,"; a blank line gives one empty element and a supplier with empty
                // name and code.
                String[] row = csvLine.split(",");

                switch (fileName) {
                    case "providers":
                        SupplierModel supplierModel = new SupplierModel();
                        // For a line "A,B" the name is "A" and the code is "B".
                        supplierModel.setProvider_name(row[0]);
                        // With no comma the whole line serves as the code, so a line "A" yields
                        // name "A" and code "A".
                        supplierModel.setProvider_code(row.length > 1 ? row[1] : csvLine);
                        resultList.add(supplierModel);
                        break;
                    default:
                }
            }
        } catch (IOException e) {
            AppLogger.d("PayCSV", e + "");
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                AppLogger.d("PayCSV", e + "");
            }
        }
        return resultList;
    }
}
