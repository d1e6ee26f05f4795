// Stand-in for the PickerView library (served by no registry): only what the app calls.
package com.contrarywind.interfaces;

/**
 * An item that a picker column shows by the text returned from {@link #getPickerViewText()}.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
