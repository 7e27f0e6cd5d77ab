package com.mt.qualanex.module.register.bean;

/**
 * A phone number that has logged in on this device, kept in MY.db for the login autocomplete.
 * The int id is the table's key for the DbUtils mapping.
 */
public class LoginAccount {

    private int id;
    private String phone;

    /**
     * The empty constructor lets the DbUtils mapping create instances when reading the table.
     */
    public LoginAccount() {
    }

    /**
     * id stays 0 until the row is stored.
     */
    public LoginAccount(String phone) {
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
