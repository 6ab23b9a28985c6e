/** Stand-in for the channel-aggregator SDK's logged-in user bean (not in this repository; no registry serves it): only the members this project calls. */
package com.torsato.bean;

public class UserInfo {
    private String uid;
    private String username;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
