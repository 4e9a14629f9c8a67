/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.daldetec.loan.callback;

public interface ApiMarker {
}
