/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.daldetec.loan.framgment;

class EmptyPlaceholder {
}
