/*
 * Generated constants holding the app's two custom permission names used for push messages.
 */
package com.qualanex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "net.miaotu.p004.permission.C2D_MESSAGE";
    public static final java.lang.String JPUSH_MESSAGE = "net.miaotu.p004.permission.JPUSH_MESSAGE";
  }
}
