/*
 * Resolves display data from fixed in-memory tables: country names to flag image URLs, and mobile
 * network codes or names to icon URLs and display names. Every table is a read-only map built once
 * when the companion object initializes. Every public function is a single lookup except
 * matchNetworkCodeById, which scans codeToNameMap. @JvmStatic lets Java callers write
 * KotlinHelper.getCountryFlagUrl(...) without going through Companion. Unknown keys give null
 * rather than an exception, so callers must handle a missing icon or flag.
 */
package com.IxleVan.basemodules.core

class KotlinHelper {
    companion object {
        @JvmStatic
        fun getCountryFlagUrl(countryName: String?): String? {
            // The name is uppercased without regard to locale because countryMap keys are stored
            // in upper case. A null name makes the key null, so the lookup misses and falls back
            // to the empty string. Matching is otherwise exact: "kenya" becomes "KENYA" and finds
            // "KEN", while "Korea, Republic" becomes "KOREA, REPUBLIC" and misses the key written
            // without a space after the comma.
            val countryIso = countryMap[countryName?.uppercase()] ?: ""

            return if (countryIso.isNotEmpty()) "https://flags.example/isoFlags/$countryIso@3x.png" else null
        }

        @JvmStatic
        fun getNetworkIconByLongCode(networkCode : String) : String? {
            // Exact, case-sensitive lookup by long code such as "VSP"; "MTNVAS" has an icon here
            // but no entry in codeToNameMap.
            return longCodeMap[networkCode]
        }

        @JvmStatic
        fun getNetworkIconByName(network : String) : String? {
            // Keys carry the " South Africa" suffix, so "MTN" alone returns null while "MTN South
            // Africa" returns the MTN icon.
            return iconByNameMap[network]
        }

        @JvmStatic
        fun getNetworkIconByShortCode(networkCode : String) : String? {
            // Short codes map to the same URLs as their long-code counterparts, e.g. "VC" and
            // "VSP" both give vodacom.png.
            return shortCodeMap[networkCode]
        }

        @JvmStatic
        fun getNetworkNameByCode(networkCode : String) : String? {
            // Expects a long code, e.g. "CCSP" gives "CellC"; short codes such as "CC" return
            // null.
            return codeToNameMap[networkCode]
        }

        /**
         * Long network code to display name; the keys are those of longCodeMap except "MTNVAS".
         */
        private val codeToNameMap : Map<String, String> =
            mapOf(
                    Pair("VSP","Vodacom"),
                    Pair("CCSP","CellC"),
                    Pair("TMSP","Telkom Mobile"),
                    Pair("MTNSP","MTN"),
                    Pair("MTSP","MegaTel"),
                    Pair("HMSP","Hello Mobile"),
                    Pair("DMSP","Dash Mobile")
            )

        // Matches the first word of the network name against the known network names.
        @JvmStatic
        fun matchNetworkCodeById(network : String) : String? {
            // split always yields at least one element, so an empty input or a leading space gives
            // an empty first word instead of null. Every name contains the empty string, so the
            // first entry, "VSP", is returned.
            val firstWord = network.split(" ").firstOrNull()?.lowercase() ?: return null
            // mapOf keeps insertion order, so the first match in declaration order wins. "MTN
            // South Africa" gives "mtn" and "MTNSP". "Mobile Plus" gives "mobile", which matches
            // "Telkom Mobile" first and returns "TMSP" ahead of Hello and Dash Mobile.
            return codeToNameMap.entries.firstOrNull { it.value.lowercase().contains(firstWord) }?.key
        }

        private val longCodeMap : Map<String, String> =
            mapOf(
                    Pair("VSP","https://assets.example/images/vodacom.png"),
                    Pair("CCSP","https://assets.example/images/cellc.png"),
                    Pair("TMSP","https://assets.example/images/telkom.png"),
                    Pair("MTNSP","https://assets.example/images/mtn.png"),
                    Pair("MTSP","https://assets.example/images/megatel.png"),
                    Pair("HMSP","https://assets.example/images/hellomobile.png"),
                    Pair("DMSP","https://assets.example/images/dashmobile.png"),
                    Pair("MTNVAS","https://assets.example/images/mtn-vas.png")
            )

        private val shortCodeMap : Map<String, String> =
            mapOf(
                    Pair("VC","https://assets.example/images/vodacom.png"),
                    Pair("CC","https://assets.example/images/cellc.png"),
                    Pair("TM","https://assets.example/images/telkom.png"),
                    Pair("MTN","https://assets.example/images/mtn.png"),
                    Pair("MT","https://assets.example/images/megatel.png"),
                    Pair("HM","https://assets.example/images/hellomobile.png"),
                    Pair("DM","https://assets.example/images/dashmobile.png")
            )

        private val iconByNameMap : Map<String, String> =
            mapOf(
                    Pair("Vodacom South Africa","https://assets.example/images/vodacom.png"),
                    Pair("CellC South Africa","https://assets.example/images/cellc.png"),
                    Pair("Telkom Mobile South Africa","https://assets.example/images/telkom.png"),
                    Pair("MTN South Africa","https://assets.example/images/mtn.png"),
                    Pair("MegaTel South Africa","https://assets.example/images/megatel.png"),
                    Pair("Hello Mobile South Africa","https://assets.example/images/hellomobile.png"),
                    Pair("Dash Mobile South Africa","https://assets.example/images/dashmobile.png")
            )

        /**
         * Keys must equal the uppercased form built in getCountryFlagUrl, spacing and punctuation
         * included. When mapOf sees a key twice, as with "CONGO", the later pair replaces the
         * earlier one, here with the same value.
         */
        private val countryMap: Map<String, String> =
            mapOf(
                "CHAD" to "TCD",
                "GAMBIA" to "GMB",
                "GUINEA-BISSAU" to "GNB",
                "HONG KONG" to "HKG",
                "KOREA,REPUBLIC" to "KOR",
                "LESOTHO" to "LSO",
                "LIBYAN ARAB JAMAHIRIYA" to "LBY",
                "MAURITIUS" to "MUS",
                "MOROCCO" to "MAR",
                "NAMIBIA" to "NAM",
                "NEW ZEALAND" to "NZL",
                "PAKISTAN" to "PAK",
                "PHILIPPINES" to "PHL",
                "SOMALIA" to "SOM",
                "SPAIN" to "ESP",
                "SRI LANKA" to "LKA",
                "SUDAN" to "SDN",
                "TANZANIA UNITED REPUBLIC OF" to "TZA",
                "TOGO" to "TGO",
                "TUNISIA" to "TUN",
                "UNITED ARAB EMIRATES" to "ARE",
                "DJIBOUTI" to "DJI",
                "COTE DIVOIRE" to "CIV",
                "CONGO, DEMOCRATIC REPUBLIC OF THE" to "COD",
                "BURKINA FASO" to "BFA",
                "BENIN" to "BEN",
                "BANGLADESH" to "BGD",
                "AUSTRALIA" to "AUS",
                "INDIA" to "IND",
                "ZIMBABWE" to "ZWE",
                "NIGERIA" to "NGA",
                "KENYA" to "KEN",
                "BURUNDI" to "BDI",
                "EGYPT" to "EGY",
                "THAILAND" to "THA",
                "ZAMBIA" to "ZMB",
                "NIGER" to "NER",
                "ETHIOPIA" to "ETH",
                "GHANA" to "GHA",
                "MALAWI" to "MWI",
                "MOZAMBIQUE" to "MOZ",
                "SENEGAL" to "SEN",
                "SWAZILAND" to "SWZ",
                "TURKEY" to "TUR",
                "UGANDA" to "UGA",
                "UNITED KINGDOM" to "GBR",
                "UNITED STATES" to "USA",
                "BOTSWANA" to "BWA",
                "CAMEROON" to "CMR",
                "CANADA" to "CAN",
                "CHINA" to "CHN",
                "CONGO" to "COG",
                "FRANCE" to "FRA",
                "GERMANY" to "DEU",
                "INDONESIA" to "IDN",
                "ITALY" to "ITA",
                "JAPAN" to "JPN",
                "GUATEMALA" to "GTM",
                "GUINEA" to "GIN",
                "GUYANA" to "GUY",
                "HAITI" to "HTI",
                "HONDURAS" to "HND",
                "IRAQ" to "IRQ",
                "JAMAICA" to "JAM",
                "JORDAN" to "JOR",
                "KAZAKHSTAN" to "KAZ",
                "KUWAIT" to "KWT",
                "KYRGYZSTAN" to "KGZ",
                "LEBANON" to "LBN",
                "LIBERIA" to "LBR",
                "LITHUANIA" to "LTU",
                "LUXEMBOURG" to "LUX",
                "MADAGASCAR" to "MDG",
                "MALI" to "MLI",
                "MARTINIQUE" to "MTQ",
                "MAURITANIA" to "MRT",
                "MEXICO" to "MEX",
                "MYANMAR" to "MMR",
                "NAURU" to "NRU",
                "NEPAL" to "NPL",
                "NETHERLANDS" to "NLD",
                "NETHERLANDS ANTILLES" to "ANT",
                "NICARAGUA" to "NIC",
                "OMAN" to "OMN",
                "PANAMA" to "PAN",
                "PAPUA NEW GUINEA" to "PNG",
                "PARAGUAY" to "PRY",
                "PERU" to "PER",
                "POLAND" to "POL",
                "PUERTO RICO" to "PRI",
                "QATAR" to "QAT",
                "ROMANIA" to "ROM",
                "RWANDA" to "RWA",
                "SAMOA" to "WSM",
                "SAUDI ARABIA" to "SAU",
                "SIERRA LEONE" to "SLE",
                "SURINAME" to "SUR",
                "SWITZERLAND" to "CHE",
                "ANGUILLA" to "AIA",
                "MONTSERRAT" to "MSR",
                "CONGO" to "COG"
            )
    }
}
