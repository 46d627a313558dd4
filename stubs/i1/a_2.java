// Stand-in for the Facebook access token. Sign-in is not rebuilt: nobody is signed in until a
// test's own call sets the current token.
package i1;

public class a_2 {
    public static a_2 current;
    private final String userId;
    private final long expiresMillis;

    public a_2(String userId, long expiresMillis) {
        this.userId = userId;
        this.expiresMillis = expiresMillis;
    }

    public static a_2 d() {
        return current;
    }

    public boolean o() {
        return expiresMillis < System.currentTimeMillis();
    }

    public String m() {
        return userId;
    }
}
