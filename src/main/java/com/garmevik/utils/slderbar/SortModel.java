package com.garmevik.utils.slderbar;

/**
 * A row of a letter-sorted list: a friend, member or team with its name, its id (account or team
 * id, called code), its picture, its index letter ("A" to "Z" or "#") and whether it is ticked.
 */
public class SortModel {
    private String name;
    private String code;
    private String imgUrl;
    private String sortLetters;
    private boolean b;

    public SortModel() {
    }

    public SortModel(String name, String code, String imgUrl) {
        this.name = name;
        this.code = code;
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /** Whether the row is ticked. */
    public boolean isB() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }
}
