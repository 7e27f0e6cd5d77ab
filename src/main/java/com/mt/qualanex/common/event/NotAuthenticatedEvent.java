/*
 * Field-less marker event; AuthPresenter reacts to it by telling an attached view that
 * authentication is required.
 */
package com.mt.qualanex.common.event;

public class NotAuthenticatedEvent {
}
