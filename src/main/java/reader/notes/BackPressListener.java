package reader.notes;

/**
 * Lets a screen consume the system back press before the default handling.
 */
public interface BackPressListener {

    /**
     * Callback invoked when the system generates the back button pressed event.
     *
     * @return True if the back button event has been handled. Otherwise, false.
     */
    boolean onBackPressed();

}
