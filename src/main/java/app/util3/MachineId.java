/*
 * Produces device identifiers. getMachineUuid returns the Android ID, or a persisted random UUID
 * when the developer fake-ID feature is on, and logs an analytics event when the Android ID fails
 * the isValidMachineId blocklist. getScranalyticsUuid keeps a separate random UUID in its own
 * preferences file. Both random IDs are created on the first call and reused on later calls.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.solvirel.app.SolvirelApp;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;

import app.injection2.Log;

import java.util.UUID;
import java.util.regex.Pattern;

public abstract class MachineId {

    protected static boolean isValidMachineId(String id) {
        // Null or empty IDs are rejected before any pattern is tried.
        if(id == null || id.isEmpty()) {
            return false;
        }

        // here are a list of known machines ids that are invalid
        Pattern[] invalidMachines = new Pattern[] {
            Pattern.compile("352005048247251"),
            Pattern.compile("004999010640000"),
            Pattern.compile("unknown"),
            Pattern.compile("0*123456789.*"),
            Pattern.compile("XD0+"),
            Pattern.compile("0+"),
            Pattern.compile("1+"),
            Pattern.compile(" +"),
            Pattern.compile("CI0NACI0NA"),
            Pattern.compile("88808880888080"),
            Pattern.compile("88508850885050"),
            Pattern.compile("352558067456427"),
            Pattern.compile("359092050091226"),
            Pattern.compile("352608060137555"),
            Pattern.compile("352607060137557")
        };

        // check
        for(Pattern p: invalidMachines) {
            // matches() tests the whole ID against each pattern rather than a substring, so an ID
            // that only contains a listed value still passes.
            if(p.matcher(id).matches()) {
                return false;
            }
        }
        return true;
    }

    public static String getMachineUuid() {
        final Context context = SolvirelApp.getInstance();
        String id;

        if (DevSettings.Features.INSTANCE.getFakeMachineUUID().isOn()) {
            return getFakeMachineUuid();
        } else {
            id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // An invalid ID is still returned; it is only reported, together with where it came
            // from.
            if (!isValidMachineId(id)) {
                Scranalytics.logEvent2("INVALID_MACHINE_UUID",
                        AnalyticsParams.createParams("device_id", id, "source", "ANDROID_ID"));
            }
        }

        Log.debugWithTag("MyEnvironment", "machineUuid = " + id);

        return id;

    }

    /**
     * Generate and persist a fake machine id.
     *
     * @return fake machine id
     */
    public static String getFakeMachineUuid() {
        // This reads the default app preferences, so PreferencesUtil.init must have run first; an
        // empty stored value means no ID has been created yet.
        String fakeMachineId = PreferencesUtil.getDefaultPreferences().getString("fake_machine_id", "");
        if (fakeMachineId.length() == 0) {
            fakeMachineId = UUID.randomUUID().toString();

            // apply() writes to disk asynchronously, but the in-memory preferences already hold
            // the new ID, so later calls return the same value.
            PreferencesUtil.getDefaultPreferences().edit().putString("fake_machine_id", fakeMachineId).apply();
        }
        Log.debugWithTag("Solvirel", "fakeMachineId=" + fakeMachineId);
        return fakeMachineId;
    }

    public static String getScranalyticsUuid(Context context) {
        // Mode 0 is MODE_PRIVATE; this file is separate from the default app preferences.
        SharedPreferences prefs = context.getSharedPreferences("scranalytics", 0);
        String uuid = prefs.getString("UUID", "");
        // An empty string marks a missing UUID. A new one is generated, saved and returned in the
        // same call.
        if (uuid.equals("")) {
            SharedPreferences.Editor edit = prefs.edit();
            UUID id = UUID.randomUUID();
            edit.putString("UUID", id.toString());
            edit.apply();
            return id.toString();
        }
        return uuid;
    }
}
