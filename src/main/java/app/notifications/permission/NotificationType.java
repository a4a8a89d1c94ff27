/*
 * Maps each kind of push notification to the permission category that can switch it off, a tag, an
 * optional group with a priority, and the channel it posts on. Incoming notifications are resolved
 * to a type through fromTag by their group string, and callers then read the type's channel and
 * priority and check isGroupEnabled before showing it.
 */
package app.notifications.permission;

import com.solvirel.app.notifications.SolvirelNotificationChannel;

import app.injection2.Log;
import notifications.NotificationPermission;

/**
 * The types of notifications, each with a category, a tag, an optional group and priority, and a
 * channel.
 */
public enum NotificationType {
  /**
   * ANNOUNCEMENTS uses a tag that differs from its group, so lookups by fromTag must pass the
   * group string, not the tag.
   */
  ACCOUNT_UPDATES(NotificationPermission.ACCOUNT_UPDATES, "account_updates", "account_updates", 100,
      SolvirelNotificationChannel.ACCOUNT_UPDATES_CHANNEL_ID),
  DOWNLOAD(NotificationPermission.DOWNLOAD, "download_complete", SolvirelNotificationChannel.DOWNLOAD_CHANNEL),
  ANNOUNCEMENTS(NotificationPermission.ANNOUNCEMENTS, "push_notification", "general_notifications", 105,
      SolvirelNotificationChannel.ANNOUNCEMENT_CHANNEL_ID),
  /**
   * Priority -1 makes hasPriority false for this type only.
   */
  AVAILABLE_TITLES(NotificationPermission.AVAILABLE_TITLES, "watched_documents", "watched_documents", -1,
      SolvirelNotificationChannel.AVAILABLE_TITLES_CHANNEL_ID),
  /**
   * These four types share one permission category and one channel, so turning off that category
   * silences all four together.
   */
  TOP_CHARTS(NotificationPermission.NEW_RECOMMENDATIONS, "top_charts", "top_charts", 108,
      SolvirelNotificationChannel.NEW_RECOMMENDATIONS_CHANNEL_ID),
  RETURN_TO_CONTENT(NotificationPermission.NEW_RECOMMENDATIONS, "return_to_content", "return_to_content", 109,
      SolvirelNotificationChannel.NEW_RECOMMENDATIONS_CHANNEL_ID),
  RECOMMENDED_CONTENT(NotificationPermission.NEW_RECOMMENDATIONS, "recommended_content", "recommended_content", 110,
      SolvirelNotificationChannel.NEW_RECOMMENDATIONS_CHANNEL_ID),
  RECOMMENDED_INTEREST(NotificationPermission.NEW_RECOMMENDATIONS, "recommended_interest", "recommended_interest", 111,
      SolvirelNotificationChannel.NEW_RECOMMENDATIONS_CHANNEL_ID);

  /**
   * Matches the argument against each type's group, not its tag; DOWNLOAD has a null group and so
   * can never be returned. A null argument or an unmatched one is passed to Log.fatalWithTag, and
   * if that call returns the method yields null, so callers must handle null.
   */
  public static NotificationType fromTag(String pushNotificationGroup) {
    if (null == pushNotificationGroup) {
      Log.fatalWithTag("NotificationType", "null nofication type");
      return null;
    }
    for (NotificationType type : values()) {
      if (pushNotificationGroup.equals(type.getGroup())) {
        return type;
      }
    }
    Log.fatalWithTag("NotificationType", "unexpected nofication type = " + pushNotificationGroup);
    return null;
  }

  // category whose enabled state applies to this type
  private final NotificationPermission category;
  // tag
  private final String tag;
  // optional group name
  private final String group;
  // optional priority, -1 means ignore the priority
  private final int priority;
  // channel matching this notification type
  private final SolvirelNotificationChannel channel;

  /**
   * Types built here get a null group and priority 0, so hasPriority still reports true for them.
   */
  NotificationType(NotificationPermission category, String tag, SolvirelNotificationChannel channel) {
    this(category, tag, null, 0, channel);
  }

  NotificationType(NotificationPermission category, String tag, String group, int priority, SolvirelNotificationChannel channel) {
    this.category = category;
    this.tag = tag;
    this.group = group;
    this.priority = priority;
    this.channel = channel;
  }

  public String getTag() {
    return tag;
  }

  public SolvirelNotificationChannel getChannel() { return channel; }

  public int getPriority() {
    return priority;
  }

  public String getGroup() {
    return group;
  }

  /**
   * True for every value except the -1 marker, including the 0 given by the short constructor.
   */
  public boolean hasPriority() {
    return -1 != priority;
  }

  /**
   * Reads the live enabled state of the permission category, so the answer can change between
   * calls.
   */
  public boolean isGroupEnabled() {
    return category.isEnabled();
  }
}
