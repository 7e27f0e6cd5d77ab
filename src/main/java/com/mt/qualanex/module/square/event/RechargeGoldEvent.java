package com.mt.qualanex.module.square.event;

/**
 * 充值金币事件
 */
public class RechargeGoldEvent {
}
