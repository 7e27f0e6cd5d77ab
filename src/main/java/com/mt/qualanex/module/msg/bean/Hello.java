package com.mt.qualanex.module.msg.bean;

/**
 * One greeting; id 0 is the user's own text, select is 1 for the chosen one.
 */
public class Hello {

    /**
     * id 0 marks the user's own text, so other greetings need ids other than 0.
     */
    private int id;
    private String content;
    /**
     * An int flag: 1 marks the chosen greeting.
     */
    private int select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
