// Stand-in for the outside StartApp SDK helper StringUtils; written for this project.
package com.startapp.networkTest.utils;

public class StringUtils {
    /** Drops control characters and surrounding white space; null becomes "". */
    public static String sanitize(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!Character.isISOControl(c)) sb.append(c);
        }
        return sb.toString().trim();
    }
}
