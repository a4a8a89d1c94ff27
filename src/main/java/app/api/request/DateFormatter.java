/*
 * Strategy for turning a Date into a string of an implementation-defined form.
 */
package app.api.request;

import java.util.Date;

public interface DateFormatter {

    String format(Date date);
}
