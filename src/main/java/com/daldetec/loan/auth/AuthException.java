package com.daldetec.loan.auth;

/**
 * 鉴权失败引发的异常
 */
public class AuthException extends Exception {
}
