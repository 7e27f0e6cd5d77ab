/*
 * Empty marker class: its type alone is the signal, and it holds no data.
 */
package com.mt.qualanex.module.mine.event;

public class FinishMainActivityEvent {
}
