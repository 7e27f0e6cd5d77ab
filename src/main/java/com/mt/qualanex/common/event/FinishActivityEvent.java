package com.mt.qualanex.common.event;

/**
 * Finish activity
 */
public class FinishActivityEvent {
}
