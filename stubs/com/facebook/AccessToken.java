// Stand-in for the Facebook access token. Sign-in is not rebuilt: nobody is signed in until a
// test's own call sets the current token.
package com.facebook;

public class AccessToken {
    public static AccessToken current;
    private final String userId;
    private final long expiresMillis;

    public AccessToken(String userId, long expiresMillis) {
        this.userId = userId;
        this.expiresMillis = expiresMillis;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public boolean isExpired() {
        return expiresMillis < System.currentTimeMillis();
    }

    public String getUserId() {
        return userId;
    }
}
