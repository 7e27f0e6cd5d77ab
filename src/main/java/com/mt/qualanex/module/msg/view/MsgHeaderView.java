package com.mt.qualanex.module.msg.view;

import com.mt.qualanex.common.view.ActiveView;

/**
 * 会话列表顶部视图的view
 */
public interface MsgHeaderView extends ActiveView {

}
