/*
 * Declares fetching a UserLegacy by its int id and reading a user's long id.
 */
package app.api.legacy;

import com.solvirel.api.models.legacy.UserLegacy;

public interface UserApi {
    long getUserId(UserLegacy user);

    UserLegacy fetchUser(int id);
}
