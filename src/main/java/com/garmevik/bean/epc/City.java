package com.garmevik.bean.epc;

/**
 * One row of the brand index list. type picks the row: 0 a brand, 1 a letter header, 2 the
 * hot-brand grid. pys is the brand's pinyin (its first letter heads a section; "0" is the hot
 * section), brandName and brandIcon describe a brand row.
 */
public class City {
    public int type;
    public String brandName;
    public String brandIcon;
    public String pys;
}
