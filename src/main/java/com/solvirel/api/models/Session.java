/*
 * Holds a signed-in session: the session key, email, PMP flag, a new-user flag, and either a full
 * User or flat username, name and id fields. The identity getters prefer the User when one is
 * present and fall back to the flat fields otherwise. Because of that, setName, setUsername and
 * setUserId have no visible effect while user is non-null.
 */
package com.solvirel.api.models;

import android.text.TextUtils;

import com.solvirel.dataia.room.model.User;

import com.google.gson.annotations.SerializedName;

public class Session {

    private boolean is_pmp;
    @SerializedName("new_user")
    private Boolean newUser;
    private String session_key;
    private String username;
    private String email;
    private String name;
    private int user_id;
    private User user;

    public Session() {
        // Explicit default constructor
    }

    public Session(boolean is_pmp, String session_key, String email, User user) {
        this.is_pmp = is_pmp;
        this.session_key = session_key;
        this.email = email;
        this.user = user;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        // With a User, a null name falls back to the username and then to "". Without a User, a
        // null name falls back to the flat username, which may itself be null.
        if (user != null) {
            String name = user.getName();
            if (name == null) {
                name = user.getUsername();
            }
            return name != null ? name : "";
        } else {
            return this.name != null ? this.name : username;
        }
    }

    public int getSolvirelUserId() {
        if (user != null) {
            // Uses the User's server id instead of the flat user_id whenever a User is present.
            return user.getServerId();
        } else {
            return user_id;
        }
    }

    public String getSessionKey() {
        return session_key;
    }

    public User getUser() {
        return user;
    }

    public String getUsername() {
        return user != null ? user.getUsername() : username;
    }

    public String getUsernameOrEmail() {
        // A null or empty email falls through to getUsername, which can return null.
        return TextUtils.isEmpty(email) ? getUsername() : email;
    }

    public boolean isPmp() {
        return is_pmp;
    }

    public Boolean isNewUser() {
        return newUser;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsPmp(boolean isPmp) {
        this.is_pmp = isPmp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSessionKey(String session_key) {
        this.session_key = session_key;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }
}
