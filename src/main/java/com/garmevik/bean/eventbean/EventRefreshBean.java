/*
 * Wraps one boolean; the only constructor always overwrites the false initialiser, and the
 * accessors are isRe and setRe.
 */
package com.garmevik.bean.eventbean;

public class EventRefreshBean {

    private boolean isRe = false;

    public EventRefreshBean(boolean isRe) {
        this.isRe = isRe;
    }

    public boolean isRe() {
        return isRe;
    }

    public void setRe(boolean re) {
        isRe = re;
    }
}
