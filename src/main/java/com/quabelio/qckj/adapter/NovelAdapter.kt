/*
 * Binds NovStory items into list rows, creating every view holder from the layout given to the
 * constructor (item_history_novel by default). Each bind loads the cover through Glide with 8dp
 * rounded corners and fills title, description and chapter count. With any other layout, the cover
 * is also made square once it has been laid out.
 */
package com.quabelio.qckj.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bytedance.sdk.nov.api.model.NovStory
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.common.ext.getDp
import com.quabelio.qckj.R

class NovelAdapter(layoutId:Int = R.layout.item_history_novel) :
    BaseQuickAdapter<NovStory, QuickViewHolder>() {
    val layoutId = layoutId
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: NovStory?) {
        if (item == null) return
        val view = holder.getView<ImageView>(R.id.ivCover)
        if(layoutId != R.layout.item_history_novel){
            // Posted so the view has been measured first: a cover laid out 120px wide gets a
            // height of 120px.
            view.post {
                val layoutParams = view.layoutParams
                layoutParams.width = view.width
                layoutParams.height = view.width
                view.layoutParams = layoutParams
            }
        }
        Glide.with(holder.itemView.context)
            .load(item.coverImage)
            .transform(RoundedCorners(8.getDp()))
            .into(view)
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvDesc, item.desc)
        holder.setText(R.id.tvTotal, "共 ${item.total} 章")
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(layoutId, parent)
    }

}
