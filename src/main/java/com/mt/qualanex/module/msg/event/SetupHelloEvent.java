package com.mt.qualanex.module.msg.event;

/**
 * The greeting selection changed in the list.
 */
public class SetupHelloEvent {
}
