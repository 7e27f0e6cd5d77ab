/*
 * Event with no data; its type alone signals the change.
 */
package com.mt.qualanex.module.main.event;

public class UnReadChangeEvent {
}
