/*
 * Holds one login failure: its LoginFailType, the server's code and message, and a locally
 * composed message. The constructor replaces the empty-string defaults with whatever is passed,
 * null included.
 */
package com.elnedex.superclass.wxlogin.model;

public class LoginFailModel {


    public LoginFailType failType;

    public String serverCode = "";

    public String serverMsg = "";

    public String myMsg = "";

    public LoginFailModel(LoginFailType failType, String serverCode, String serverMsg, String myMsg) {
        this.failType = failType;
        this.serverCode = serverCode;
        this.serverMsg = serverMsg;
        this.myMsg = myMsg;
    }
}
