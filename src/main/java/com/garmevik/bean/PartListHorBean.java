package com.garmevik.bean;

/**
 * One choice of a filter or sort bar: title is the label shown, content the value sent for it
 * (a sort field, an id, "" for the default), type its position or kind, and isCk 1 marks the
 * highlighted choice.
 */
public class PartListHorBean {
    private String title;
    private String content;
    private int type;
    private int isCk;

    public PartListHorBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public PartListHorBean(String title, int type, int isCk) {
        this.title = title;
        this.type = type;
        this.isCk = isCk;
    }

    public PartListHorBean(String title, String content, int type) {
        this.title = title;
        this.content = content;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsCk() {
        return isCk;
    }

    public void setIsCk(int isCk) {
        this.isCk = isCk;
    }
}
