/*
 * Converts a java.util.Date to the Jalali calendar and formats it as a year/month/day string. Both
 * static methods build a JalaliDate, whose constructor runs convert once to fill the numeric year,
 * month and day along with Persian month and weekday names. The methods then read the numeric
 * fields and zero-pad month and day to two digits. The conversion works from the Gregorian day of
 * year, using fixed cumulative-month tables and cutoffs rather than a calendar library.
 */
package com.valreria.setting.api;

import java.util.Date;
import java.util.Locale;

public class JalaliDateFormatter {

    /**
     * Returns 1402/01/16 for 5 April 2023; the year is printed unpadded. JalaliDate is an inner
     * class, so a throwaway outer instance is created to construct it.
     */
    public static String formatJalali(Date  date){
        Locale usLocale = new Locale("en_US");

        JalaliDateFormatter.JalaliDate jcal = new JalaliDateFormatter().new JalaliDate(date);

        return (jcal.year+"/"+String.format(usLocale,"%02d",jcal.month)+"/"+String.format(usLocale,"%02d",jcal.dayOfMonth));

    }
    /**
     * Builds the same string as formatJalali by the same steps.
     */
    public static String formatJalaliDate(Date date){
        Locale usLocale = new Locale("en_US");

        JalaliDateFormatter.JalaliDate jcal = new JalaliDateFormatter().new JalaliDate(date);

        return (jcal.year+"/"+String.format(usLocale,"%02d",jcal.month)+"/"+String.format(usLocale,"%02d",jcal.dayOfMonth));

    }
    /**
     * Holds one converted date; the name fields keep their empty default only if no switch case in
     * convert matches.
     */
    public class JalaliDate {
        public String weekdayName = "";
        public String monthName = "";
        /**
         * Package-private, so the outer formatting methods read these directly.
         */
        int year;
        int month;
        int dayOfMonth;

        public JalaliDate(Date date) {
            convert(date);
        }

        // Converts a Gregorian date to the Jalali calendar and sets the Persian month and weekday names.
        public void convert(Date date) {
            // Days before each month in a 365-day year, indexed by Gregorian month minus one, so
            // adding the day of month gives the day of year.
            int glgMonths[] = new int[]{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
            // Same table with Feb 29 counted, which shifts every month from March on by one.
            int glgLargeMonths[] = new int[]{0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
            // jyear first serves as a leap-year flag and is overwritten with the real Jalali year
            // on every branch below.
            int jyear = 0;
            int jmonth;
            int jdom;

            // getYear counts from 1900, getMonth from 0, and getDay gives 0 for Sunday through 6
            // for Saturday, all in the default time zone.
            int gyear = date.getYear() + 1900;
            int gmonth = date.getMonth() + 1;
            int gdom = date.getDate();
            int gdayOfWeek = date.getDay();

            // Only divisibility by 4 selects the leap table.
            if (gyear % 4 == 0) {
                jyear = 1;
            }

            // It's a Leap year!
            if (jyear == 1) {
                jdom = glgLargeMonths[gmonth - 1] + gdom;
                // Day-of-year cutoff past which the date falls in the new Jalali year: 80 before
                // 1996, 79 from then on. For 20 March 2024, 60 + 20 = 80 exceeds 79, giving month
                // 1 day 1 of 1403.
                int largeJCutoff = (gyear < 1996) ? 80 : 79;

                // Now we'll switch into the Jalali year
                if (jdom > largeJCutoff) {
                    jdom -= largeJCutoff;

                    // The first six Jalali months have 31 days, spanning 186 days. An exact
                    // multiple such as 31 means the last day of the earlier month, not day 0 of
                    // the next, hence the separate branch.
                    if (jdom <= 186) {
                        if (jdom % 31 != 0) {
                            jmonth = (jdom / 31) + 1;
                            jdom = jdom % 31;
                        } else {
                            jmonth = jdom / 31;
                            jdom = 31;
                        }
                        jyear = gyear - 621;
                    } else {
                        // Later months count 30 days after the first 186; 1 October 2023 gives 274
                        // - 79 = 195, minus 186 = 9, so month 7 day 9.
                        jdom -= 186;
                        if (jdom % 30 != 0) {
                            jmonth = (jdom / 30) + 7;
                            jdom = jdom % 30;
                        } else {
                            jmonth = (jdom / 30) + 6;
                            jdom = 30;
                        }
                        jyear = gyear - 621;
                    }

                } else {
                    // Dates before the cutoff belong to the previous Jalali year from month 10 on;
                    // the offset maps 1 January to day 11 of month 10 before dividing by 30.
                    int largeJOffset = 10;
                    jdom += largeJOffset;
                    if (jdom % 30 != 0) {
                        jmonth = (jdom / 30) + 10;
                        jdom = jdom % 30;
                    } else {
                        jmonth = (jdom / 30) + 9;
                        jdom = 30;
                    }
                    jyear = gyear - 622;
                }

            } else {
                // The year after a leap year (after 1996) needs one extra day of offset.
                int smallJOffset = (gyear > 1996 && gyear % 4 == 1) ? 11 : 10;
                // For 10 February 2023, 31 + 10 = 41 is below 79, so 41 + 10 = 51 yields month 11
                // day 21 of 1401.
                jdom = glgMonths[gmonth - 1] + gdom;
                int cutoff = 79;

                if (jdom > cutoff) {
                    // For 5 April 2023, 90 + 5 - 79 = 16, so month 1 day 16 of 1402.
                    jdom -= cutoff;

                    if (jdom <= 186) {
                        if (jdom % 31 != 0) {
                            jmonth = (jdom / 31) + 1;
                            jdom = jdom % 31;
                        } else {
                            jmonth = jdom / 31;
                            jdom = 31;
                        }
                        jyear = gyear - 621;
                    } else {
                        jdom -= 186;
                        if (jdom % 30 != 0) {
                            jmonth = (jdom / 30) + 7;
                            jdom = jdom % 30;
                        } else {
                            jmonth = (jdom / 30) + 6;
                            jdom = 30;
                        }
                        jyear = gyear - 621;
                    }
                } else {
                    jdom += smallJOffset;
                    if (jdom % 30 != 0) {
                        jmonth = (jdom / 30) + 10;
                        jdom = jdom % 30;
                    } else {
                        jmonth = (jdom / 30) + 9;
                        jdom = 30;
                    }
                    jyear = gyear - 622;
                }
            }

            this.year = jyear;
            this.month = jmonth;
            this.dayOfMonth = jdom;

            // Month numbers 1 to 12 each select one Persian name.
            switch (jmonth) {
                case 1:
                    this.monthName = "\u0641\u0631\u0648\u0631\u062f\u064a\u0646";
                    break;
                case 2:
                    this.monthName = "\u0627\u0631\u062f\u064a\u0628\u0647\u0634\u062a";
                    break;
                case 3:
                    this.monthName = "\u062e\u0631\u062f\u0627\u062f";
                    break;
                case 4:
                    this.monthName = "\u062a\u064a\u0631";
                    break;
                case 5:
                    this.monthName = "\u0645\u0631\u062f\u0627\u062f";
                    break;
                case 6:
                    this.monthName = "\u0634\u0647\u0631\u064a\u0648\u0631";
                    break;
                case 7:
                    this.monthName = "\u0645\u0647\u0631";
                    break;
                case 8:
                    this.monthName = "\u0622\u0628\u0627\u0646";
                    break;
                case 9:
                    this.monthName = "\u0622\u0630\u0631";
                    break;
                case 10:
                    this.monthName = "\u062f\u064a";
                    break;
                case 11:
                    this.monthName = "\u0628\u0647\u0645\u0646";
                    break;
                case 12:
                    this.monthName = "\u0627\u0633\u0641\u0646\u062f";
                    break;
            }

            // The weekday comes from the Gregorian day of week, since the same day keeps its
            // weekday in both calendars.
            switch (gdayOfWeek) {
                case 0:
                    this.weekdayName = "\u064a\u06a9\u0634\u0646\u0628\u0647";
                    break;
                case 1:
                    this.weekdayName = "\u062f\u0648\u0634\u0646\u0628\u0647";
                    break;
                case 2:
                    this.weekdayName = "\u0633\u0647 \u0634\u0646\u0628\u0647";
                    break;
                case 3:
                    this.weekdayName = "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647";
                    break;
                case 4:
                    this.weekdayName = "\u067e\u0646\u062c \u0634\u0646\u0628\u0647";
                    break;
                case 5:
                    this.weekdayName = "\u062c\u0645\u0639\u0647";
                    break;
                case 6:
                    this.weekdayName = "\u0634\u0646\u0628\u0647";
                    break;
            }
        }


    }
}
