package com.fenvolin.common.net.bean;

/** The login account as the legacy settings table keeps it: the login answer's account fields. */
public class LoginAccount extends LoginInfo.LoginAccountEntity {
}
