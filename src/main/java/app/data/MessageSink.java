/*
 * Takes output as an error, a titled dialog with a cancelable flag, or a plain message.
 */
package app.data;

public interface MessageSink {
    void showError(String message);
    void showDialog(String title, String message, boolean cancelable);
    void showMessage(String message);
}
