/*
 * Form checks for HP input: regular expressions for names, surnames, cell numbers and passport
 * numbers, and length-plus-parse checks for MSISDNs and OTPs.
 */
package com.IxleVan.basemodules.hp.utils;

import logging.AppLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validation {
    /**
     * Letters in words split by single spaces: "Anna Marie" matches, "Anna  Marie" with two spaces
     * does not.
     */
    private String regularExpressionName = "[a-zA-Z]+([ ][a-zA-Z]+)*$";
    private String regExCellNumber = "^[0-9]{7,12}$";

    /**
     * Both ends are anchored, so find behaves as a whole-string match: "AB1234" passes, "AB12-34"
     * fails.
     */
    public static boolean validateProfilePassportNumber(String ProfilePassportNumber) {
        Pattern pattern;
        Matcher matcher;
        String NUMBER_PATTERN = "^[a-zA-Z0-9]{6,25}$";
        pattern = Pattern.compile(NUMBER_PATTERN);
        matcher = pattern.matcher(ProfilePassportNumber);
        return matcher.find();
    }

    public boolean validateCellNumber(String cellNumber) {
        Matcher m = Pattern.compile(regExCellNumber).matcher(cellNumber);
        return m.matches();
    }

    public boolean validateMsisdn(String msis) {
        boolean check = false;
        // Needs a leading 0 and ten characters, then parseInt rejects anything non-numeric;
        // "0123456789" parses to 123456789, inside int range.
        if (msis.startsWith("0") && msis.length() == 10) {
            try {
                int parsed = Integer.parseInt(msis);
                check = true;
            } catch (NumberFormatException nfe) {
                AppLogger.d("NumberFormatException ", "" + nfe.getMessage());
                check = false;
            }
        }
        return check;
    }

    public boolean validateName(String name) {
        Matcher m = Pattern.compile(regularExpressionName).matcher(name);
        // The pattern already rules out empty text; this adds a 50-character cap.
        if (m.matches() && name.length() > 0 && name.length() <= 50) {
            return true;
        } else {
            return false;
        }
    }

    public boolean validateOTP(String otp) {
        boolean check = false;
        // Exactly five characters that Integer.parseInt accepts, such as "12345".
        if (otp.length() == 5) {
            try {
                int parsed = Integer.parseInt(otp);
                check = true;
            } catch (NumberFormatException nfe) {
                check = false;
            }
        }
        return check;
    }

    public boolean validateSurName(String surName) {
        Matcher m = Pattern.compile(regularExpressionName).matcher(surName);
        // Surnames need two to 35 characters: "Li" passes, a single letter fails.
        if (m.matches() && surName.length() > 1 && surName.length() <= 35) {
            return true;
        } else {
            return false;
        }
    }
}
