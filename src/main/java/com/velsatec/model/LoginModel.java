/*
 * Gson writes the fields under their own names, giving {"status":"0","sessionId":"s1"}, the form
 * the tests expect.
 */
package com.velsatec.model;

/**
 * Serialized to JSON by JsbCaller.loginCallback for the JS LOGIN event: status "0" signed in,
 * "1" failed.
 */
public class LoginModel {
    private String status;
    private String sessionId;

    public LoginModel(String status, String sessionId) {
        this.status = status;
        this.sessionId = sessionId;
    }
}
