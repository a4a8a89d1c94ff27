// Stand-in for Firebase's stored heartbeat (not served): the days one user agent was active.
package heartbeat;

import java.util.List;

public final class Heartbeat {
  private final String userAgent;
  private final List<String> dates;

  public Heartbeat(String userAgent, List<String> dates) {
    this.userAgent = userAgent;
    this.dates = dates;
  }

  public String getUserAgent() {
    return userAgent;
  }

  public List<String> getDates() {
    return dates;
  }
}
