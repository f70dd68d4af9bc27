// Stand-in for com.chad.library (BaseRecyclerViewAdapterHelper 2.x API: a section header or a section item); written for this project from its callers.
package com.chad.library.adapter.base.entity;

/**
 * One row of a sectioned list: either a header with a title ({@code isHeader} true, {@code header}
 * set) or a plain item carrying {@code t}.
 */
public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
