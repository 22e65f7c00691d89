/*
 * Turns an error code, given as a string of digits, into the message text shown for it, and uses a
 * default message the caller supplies when the code is missing, contains a hyphen or is not known.
 * Each message is held in an instance field whose name is "error_" followed by its code.
 * getErrorMessage builds that same name from the incoming code and walks an if/else chain that
 * compares it with each known name, then returns the matching field. Lookups never change any
 * field, so one instance can answer any number of calls. A new code needs both a field and a
 * matching branch, because getErrorMessage never returns a field that has no branch.
 */
package com.IxleVan.basemodules.utils;

/**
 * Holds no state other than the message fields below, so a new instance built with the default
 * constructor is ready to use at once.
 */
public class ErrorCodes {

    /**
     * The fields have no access modifier and are not final, so they are package-private and can be
     * reassigned. A lookup returns whatever text the field holds at the moment of the call, so
     * code in the same package that changes a field also changes what later lookups return.
     */
    String error_2108 = "IMEI not passed";
    String error_1097 = "IMEI invalid";
    String error_8565 = "Invalid Cell number";
    String error_623 = "Cell number not passed";
    String error_3815 = "OTP not passed";
    String error_9211 = "OTP invalid";
    String error_578 = "Network not passed";
    String error_8928 = "Network invalid";
    String error_2906 = "Simserial not passed";
    String error_6700 = "Simserial invalid";
    String error_9608 = "Pin not passed";
    String error_6956 = "Pin invalid";
    String error_8842 = "OS not passed";
    String error_5134 = "OS is invalid";
    String error_8300 = "Version not passed";
    String error_9627 = "Version invalid";
    /**
     * Codes 957, 578 and 623 have only three digits, and lookup needs an exact match after the
     * prefix, so "0957" builds "error_0957", matches nothing and gets the default message.
     */
    String error_957 = "QAgent not passed";
    String error_6129 = "QAgent invalid";
    String error_5411 = "No option attribute passed";
    String error_4695 = "No identification attribute passed";
    String error_9596 = "No idnumber attribute passed";
    String error_5210 = "No nationalityCode attribute passed";
    String error_5775 = "No passport attribute passed";
    String error_7360 = "No bizregnumber attribute passed";
    String error_3993 = "No bizname attribute passed";
    String error_9285 = "No bizpassport attribute passed";
    String error_8283 = "No firstname attribute passed";
    String error_2676 = "No surname attribute passed";
    String error_9346 = "No blocknumber attribute passed";
    String error_1608 = "No streetname attribute passed";
    String error_2130 = "No suburb attribute passed";
    String error_4300 = "No city attribute passed";
    String error_3399 = "No postalcode attribute passed";
    String error_5597 = "No country attribute passed";
    String error_1820 = "Sim already Ricad";
    String error_5965 = "No recipient attribute passed";
    String error_4181 = "No sAmount attribute passed";
    String error_3353 = "No agentmsisdn attribute passed";
    String error_3668 = "No countryCode attribute passed";
    String error_3021 = "No productCode attribute passed";
    String error_3569 = "No subcountry attribute passed";
    String error_3715 = "No providerName attribute passed";
    String error_1545 = "No countryName attribute passed";
    String error_9829 = "No displayName attribute passed";
    String error_1571 = "No amount attribute passed";
    String error_7256 = "No msisdn attribute passed";
    String error_4766 = "Invalid Id type";
    String error_1888 = "No description attribute passed";
    String error_1760 = "No productId attribute passed";
    String error_9560 = "Invalid Provider attribute passed";
    /**
     * The text is returned exactly as written here, including the embedded identifier, so callers
     * that show it to users show that identifier too.
     */
    String error_2604 = "verifyRicaSub values verification failed";
    String error_5472 = "Invalid idnumber";
    String error_9703 = "Invalid Product Id";
    String error_7653 = "verifyDataBundle values verification failed";
    String error_5043 = "Invalid recipient attribute passed";
    String error_9028 = "Invalid Amount passed";
    String error_7990 = "Invalid agentmsisdn attribute passed";
    String error_8213 = "Incorrect Pin. Please try again";
    /**
     * Codes 6721, 7804 and 9999 fall outside any numeric run and stand on their own. Their place
     * in the field list has no effect on lookup, which depends only on the branch that names each
     * one.
     */
    String error_6721 = "Invalid User";
    String error_7804 = "no Os type found";
    String error_9999 = "Funds Transfer Block";
    /**
     * From here the codes run from 5211 to 5280, mostly in "please enter" and "invalid" pairs for
     * one input. Some numbers in that range are skipped, such as 5213, 5216 and 5219. A lookup of
     * "5213" builds "error_5213", matches no branch and returns defaultErrorMessage.
     */
    String error_5211 = "Please enter a first name";
    String error_5212 = "First name invalid";
    String error_5214 = "Please enter a surname";
    String error_5215 = "Surname invalid";
    String error_5217 = "Please enter MSISDN";
    String error_5218 = "MSISDN invalid";
    String error_5220 = "Please enter street number";
    String error_5221 = "Street invalid";
    String error_5222 = "Please enter a street name";
    String error_5223 = "Street name invalid";
    String error_5225 = "Please enter a suburb";
    String error_5226 = "Suburb invalid";
    String error_5228 = "Please enter a city";
    String error_5229 = "City name invalid";
    String error_5231 = "Please enter a postal code";
    String error_5232 = "Postal code invalid";
    String error_5234 = "Please enter a country";
    String error_5235 = "Country name invalid";
    String error_5237 = "Please enter a id number";
    String error_5238 = "ID number invalid";
    String error_5239 = "Please enter a nationality";
    String error_5240 = "Nationality invalid";
    String error_5242 = "Please enter a passport";
    String error_5243 = "Passport invalid";
    String error_5244 = "Please enter an IMSI";
    String error_5245 = "Invalid sim card";
    String error_5246 = "Please enter access token";
    String error_5247 = "Access token invalid";
    /**
     * Codes 5248 and 5280 carry different texts about an msisdn that already exists. The caller
     * picks one by the code it passes, and this class does not relate the two.
     */
    String error_5248 = "Msisdn already regsitered";
    String error_5249 = "OTP not found";
    String error_5250 = "This phone is not linked";
    String error_5251 = "App must be updated";
    String error_5252 = "Contact Support";
    String error_5253 = "New pin not passed";
    String error_5254 = "New pin invalid";
    String error_5255 = "latitude not passed";
    String error_5256 = "latitude invalid";
    String error_5257 = "longitude not passed";
    String error_5258 = "longitude invalid";
    String error_5259 = "no performance date";
    String error_5260 = "performance date invalid";
    String error_5261 = "cash movement transaction not passed";
    String error_5262 = "cash movement transaction invalid";
    String error_5263 = "country code no match";
    String error_5264 = "Msisdn not found";
    String error_5265 = "Product does not match";
    String error_5266 = "cardnumber attribute missing";
    String error_5267 = "invalid card number";
    String error_5268 = "SubMsisdn not found";
    String error_5269 = "Linking Master and sub wallet exists";
    String error_5270 = "Master and Sub wallet data does not match";
    String error_5271 = "Sub wallet linking OTP incorrect";
    String error_5272 = "Incorrect code. Please try again.";
    String error_5273 = "No sms message attribute passed";
    String error_5274 = "Province attribute not passed";
    String error_5275 = "This QAgent already exists";
    String error_5276 = "Voucher Purchase Product Id missing";
    String error_5277 = "Device transaction id missing";
    String error_5278 = "Timestamp missing";
    String error_5279 = "You cannot access this system. Please contact assistance.";
    String error_5280 = "Msisdn already exists";

    /**
     * Returns the message for errorNumber, or defaultErrorMessage when none applies. For example,
     * "8565" becomes "error_8565", matches its branch and returns "Invalid Cell number". The
     * default is returned exactly as passed, so a null default gives a null result for any code
     * that does not match.
     */
    public String getErrorMessage(String errorNumber, String defaultErrorMessage) {
        // The null test comes first, so length() and contains() are never called on a null
        // reference. An empty string returns the default. Any hyphen anywhere also returns the
        // default, whether in "-1" or in "12-3", so negative codes never reach the lookup.
        // Surrounding spaces are not trimmed, so " 623" passes this test, builds "error_ 623" and
        // later falls through to the default.
        if (errorNumber == null || errorNumber.length() <= 0 || errorNumber.contains("-")) {
            return defaultErrorMessage;
        } else {
            // The lookup key is the code with the same prefix the fields use, so each branch below
            // compares it against one field's own name.
            String error = "error_".concat(errorNumber);
            // equalsIgnoreCase only changes how letters compare, and the prefix is always
            // lowercase while the known codes are all digits, so this behaves like a plain equals.
            // A code with letters, such as "abc", matches nothing and reaches the final default.
            // The chain is tested top to bottom and stops at the first match. Codes do not repeat,
            // so the order of the branches changes only how many comparisons run, not the result.
            if (error.equalsIgnoreCase("error_2108")) {
                return error_2108;
            } else if (error.equalsIgnoreCase("error_1097")) {
                return error_1097;
            } else if (error.equalsIgnoreCase("error_8565")) {
                return error_8565;
            } else if (error.equalsIgnoreCase("error_623")) {
                return error_623;
            } else if (error.equalsIgnoreCase("error_3815")) {
                return error_3815;
            } else if (error.equalsIgnoreCase("error_9211")) {
                return error_9211;
            } else if (error.equalsIgnoreCase("error_578")) {
                return error_578;
            } else if (error.equalsIgnoreCase("error_8928")) {
                return error_8928;
            } else if (error.equalsIgnoreCase("error_2906")) {
                return error_2906;
            } else if (error.equalsIgnoreCase("error_6700")) {
                return error_6700;
            } else if (error.equalsIgnoreCase("error_9608")) {
                return error_9608;
            } else if (error.equalsIgnoreCase("error_6956")) {
                return error_6956;
            } else if (error.equalsIgnoreCase("error_8842")) {
                return error_8842;
            } else if (error.equalsIgnoreCase("error_5134")) {
                return error_5134;
            } else if (error.equalsIgnoreCase("error_8300")) {
                return error_8300;
            } else if (error.equalsIgnoreCase("error_9627")) {
                return error_9627;
            } else if (error.equalsIgnoreCase("error_957")) {
                return error_957;
            } else if (error.equalsIgnoreCase("error_6129")) {
                return error_6129;
            } else if (error.equalsIgnoreCase("error_5411")) {
                return error_5411;
            } else if (error.equalsIgnoreCase("error_4695")) {
                return error_4695;
            } else if (error.equalsIgnoreCase("error_9596")) {
                return error_9596;
            } else if (error.equalsIgnoreCase("error_5210")) {
                return error_5210;
            } else if (error.equalsIgnoreCase("error_5775")) {
                return error_5775;
            } else if (error.equalsIgnoreCase("error_7360")) {
                return error_7360;
            } else if (error.equalsIgnoreCase("error_3993")) {
                return error_3993;
            } else if (error.equalsIgnoreCase("error_9285")) {
                return error_9285;
            } else if (error.equalsIgnoreCase("error_8283")) {
                return error_8283;
            } else if (error.equalsIgnoreCase("error_2676")) {
                return error_2676;
            } else if (error.equalsIgnoreCase("error_9346")) {
                return error_9346;
            } else if (error.equalsIgnoreCase("error_1608")) {
                return error_1608;
            } else if (error.equalsIgnoreCase("error_2130")) {
                return error_2130;
            } else if (error.equalsIgnoreCase("error_4300")) {
                return error_4300;
            } else if (error.equalsIgnoreCase("error_3399")) {
                return error_3399;
            } else if (error.equalsIgnoreCase("error_5597")) {
                return error_5597;
            } else if (error.equalsIgnoreCase("error_1820")) {
                return error_1820;
            } else if (error.equalsIgnoreCase("error_5965")) {
                return error_5965;
            } else if (error.equalsIgnoreCase("error_4181")) {
                return error_4181;
            } else if (error.equalsIgnoreCase("error_3353")) {
                return error_3353;
            } else if (error.equalsIgnoreCase("error_3668")) {
                return error_3668;
            } else if (error.equalsIgnoreCase("error_3021")) {
                return error_3021;
            } else if (error.equalsIgnoreCase("error_3569")) {
                return error_3569;
            } else if (error.equalsIgnoreCase("error_3715")) {
                return error_3715;
            } else if (error.equalsIgnoreCase("error_1545")) {
                return error_1545;
            } else if (error.equalsIgnoreCase("error_9829")) {
                return error_9829;
            } else if (error.equalsIgnoreCase("error_1571")) {
                return error_1571;
            } else if (error.equalsIgnoreCase("error_7256")) {
                return error_7256;
            } else if (error.equalsIgnoreCase("error_4766")) {
                return error_4766;
            } else if (error.equalsIgnoreCase("error_1888")) {
                return error_1888;
            } else if (error.equalsIgnoreCase("error_1760")) {
                return error_1760;
            } else if (error.equalsIgnoreCase("error_9560")) {
                return error_9560;
            } else if (error.equalsIgnoreCase("error_2604")) {
                return error_2604;
            } else if (error.equalsIgnoreCase("error_5472")) {
                return error_5472;
            } else if (error.equalsIgnoreCase("error_9703")) {
                return error_9703;
            }  else if (error.equalsIgnoreCase("error_7653")) {
                return error_7653;
            } else if (error.equalsIgnoreCase("error_5043")) {
                return error_5043;
            } else if (error.equalsIgnoreCase("error_9028")) {
                return error_9028;
            } else if (error.equalsIgnoreCase("error_7990")) {
                return error_7990;
            } else if (error.equalsIgnoreCase("error_8213")) {
                return error_8213;
            } else if (error.equalsIgnoreCase("error_6721")) {
                return error_6721;
            } else if (error.equalsIgnoreCase("error_7804")) {
                return error_7804;
            } else if (error.equalsIgnoreCase("error_9999")) {
                return error_9999;
            } else if (error.equalsIgnoreCase("error_5211")) {
                return error_5211;
            } else if (error.equalsIgnoreCase("error_5212")) {
                return error_5212;
            } else if (error.equalsIgnoreCase("error_5214")) {
                return error_5214;
            } else if (error.equalsIgnoreCase("error_5215")) {
                return error_5215;
            } else if (error.equalsIgnoreCase("error_5217")) {
                return error_5217;
            } else if (error.equalsIgnoreCase("error_5218")) {
                return error_5218;
            } else if (error.equalsIgnoreCase("error_5220")) {
                return error_5220;
            } else if (error.equalsIgnoreCase("error_5221")) {
                return error_5221;
            } else if (error.equalsIgnoreCase("error_5222")) {
                return error_5222;
            } else if (error.equalsIgnoreCase("error_5223")) {
                return error_5223;
            } else if (error.equalsIgnoreCase("error_5225")) {
                return error_5225;
            } else if (error.equalsIgnoreCase("error_5226")) {
                return error_5226;
            } else if (error.equalsIgnoreCase("error_5228")) {
                return error_5228;
            } else if (error.equalsIgnoreCase("error_5229")) {
                return error_5229;
            } else if (error.equalsIgnoreCase("error_5231")) {
                return error_5231;
            } else if (error.equalsIgnoreCase("error_5232")) {
                return error_5232;
            } else if (error.equalsIgnoreCase("error_5234")) {
                return error_5234;
            } else if (error.equalsIgnoreCase("error_5235")) {
                return error_5235;
            } else if (error.equalsIgnoreCase("error_5237")) {
                return error_5237;
            } else if (error.equalsIgnoreCase("error_5238")) {
                return error_5238;
            } else if (error.equalsIgnoreCase("error_5239")) {
                return error_5239;
            } else if (error.equalsIgnoreCase("error_5240")) {
                return error_5240;
            } else if (error.equalsIgnoreCase("error_5242")) {
                return error_5242;
            } else if (error.equalsIgnoreCase("error_5243")) {
                return error_5243;
            } else if (error.equalsIgnoreCase("error_5244")) {
                return error_5244;
            } else if (error.equalsIgnoreCase("error_5245")) {
                return error_5245;
            } else if (error.equalsIgnoreCase("error_5246")) {
                return error_5246;
            } else if (error.equalsIgnoreCase("error_5247")) {
                return error_5247;
            } else if (error.equalsIgnoreCase("error_5248")) {
                return error_5248;
            } else if (error.equalsIgnoreCase("error_5249")) {
                return error_5249;
            } else if (error.equalsIgnoreCase("error_5250")) {
                return error_5250;
            } else if (error.equalsIgnoreCase("error_5251")) {
                return error_5251;
            } else if (error.equalsIgnoreCase("error_5252")) {
                return error_5252;
            } else if (error.equalsIgnoreCase("error_5253")) {
                return error_5253;
            } else if (error.equalsIgnoreCase("error_5254")) {
                return error_5254;
            } else if (error.equalsIgnoreCase("error_5255")) {
                return error_5255;
            } else if (error.equalsIgnoreCase("error_5256")) {
                return error_5256;
            } else if (error.equalsIgnoreCase("error_5257")) {
                return error_5257;
            } else if (error.equalsIgnoreCase("error_5258")) {
                return error_5258;
            } else if (error.equalsIgnoreCase("error_5259")) {
                return error_5259;
            } else if (error.equalsIgnoreCase("error_5260")) {
                return error_5260;
            } else if (error.equalsIgnoreCase("error_5261")) {
                return error_5261;
            } else if (error.equalsIgnoreCase("error_5262")) {
                return error_5262;
            } else if (error.equalsIgnoreCase("error_5263")) {
                return error_5263;
            } else if (error.equalsIgnoreCase("error_5264")) {
                return error_5264;
            } else if (error.equalsIgnoreCase("error_5265")) {
                return error_5265;
            } else if (error.equalsIgnoreCase("error_5266")) {
                return error_5266;
            } else if (error.equalsIgnoreCase("error_5267")) {
                return error_5267;
            } else if (error.equalsIgnoreCase("error_5268")) {
                return error_5268;
            } else if (error.equalsIgnoreCase("error_5269")) {
                return error_5269;
            } else if (error.equalsIgnoreCase("error_5270")) {
                return error_5270;
            } else if (error.equalsIgnoreCase("error_5271")) {
                return error_5271;
            } else if (error.equalsIgnoreCase("error_5272")) {
                return error_5272;
            } else if (error.equalsIgnoreCase("error_5273")) {
                return error_5273;
            } else if (error.equalsIgnoreCase("error_5274")) {
                return error_5274;
            } else if (error.equalsIgnoreCase("error_5275")) {
                return error_5275;
            } else if (error.equalsIgnoreCase("error_5276")) {
                return error_5276;
            } else if (error.equalsIgnoreCase("error_5277")) {
                return error_5277;
            } else if (error.equalsIgnoreCase("error_5278")) {
                return error_5278;
            } else if (error.equalsIgnoreCase("error_5279")) {
                return error_5279;
            } else if (error.equalsIgnoreCase("error_5280")) {
                return error_5280;
            }

            // This is reached by any code that passed the guard but matched no branch: unknown
            // numbers, skipped numbers in the 52xx run, codes with leading zeros or spaces, and
            // codes with letters.
            return defaultErrorMessage;
        }
    }
}
