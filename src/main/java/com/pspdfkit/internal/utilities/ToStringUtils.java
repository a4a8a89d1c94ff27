/*
 * Formats values as SimpleName[name=value, ...], pairing semicolon-separated names with values by
 * position; for example names "a;b" and values {1, 2} for Pair2 give Pair2[a=1, b=2].
 */
package com.pspdfkit.internal.utilities;

public abstract class ToStringUtils {

    public static String buildToString(Object[] values, Class<?> clz, String names) {
        final String[] members = names.length() == 0 ? new String[0] : names.split(";");

        final StringBuilder result = new StringBuilder();
        result.append(clz.getSimpleName());
        result.append("[");

        for (int i = 0; i < members.length; i++) {
            result.append(members[i]);
            result.append("=");
            result.append(values[i]);
            if (i != members.length - 1) {
                result.append(", ");
            }
        }

        result.append("]");

        return result.toString();
    }
}
