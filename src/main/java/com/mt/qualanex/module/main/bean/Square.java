/*
 * Bean for a square listing: a user list plus the max_time and open_house values, all copied from
 * JSON without JSONField annotations, so key names follow the accessors.
 */
package com.mt.qualanex.module.main.bean;

import java.util.List;

public class Square {
    private String max_time;
    private String open_house;
    private List<UserInfo> users;

    public String getMax_time() {
        return max_time;
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }

    public String getOpen_house() {
        return open_house;
    }

    public void setOpen_house(String open_house) {
        this.open_house = open_house;
    }

    public List<UserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }
}
