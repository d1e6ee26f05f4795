// Stand-in for the PickerView library (served by no registry): only what the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called when the user confirms; the three positions are the selected index in each level. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
