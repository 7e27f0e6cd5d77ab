// Stand-in for the Easemob chat SDK's EMError codes (cloud chat SDK, replaced by an in-process stand-in).
package com.easemob;

/**
 * Error codes passed to EMCallBack.onError and EMConnectionListener.onDisconnected by the
 * in-process stand-in.
 */
public class EMError {

    public static final int GENERAL_ERROR = -1;
    public static final int INVALID_USER_NAME = -1001;
    public static final int NOT_LOGGED_IN = -1002;
    public static final int FILE_NOT_FOUND = -1003;
    public static final int DOWNLOAD_FAILED = -1004;
    public static final int CONNECTION_CONFLICT = -1014;
    public static final int USER_REMOVED = -1023;
}
