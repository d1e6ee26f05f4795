// Stand-in for the PickerView library (served by no registry): only what the app calls.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker dialog. Confirming hands the picked day and the view given to show(View) to the
 * select listener; each change of the shown date goes to the change listener.
 */
public class TimePickerView {

    private final DatePickerDialog dialog;
    private final boolean isDialog;
    private View clickView;

    public TimePickerView(Context context, final OnTimeSelectListener selectListener,
                          final OnTimeSelectChangeListener changeListener,
                          final View.OnClickListener cancelListener, boolean isDialog) {
        this.isDialog = isDialog;
        Calendar today = Calendar.getInstance();
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selectListener.onTimeSelect(date(year, month, dayOfMonth), clickView);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                if (changeListener != null) {
                    changeListener.onTimeSelectChanged(date(year, month, dayOfMonth));
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelListener != null) {
                    // The cancel listener gets null here, while PickerView passes it the cancel
                    // button that was tapped.
                    cancelListener.onClick(null);
                }
            }
        });
    }

    private static Date date(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The Date always falls at local midnight, since clear() empties the time fields. This
        // stub has no hour, minute or second columns, which PickerView's TimePickerView can show.
        calendar.set(year, month, dayOfMonth);
        return calendar.getTime();
    }

    public void show() {
        show(null);
    }

    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    /**
     * The picker's dialog, or null when it was not built as one.
     */
    public Dialog getDialog() {
        return isDialog ? dialog : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return dialog.getDatePicker();
    }
}
