/*
 * Holds integer ids for error, warning, success and info message strings as mutable static fields.
 */
package app.adapter2;

public abstract class StringIds {
    public static int errorMessage = 2131951625;
    public static int warningMessage = 2131951633;
    public static int successMessage = 2131951669;
    public static int infoMessage = 2131951681;
}
