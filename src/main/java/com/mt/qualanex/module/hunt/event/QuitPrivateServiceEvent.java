package com.mt.qualanex.module.hunt.event;

/**
 * Closes the private-assistant screens.
 */
public class QuitPrivateServiceEvent {
}
