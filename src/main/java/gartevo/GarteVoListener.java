package gartevo;

/**
 * The reader screen's side of the end-of-reading banner: its primary and secondary actions and
 * opening the end-of-reading screen.
 */
public interface GarteVoListener {
    void onGarteVoPrimaryAction();

    void onGarteVoSecondaryAction();

    void openGarteVo();
}
