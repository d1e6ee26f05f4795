// Stand-in for the PickerView library (served by no registry): only what the app calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Called each time the date shown in the picker changes, before it is confirmed. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
