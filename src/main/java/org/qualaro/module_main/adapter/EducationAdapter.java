/*
 * RecyclerView adapter that inflates the add-education layout once per bean; each row shows the
 * form exactly as inflated.
 */
package org.qualaro.module_main.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.qualaro.module_main.R;
import org.qualaro.module_main.bean.EducationBean;

/**
 * Shows one education form per EducationBean.
 */
public class EducationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<EducationBean> educationBeans;

    public EducationAdapter(Activity activity, List<EducationBean> educationBeans) {
        this.activity = activity;
        this.educationBeans = educationBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.fragment_add_education, parent, false);
        // The empty subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Follows the caller's list, so the caller must notify the adapter after changing it.
        return educationBeans.size();
    }
}
