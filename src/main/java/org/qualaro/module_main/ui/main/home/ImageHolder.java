/*
 * RecyclerView holder whose item root view is itself the ImageView; passing any other kind of view
 * makes the cast fail.
 */
package org.qualaro.module_main.ui.main.home;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public  class ImageHolder extends RecyclerView.ViewHolder {
    public  ImageView imageView;

    public ImageHolder(View view) {
        super(view);
        imageView = (ImageView) view;
    }
}
