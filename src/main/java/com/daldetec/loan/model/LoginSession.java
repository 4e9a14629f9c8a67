/*
 * Adds nothing to TokenHolder; it inherits its two JSON-mapped string fields.
 */
package com.daldetec.loan.model;

public class LoginSession extends TokenHolder {
}
