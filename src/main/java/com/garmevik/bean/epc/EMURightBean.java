package com.garmevik.bean.epc;

/**
 * One model group of a car family (an entry of "groupList"), shown in the right list of the
 * catalogue; its groupId asks for the car models.
 */
public class EMURightBean {
    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
