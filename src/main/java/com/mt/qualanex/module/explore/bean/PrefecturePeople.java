package com.mt.qualanex.module.explore.bean;

import com.mt.qualanex.module.main.bean.UserPage;

/**
 * A page of the people of one prefecture (/user/user_prefecture_list).
 */
public class PrefecturePeople extends UserPage {
}
