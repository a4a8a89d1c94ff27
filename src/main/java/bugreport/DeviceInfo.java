/*
 * Builds, once at construction, a multi-line plain-text summary: app name, version label, device
 * name, OS release, parsed kernel version, firmware build, user id, product, revision and build
 * date, plus a fixed player-version line. getInfo returns that text.
 */
package bugreport;

import app.resources.AppResourceIds;

import android.content.Context;
import android.os.Build;

import com.solvirel.app.build.BuildConfig;

import app.injection2.Log;
import app.injection2.UserManager;

import app.util3.AppUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {
    private String info;

    public DeviceInfo(Context context) {
        // The indexed placeholders, not argument order, decide placement, so the seventh argument
        // (the user id) lands on the first line. %7$d needs that value to be integral, and
        // Locale.US fixes its formatting.
        info = String.format(Locale.US,
                "%1$s User ID: %7$d\n" +
                        "%1$s app version: %2$s\n" +
                        "Device model: %3$s\n" +
                        "Firmware version: %4$s\n" +
                        "Kernel version: %5$s\n" +
                        "Firmware build number: %6$s\n" +
                        "%1$s build product: %8$s\n" +
                        "%1$s build ID: %9$s\n" +
                        "%1$s build date: %10$s",
                context.getResources().getString(AppResourceIds.appName),
                AppUtils.getStoreVersionLabel(context),
                AppUtils.getDeviceName(),
                Build.VERSION.RELEASE,
                readKernelVersion(),
                Build.DISPLAY,
                UserManager.getInstance().getUserId(),
                BuildConfig.getProduct(),
                BuildConfig.getHeadRevisionAndDirtyIndicator(),
                BuildConfig.getHumanReadableBuildDate());

        info = info + "\nArmadillo player version: 1.7.1";
    }

    private String readKernelVersion() {
        String info;
        Pattern p = Pattern.compile("\\w+\\s+\\w+\\s+([^\\s]+)\\s+\\(([^\\s@]+(?:@[^\\s.]+)?)[^)]*\\)\\s+\\([^)]+\\)\\s+([^\\s]+)\\s+(?:PREEMPT\\s+)?(.+)");

        try {
            // Only the first line is read; the reader closes even if reading throws, and an IO
            // error yields "Unavailable".
            BufferedReader br = new BufferedReader(new FileReader("/proc/version"), 256);

            try {
                info = br.readLine();
            } finally {
                br.close();
            }

            Matcher m = p.matcher(info);

            if (!m.matches()) {
                Log.errorWithTag("AdditionalInfoLog", "Regex did not match on /proc/version: " + info);
                return "Unavailable";
            } else if (m.groupCount() < 4) {
                Log.errorWithTag("AdditionalInfoLog", "Regex match on /proc/version only returned " + m.groupCount() + " groups");
                return "Unavailable";
            } else {
                return m.group(1) + "\n" + m.group(2) + " " + m.group(3) + "\n" + m.group(4);
            }
        } catch (IOException e) {
            Log.errorWithThrowable("AdditionalInfoLog", "IO Exception when getting kernel version for Device Info screen", e);
            return "Unavailable";
        }

    }

    public String getInfo() {
        return info;
    }
}
