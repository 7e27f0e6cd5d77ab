// Stand-in for the Easemob chat SDK's EaseMobException (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.exceptions;

/**
 * Checked exception of the chat SDK (thrown e.g. by EMMessage.getStringAttribute for a missing
 * attribute).
 */
public class EaseMobException extends Exception {

    public EaseMobException() {
        super();
    }

    public EaseMobException(String message) {
        super(message);
    }
}
