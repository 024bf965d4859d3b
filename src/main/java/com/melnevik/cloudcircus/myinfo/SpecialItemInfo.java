/*
 * Looks up a price for a special item number in fixed tables and returns it as an int.
 * specialItemPrice keeps each candidate price as a decimal string while it chooses a branch, then
 * converts that string once at the end through ci, the class's only other method. The class holds
 * no state, so every instance gives the same results for the same argument.
 */
package com.melnevik.cloudcircus.myinfo;

public class SpecialItemInfo {
    /**
     * itemName selects a table: 2 through 7 each have a ten-level price list, and any other number
     * keeps the default "100", so specialItemPrice(1) or specialItemPrice(8) returns 100. For
     * itemName 4 the level-1 entry "55000" is chosen and ci turns it into 55000.
     */
    public int specialItemPrice(int itemName) {
        String price = "100";
        // level is fixed at 1 here, so each call returns the first entry of the matching list:
        // 4000 for itemName 2, 10000 for 3, 55000 for 4, 75000 for 5, 130000 for 6 and 200000 for
        // 7.
        int level = 1;
        // In every list the level-1 entry is well above the level-2 entry, for example 10000
        // against 2000 for itemName 3, and from level 2 the prices then rise step by step up to
        // level 10.
        if (itemName == 2) {
            if (level == 1) {
                price = "4000";
            } else if (level == 2) {
                price = "1000";
            } else if (level == 3) {
                price = "1500";
            } else if (level == 4) {
                price = "2000";
            } else if (level == 5) {
                price = "2500";
            } else if (level == 6) {
                price = "3000";
            } else if (level == 7) {
                price = "4000";
            } else if (level == 8) {
                price = "5000";
            } else if (level == 9) {
                price = "6000";
            } else if (level == 10) {
                price = "7000";
            }
        } else if (itemName == 2) {
            if (level == 1) {
                price = "4000";
            } else if (level == 2) {
                price = "1000";
            } else if (level == 3) {
                price = "1500";
            } else if (level == 4) {
                price = "2000";
            } else if (level == 5) {
                price = "2500";
            } else if (level == 6) {
                price = "3000";
            } else if (level == 7) {
                price = "4000";
            } else if (level == 8) {
                price = "5000";
            } else if (level == 9) {
                price = "6000";
            } else if (level == 10) {
                price = "7000";
            }
        } else if (itemName == 3) {
            if (level == 1) {
                price = "10000";
            } else if (level == 2) {
                price = "2000";
            } else if (level == 3) {
                price = "2800";
            } else if (level == 4) {
                price = "3600";
            } else if (level == 5) {
                price = "4400";
            } else if (level == 6) {
                price = "5200";
            } else if (level == 7) {
                price = "6000";
            } else if (level == 8) {
                price = "7000";
            } else if (level == 9) {
                price = "8000";
            } else if (level == 10) {
                price = "9000";
            }
        } else if (itemName == 4) {
            if (level == 1) {
                price = "55000";
            } else if (level == 2) {
                price = "3500";
            } else if (level == 3) {
                price = "4500";
            } else if (level == 4) {
                price = "6000";
            } else if (level == 5) {
                price = "8000";
            } else if (level == 6) {
                price = "10000";
            } else if (level == 7) {
                price = "13000";
            } else if (level == 8) {
                price = "16000";
            } else if (level == 9) {
                price = "20000";
            } else if (level == 10) {
                price = "24000";
            }
        } else if (itemName == 5) {
            if (level == 1) {
                price = "75000";
            } else if (level == 2) {
                price = "5500";
            } else if (level == 3) {
                price = "6500";
            } else if (level == 4) {
                price = "8000";
            } else if (level == 5) {
                price = "10000";
            } else if (level == 6) {
                price = "12000";
            } else if (level == 7) {
                price = "15000";
            } else if (level == 8) {
                price = "18000";
            } else if (level == 9) {
                price = "22000";
            } else if (level == 10) {
                price = "26000";
            }
        } else if (itemName == 6) {
            if (level == 1) {
                price = "130000";
            } else if (level == 2) {
                price = "8000";
            } else if (level == 3) {
                price = "10000";
            } else if (level == 4) {
                price = "13000";
            } else if (level == 5) {
                price = "16000";
            } else if (level == 6) {
                price = "19000";
            } else if (level == 7) {
                price = "22000";
            } else if (level == 8) {
                price = "25000";
            } else if (level == 9) {
                price = "28000";
            } else if (level == 10) {
                price = "31000";
            }
        } else if (itemName == 7) {
            if (level == 1) {
                price = "200000";
            } else if (level == 2) {
                price = "10000";
            } else if (level == 3) {
                price = "14000";
            } else if (level == 4) {
                price = "18000";
            } else if (level == 5) {
                price = "22000";
            } else if (level == 6) {
                price = "26000";
            } else if (level == 7) {
                price = "30000";
            } else if (level == 8) {
                price = "35000";
            } else if (level == 9) {
                price = "40000";
            } else if (level == 10) {
                price = "46000";
            }
        }
        // Conversion happens only after a branch has set price, and every table value fits in an
        // int, the largest being 200000.
        return ci(price);
    }

    /**
     * Integer.parseInt throws NumberFormatException on a null or non-numeric string, and every
     * string that specialItemPrice passes here is made only of digits.
     */
    public int ci(String stringNumber) {
        return Integer.parseInt(stringNumber);
    }
}
