package com.garmevik.bean.part;

import java.io.Serializable;

/**
 * One bulk SMS template of GetFindAutoRepairBatchSmsTemplate: the code sent back with SendBatchSms
 * and the text with its ${ComponentName}, ${BrandName}, ${Contact} and ${Mobile} placeholders.
 * Serializable, since the list hands it to the edit screen.
 */
public class ItemMessageBean implements Serializable {

    private String templateCode;
    private String templateContent;

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }
}
