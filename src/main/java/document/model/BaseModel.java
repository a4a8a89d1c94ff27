/*
 * Base for parcelable models whose data lives in a map of attribute values keyed by name.
 * Subclasses read typed values through getString and getInt, which both fall back to a default
 * instead of failing when an entry is absent.
 */
package document.model;

import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BaseModel implements Parcelable {
    protected HashMap attributes = new HashMap();
    protected static final SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    protected int getInt(String key) {
        int ret = 0;
        try {
            // A missing entry arrives as "" and fails to parse, so it yields 0 just like "abc"
            // does, while "42" yields 42.
            ret = Integer.parseInt(getString(key));
        } catch (NumberFormatException e) {
            ret = 0;
        }
        return ret;
    }

    protected String getString(String key) {
        String ret = "";
        Object temp = getAttribute(key);
        if (temp != null) {
            ret = temp.toString();
        }
        return ret;
    }

    public void putAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public void setAttributes(HashMap attributes) {
        // Keeps the caller's map itself rather than a copy, so later changes made through either
        // reference show up in both.
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(this.getClass().getName());
        result.append("\n");
        Iterator iterator = attributes.keySet().iterator();
        while (iterator.hasNext()) {
            // Every key must be a String or this cast throws ClassCastException.
            String key = (String) iterator.next();
            result.append(key).append(" => ").append(attributes.get(key)).append("\n");
        }
        return result.toString();
    }
}
