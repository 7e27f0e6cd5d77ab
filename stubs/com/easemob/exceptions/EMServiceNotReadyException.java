// Stand-in for the Easemob chat SDK's EMServiceNotReadyException (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob.exceptions;

/**
 * Thrown when the chat service cannot do the request yet, e.g. a video call while not logged in.
 */
public class EMServiceNotReadyException extends EaseMobException {

    public EMServiceNotReadyException() {
        super();
    }

    public EMServiceNotReadyException(String message) {
        super(message);
    }
}
