/*
 * Shows a broadcast or update dialog inside its own activity, so callers holding any Context can
 * raise it. startBroadcastDialog packs the dialog fields into intent extras under fixed string
 * keys. onCreate reads them back under the same keys and passes them in the same order to
 * BroadcastDialogFragment.showDialog. The navigation graph is injected in onCreate and exposed
 * through NavigationGraphHost.
 */
package com.solvirel.app.update;

import navgraph.BroadcastNavigationGraph;

import app.di3.ServiceLocator;

import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.app.ui.dialogs.BroadcastDialogFragment;

public class BroadcastDialogActivity extends FragmentActivity implements NavigationGraphHost {

    /**
     * Package-private so BroadcastDialogActivityInjector in this package can assign it directly.
     */
    BroadcastNavigationGraph navigationGraph;

    public static void startBroadcastDialog(Context context, int code, String messageCode, String title, String message, String negativeText, String positiveText, String url, boolean updateAvailable) {
        Intent intent = new Intent(context, BroadcastDialogActivity.class);
        intent.putExtra("broadcastcode", code);
        intent.putExtra("broadcastmsgcode", messageCode);
        intent.putExtra("broadcasttitle", title);
        intent.putExtra("broadcastmsg", message);
        intent.putExtra("negtxt", negativeText);
        intent.putExtra("postxt", positiveText);
        intent.putExtra("broadcasturl", url);
        intent.putExtra("updateavailable", updateAvailable);
        // FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return this.navigationGraph;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ServiceLocator.get().inject(this);
        // The dialog is shown only on first creation. After recreation the fragment manager
        // restores the dialog fragment itself, and showing it again would stack a second copy.
        if (bundle == null) {
            Intent intent = getIntent();
            // Missing extras fall back to 1 for the code, null for the strings and false for
            // updateavailable.
            int intExtra = intent.getIntExtra("broadcastcode", 1);
            String stringExtra = intent.getStringExtra("broadcastmsgcode");
            String stringExtra2 = intent.getStringExtra("broadcasttitle");
            String stringExtra3 = intent.getStringExtra("broadcastmsg");
            String stringExtra4 = intent.getStringExtra("negtxt");
            String stringExtra5 = intent.getStringExtra("postxt");
            String stringExtra6 = intent.getStringExtra("broadcasturl");
            boolean booleanExtra = intent.getBooleanExtra("updateavailable", false);
            BroadcastDialogFragment.showDialog(getSupportFragmentManager(), intExtra, stringExtra, stringExtra2, stringExtra3, stringExtra4, stringExtra5, stringExtra6, booleanExtra);
        }
    }
}
