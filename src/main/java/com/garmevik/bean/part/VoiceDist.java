/*
 * Wraps the list of ItemVoiceDistBean results; compList is null until set, not empty.
 */
package com.garmevik.bean.part;

import java.util.List;

public class VoiceDist {

    private List<ItemVoiceDistBean> compList;

    public List<ItemVoiceDistBean> getCompList() {
        return compList;
    }

    public void setCompList(List<ItemVoiceDistBean> compList) {
        this.compList = compList;
    }
}
