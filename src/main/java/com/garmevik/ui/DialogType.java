/*
 * Declares integer dialog-style constants and a marker annotation Type that is kept in source
 * only.
 */
package com.garmevik.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DialogType {
    int DEFAULT = 0;
    int INPUT = 1;
    int COUNT = 2;
    int NO_TITLE = 3;
    int BOTTOM_IN = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }
}
