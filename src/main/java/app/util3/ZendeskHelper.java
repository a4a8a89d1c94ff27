package app.util3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.model.SupportLink;

/**
 * Opens customer support. The help desk's own screens aren't in the app, so each entry point
 * opens the support request page in the browser.
 */
public abstract class ZendeskHelper {
    /** The help desk keeps no state in the app, so there is nothing to set up. */
    public static void initZendesk() {
    }

    public static void showRequestForm(Context context) {
        openSupport(context);
    }

    public static void showRequestList(Context context) {
        openSupport(context);
    }

    public static void showHelpCenter(Context context, boolean hasValidEmail) {
        openSupport(context);
    }

    private static void openSupport(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SupportLink.CUSTOMER_SUPPORT.getValue()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
