// Stand-in for Android-PickerView 3.x (label of a bean shown in an option wheel); written for this
// project from its callers.
package com.bigkoo.pickerview.model;

/**
 * A bean handed to OptionsPickerView.setPicker shows getPickerViewText() in the wheel when it
 * implements this; any other item shows its toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
