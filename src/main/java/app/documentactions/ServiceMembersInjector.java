/*
 * Hands a UserManager to BaseService through its setUserManager method rather than a direct field
 * write.
 */
package app.documentactions;

import dagger.MembersInjector;

import app.injection2.UserManager;

public abstract class ServiceMembersInjector implements MembersInjector<BaseService> {
    public static void injectFirstDependency(BaseService instance, UserManager userManager) {
        instance.setUserManager(userManager);
    }
}
