/*
 * Holds user profile data: contact fields, a creation time, a username and a list of interests,
 * all public and set by the constructor except secret.
 */
package com.veldavex.sdk.model;

import java.util.ArrayList;

public final class Profile {
    /**
     * The constructor stores the list reference it is given, so later changes made through the
     * caller's reference also show here.
     */
    public ArrayList<String> interests;
    public String email;
    public String description;
    public String location;
    public String phone;
    public String secret;

    public long createdAt;

    public String username;

    /**
     * secret is not a parameter, so it starts null.
     */
    public Profile(String email, String description, String location, String phone, long createdAt, String username, ArrayList<String> interests) {
        this.email = email;
        this.description = description;
        this.location = location;
        this.phone = phone;
        this.createdAt = createdAt;
        this.username = username;
        this.interests = interests;
    }
}
