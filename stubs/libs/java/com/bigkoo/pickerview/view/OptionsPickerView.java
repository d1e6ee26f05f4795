// Stand-in for the PickerView library (served by no registry): only what the app calls.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level picker dialog: the list shows the first level; tapping an entry shows its
 * second-level items, and tapping one of those answers onOptionsSelect(i, j, 0, null).
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final String title;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        final ListView list = new ListView(context);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(list).show();
        list.setAdapter(adapter(options1));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private int first = -1;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (first < 0) {
                    first = position;
                    list.setAdapter(adapter(options2.get(position)));
                } else {
                    dialog.dismiss();
                    // Here the third index is always 0 and the view always null. PickerView's own
                    // picker passes the third wheel's index and the view given to show(View).
                    listener.onOptionsSelect(first, position, 0, null);
                }
            }
        });
    }

    private ArrayAdapter<String> adapter(List<T> items) {
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            // Items that are not IPickerViewData throw ClassCastException here. PickerView's
            // wheels show such items by toString().
            labels.add(((IPickerViewData) item).getPickerViewText());
        }
        return new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels);
    }
}
