/*
 * Plain holder for one phone contact, filled and read through getters and setters that make no
 * checks, so any field stays null until it is set.
 */
package com.garmevik.fragment.mail;

/**
 * A phone contact: name, number, its index letter ("A" to "Z" or "#") and the name's pinyin.
 */
public class Contact {
    private String name;
    private String phone;
    /**
     * Nothing here checks that the value is one of the index letters.
     */
    private String phonebookLabel;
    private String pinyinName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhonebookLabel() {
        return phonebookLabel;
    }

    public void setPhonebookLabel(String phonebookLabel) {
        this.phonebookLabel = phonebookLabel;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }
}
