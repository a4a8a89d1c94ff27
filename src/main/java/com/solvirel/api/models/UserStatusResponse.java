/*
 * Holds a user lookup result: a numeric status, an id and the returned user. The no-argument
 * constructor leaves the status and id at 0 and the user null.
 */
package com.solvirel.api.models;

import com.solvirel.api.models.legacy.UserLegacy;

public class UserStatusResponse {
    private int status;
    private int id;
    private UserLegacy user;

    public UserStatusResponse() {
    }

    public UserStatusResponse(int status, int id, UserLegacy user) {
        this.status = status;
        this.id = id;
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public UserLegacy getUser() {
        return user;
    }

}
