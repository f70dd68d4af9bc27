package com.garmevik.bean;

import java.io.Serializable;

/**
 * One item of an MMS template: a text (typeId 0, the text in fileContent) or an image (typeId 1,
 * fileContent a local path before upload and the server path after it), placed by sortId. The
 * template detail list of GetSbjMMSTemplateDetailList and UpModel, and the store QR card of
 * GetQRCodeBusinessCard. Serializable, since the editor passes the list to the preview screen.
 */
public class ItemMmsEditBean implements Serializable {

    private String fileName;
    private String fileContent;
    private int typeId;
    private int sortId;
    /**
     * Marks the store QR card inserted by the editor, of which a template holds at most one.
     */
    private boolean store;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public boolean isStore() {
        return store;
    }

    public void setStore(boolean store) {
        this.store = store;
    }
}
