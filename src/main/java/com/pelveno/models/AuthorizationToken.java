package com.pelveno.models;

/**
 * Bearer token handed to the payments SDK by the host app.
 */
public class AuthorizationToken {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
