/*
 * Mutable box whose single public int callers can read and overwrite.
 */
package app.util3;

public class IntHolder {
    public IntHolder(int value){
        this.value = value;
    }
    public int value;
}
