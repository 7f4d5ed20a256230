/*
 * Immutable login outcome holding user id, session id and nickname, all set once in the
 * constructor; toString joins the three for log lines, and a null prints as null.
 */
package com.dalnezo.sdk.base;

public class LoginResult {

    private final String uid;
    private final String sessionId;
    private final String nickname;

    public LoginResult(String uid, String sessionId, String nickname) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "uid=" + uid + ", sessionId=" + sessionId + ", nickname=" + nickname;
    }
}
