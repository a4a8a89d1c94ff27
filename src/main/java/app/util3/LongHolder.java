/*
 * Mutable holder for one public long that callers read and overwrite directly.
 */
package app.util3;

public class LongHolder {
    public long value;

    public LongHolder(long initValue) {
        value = initValue;
    }
}
