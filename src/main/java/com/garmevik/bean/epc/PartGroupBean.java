package com.garmevik.bean.epc;

import java.io.Serializable;

/**
 * One node of a vehicle's part structure (an entry of "partGroupList"). Level "1" nodes are the
 * top headings; the others point at their heading through pId. Serializable, because the whole
 * list is passed to the structure screen.
 */
public class PartGroupBean implements Serializable {
    private String id;
    private String pId;
    private String name;
    private String level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
