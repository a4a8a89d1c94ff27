/*
 * Activity whose only content is a DefaultFormDialog built from its intent extras; dismissing the
 * dialog finishes the activity. The static starters pack string resource ids under TITLE_ID and
 * MSG_ID, and start launches from any Context. It also serves the injected navigation graph to its
 * fragments.
 */
package com.solvirel.app.ui.dialogs;

import navigation.AppNavigationGraph;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;
import app.di3.ServiceLocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

public class DefaultFormDialogActivity extends FragmentActivity implements NavigationGraphHost {
    /**
     * Filled by ServiceLocator in onCreate, so it is null before then.
     */
    @Inject
    AppNavigationGraph navigationGraph;

    public static void startWithMessage(Context context, int messageResId) {
        Bundle bundle = new Bundle();
        bundle.putInt("MSG_ID", messageResId);
        start(context, bundle);
    }

    public static void startWithTitleAndMessage(Context context, int titleResId, int bodyResId) {
        Bundle bundle = new Bundle();
        bundle.putInt("TITLE_ID", titleResId);
        bundle.putInt("MSG_ID", bodyResId);
        start(context, bundle);
    }

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DefaultFormDialogActivity.class);
        intent.putExtras(bundle);

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().inject(this);
        // Only on first creation; after recreation the fragment manager restores the dialog, so
        // showing it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            new DefaultFormDialog.Builder()
                    .addArguments(args)
                    .setFinishOnDismiss(true)
                    .show(getSupportFragmentManager(), null);
        }
    }
}
