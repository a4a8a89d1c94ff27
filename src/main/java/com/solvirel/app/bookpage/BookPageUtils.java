/*
 * Shows the dialog for a document the user cannot open and handles its result.
 * showUnavailableModal puts the document's server id into the dialog arguments under "SERVER_ID".
 * For access codes 0 and 1 it registers BookPageDialogReceiver. On result code 801 the receiver
 * reads that id back, sends a title request for the current user and shows a confirmation toast.
 */
package com.solvirel.app.bookpage;

import app.injection2.Log;
import app.injection2.UserManager;
import app.resources.AppResourceIds;
import app.util3.DocUtils;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.Document;
import com.solvirel.app.ui.Toaster;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;

public abstract class BookPageUtils
{
    public static class BookPageDialogReceiver implements DefaultFormDialog.ActivityResultListener
    {
        @Override
        public void onResultWithActivity(int code, Bundle extras, FragmentActivity dialogActivity)
        {
            // Any other result code is ignored.
            if (code == 801)
            {
                int serverId = extras.getInt("SERVER_ID");
                ApiClient.get(ApiRequest.RequestTitleRequest.create(UserManager.getInstance().getUserId(), serverId)).execute();
                Toaster.toastResource(AppResourceIds.requestFormSubmitted, Toast.LENGTH_LONG);
            }
        }
    }
    /**
     * Shows the dialog for an unavailable document.
     * For access level codes 0 and 1 the user is given the option to request the item.
     *
     * @param activity the activity used to launch the dialog
     * @param doc the 'unavailable' document. Expected to have a 'hasRestrictions == true'
     */
    public static void showUnavailableModal(final FragmentActivity activity, final Document doc) {

        // Without restrictions there is no access message or level to read, so only a warning is
        // logged.
        if (!doc.hasRestrictions()) {
            Log.warning("document.restrictions null on showUnavailableModal");
            return;
        }

        // No dialog is shown for an activity that is finishing or already destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {

            final Bundle args = new Bundle();
            args.putInt("SERVER_ID", doc.getServerId());

            final String message = DocUtils.getAccessMessage(
                activity,
                doc.getRestrictions(),
                doc.getDocumentType());

            // The base dialog has a single OK button and can be dismissed; the switch below may
            // change its buttons.
            final DefaultFormDialog.Builder dialogBuilder = new DefaultFormDialog.Builder()
                .setTitle(activity.getString(AppResourceIds.unavailable))
                .addArguments(args)
                .setMessage(message)
                .setPositiveRes(AppResourceIds.ok)
                .setCancellable(true);

            int accessLevelCode = doc.getRestrictions().getAccessLevel().getCode();

            switch (accessLevelCode) {

                // OK moves to the negative button, the positive button offers the request, and the
                // result is routed to BookPageDialogReceiver. Any other code keeps the plain
                // OK-only dialog.
                case 0:
                case 1:
                    //user can request this item to be added to the library.
                    dialogBuilder
                        .setNegativeRes(AppResourceIds.ok)
                        .setReceiverClass(BookPageDialogReceiver.class)
                        .setPositiveRes(AppResourceIds.requestToReadCta);
                    break;
            }

            dialogBuilder.show(activity.getSupportFragmentManager(), "BookPageUtils");
        }
    }
}
