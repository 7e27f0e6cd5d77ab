package com.mt.qualanex.common.event;

/**
 * 拉黑事件
 */
public class BlackEvent {
}
