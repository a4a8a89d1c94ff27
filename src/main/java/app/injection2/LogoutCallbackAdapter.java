/*
 * Turns a one-argument result callback into the last step of a logout task, passing the result,
 * cast to Boolean, to finishLogoutStatic.
 */
package app.injection2;

import app.util3.Callback;

public final class LogoutCallbackAdapter implements Callback {
    public final UserManager.LogoutTask task;

    public LogoutCallbackAdapter(UserManager.LogoutTask task, UserManager.LogoutCallback callback) {
        this.task = task;
    }

    @Override
    public final void onResult(Object obj) {
        UserManager.LogoutTask.finishLogoutStatic(task, null, (Boolean) obj);
    }
}
