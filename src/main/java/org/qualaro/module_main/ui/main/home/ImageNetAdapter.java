/*
 * Banner adapter that creates a bare ImageView for each slide and loads the entry's image URL into
 * it with Glide.
 */
package org.qualaro.module_main.ui.main.home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import org.qualaro.module_main.bean.HomeBean;

/**
 * The Home banner: one full-size image per entry, loaded from its URL.
 */
public class ImageNetAdapter extends BannerAdapter<HomeBean.AdditionalPropertiesBean.LbImgsBean, ImageHolder> {

    private Context context;

    /**
     * The context is used only to build the slide views.
     */
    public ImageNetAdapter(List<HomeBean.AdditionalPropertiesBean.LbImgsBean> lbImgs, Context context) {
        super(lbImgs);
        this.context = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Fills the whole banner; center crop covers it without distortion and trims the overflow.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, HomeBean.AdditionalPropertiesBean.LbImgsBean data, int position, int size) {
        // Calling into() on a reused view replaces that view's earlier request, so a slide never
        // shows a stale image.
        Glide.with(holder.itemView).load(data.getImgUrl()).into(holder.imageView);
    }
}
