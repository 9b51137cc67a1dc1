/*
 * Feeds a RecyclerView-based pager with a fixed list of two drawable pages. Each page inflates
 * viewpager_item, and its holder sets the image for that position.
 */
package com.quabelio.qckj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabelio.qckj.R;

public class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder> {

    /**
     * The array order is the page order, and its length (2) is the item count, so adding a
     * drawable here adds a page.
     */
    private int[] imageResIds = {R.drawable.bg5, R.drawable.bg4};
    private Context context;

    // 构造函数，必须接收上下文
    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so it always indexes within imageResIds.
        holder.bind(imageResIds[position]);
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    // ViewHolder 类
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageBackground;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every rebind, instead of on each bind.
            imageBackground = itemView.findViewById(R.id.imageBackground);
        }

        // 绑定图片资源
        public void bind(int resId) {
            imageBackground.setImageResource(resId);
        }
    }
}
