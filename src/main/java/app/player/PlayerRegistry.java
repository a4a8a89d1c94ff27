/*
 * Singleton exposing one NotificationBuilder slot. The backing field is static, so every reader
 * shares the value set through instance, and it stays null until a setter call.
 */
package app.player;

public final class PlayerRegistry {

    private static NotificationBuilder notificationProvider;
    public static final PlayerRegistry instance;

    public final NotificationBuilder getNotificationProvider() {
        return this.notificationProvider;
    }

    public final void setNotificationProvider(NotificationBuilder notificationProvider) {
        this.notificationProvider = notificationProvider;
    }

    private PlayerRegistry() {
    }

    static {
        PlayerRegistry arithmeticExpression = new PlayerRegistry();
        instance = arithmeticExpression;
    }
}
