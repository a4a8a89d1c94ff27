package app.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that AccountManager binds for the app's account type: it hands out the
 * authenticator, so that accounts of that type can be added.
 */
public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new SolvirelAccountAuthenticator(this).getIBinder();
    }
}
