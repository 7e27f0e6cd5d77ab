/*
 * Event with no fields; the presenter forwards it to an attached view.
 */
package com.mt.qualanex.module.explore.event;

public class PrefectureItemClickEvent {
}
