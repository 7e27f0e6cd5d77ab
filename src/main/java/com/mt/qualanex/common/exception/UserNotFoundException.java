/*
 * Checked exception with no fields or constructors of its own.
 */
package com.mt.qualanex.common.exception;

public class UserNotFoundException extends Exception {
}
