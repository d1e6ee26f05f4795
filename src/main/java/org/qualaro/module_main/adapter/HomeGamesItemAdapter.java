/*
 * Binds each match's name into item_home_game. A tap opens WebViewActivity with the page URL that
 * WebUrlUtils builds from the match's category and flow ids.
 */
package org.qualaro.module_main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.qualaro.module_main.R;
import org.qualaro.module_main.bean.HomeBean;
import org.qualaro.module_main.ui.webview.WebViewActivity;
import org.qualaro.module_main.util.WebUrlUtils;

/**
 * The match list on Home; a tap opens the match's page.
 */
public class HomeGamesItemAdapter extends RecyclerView.Adapter<HomeGamesItemAdapter.ViewHolder> {

    private Activity activity;
    private List<HomeBean.DataBean> games;

    public HomeGamesItemAdapter(Activity activity, List<HomeBean.DataBean> games) {
        this.activity = activity;
        this.games = games;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_home_game, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener can capture this row's match. A rebind sets a new listener,
        // so a recycled row opens the match it now shows.
        final HomeBean.DataBean game = games.get(position);
        holder.tv_match_name.setText(game.getMatchName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                // WebViewActivity reads the page from this same "url" key.
                intent.putExtra("url", WebUrlUtils.getGameDetailUrl(game.getMatchCategoryId(), game.getMatchFlowId()));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size of the caller's list, which the adapter holds without copying, so changes need
        // a notify call.
        return games.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_match_name;

        ViewHolder(View view) {
            super(view);
            // Looked up once per holder, so binding doesn't search the view tree again.
            tv_match_name = view.findViewById(R.id.tv_match_name);
        }
    }
}
