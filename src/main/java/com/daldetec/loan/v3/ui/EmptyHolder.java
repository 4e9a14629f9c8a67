/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.daldetec.loan.v3.ui;

class EmptyHolder {
}
