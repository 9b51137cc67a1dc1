/*
 * Drives a multi-type list of red-envelope entries, sending each RedEnvelopeEntity to a chat row,
 * a red-envelope row or a native-ad row according to its bean.type, and each row has its own
 * view-binding holder. Chat and red rows show name and avatar, and chat rows also show the
 * message. A red row starts with the receiver icon and switches to the no-receiver icon when a
 * partial update carries the "receiver" payload. Ad rows load a native ad through NativeAdSdk into
 * their container, and only when an activity was passed in.
 */
package com.quabelio.qckj.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.common.ext.tryCatch
import com.common.utils.ImageLoaderUtil
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.bean.RedEnvelopeBean
import com.quabelio.qckj.databinding.ItemRedEnvelopeAdBinding
import com.quabelio.qckj.databinding.ItemRedEnvelopeChatBinding
import com.quabelio.qckj.databinding.ItemRedEnvelopeRedBinding

class RedEnvelopeAdapter(val activity: FragmentActivity?) :
    BaseMultiItemAdapter<RedEnvelopeEntity>() {
    init {
        addItemType(RedEnvelopeEntity.TYPE_CHAT, object : OnMultiItemAdapterListener<RedEnvelopeEntity, ItemChatViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemChatViewHolder {
                val binding = ItemRedEnvelopeChatBinding.inflate(LayoutInflater.from(context),parent,false)
                return ItemChatViewHolder(binding)
            }

            override fun onBind(holder: ItemChatViewHolder, position: Int, item: RedEnvelopeEntity?) {
                holder.setData(item?.bean)
            }
        })

        addItemType(RedEnvelopeEntity.TYPE_RED, object : OnMultiItemAdapterListener<RedEnvelopeEntity, ItemRedViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemRedViewHolder {
                val binding = ItemRedEnvelopeRedBinding.inflate(LayoutInflater.from(context),parent,false)
                return ItemRedViewHolder(binding)
            }
            override fun onBind(holder: ItemRedViewHolder, position: Int, item: RedEnvelopeEntity?) {
                holder.setData(item?.bean)
            }
            override fun onBind(
                holder: ItemRedViewHolder,
                position: Int,
                item: RedEnvelopeEntity?,
                payloads: List<Any>
            ) {
                super.onBind(holder, position, item, payloads)
                tryCatch {
                    // Only the first payload is read: the fragment's "receiver". An empty list
                    // throws inside tryCatch and is swallowed.
                    val isReceived = payloads[0] == "receiver"
                    // Only a matching payload swaps the icon; any other payload leaves the
                    // receiver icon set by setData.
                    if(isReceived) {
                        holder.updateImg()
                    }
                }
            }
        })

        addItemType(RedEnvelopeEntity.TYPE_AD, object : OnMultiItemAdapterListener<RedEnvelopeEntity, ItemAdViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemAdViewHolder {
                val binding = ItemRedEnvelopeAdBinding.inflate(LayoutInflater.from(context),parent,false)
                return ItemAdViewHolder(binding)
            }
            override fun onBind(holder: ItemAdViewHolder, position: Int, item: RedEnvelopeEntity?) {
                holder.setData(item?.bean)
            }
        })

        // The returned value must equal one of the TYPE_CHAT, TYPE_RED or TYPE_AD keys registered
        // above, or no listener is registered for that row.
        onItemViewType { position, list ->
            list[position].bean.type
        }
    }
    /**
     * A null bean is ignored, so a recycled holder keeps whatever it showed before.
     */
    inner class ItemChatViewHolder(val binding: ItemRedEnvelopeChatBinding) : RecyclerView.ViewHolder(binding.root){
        fun setData(bean: RedEnvelopeBean?){
            if (bean != null) {
                tryCatch {
                    binding.tvName.text = bean.nickname
                    binding.tvDesc.text = bean.msg
                    ImageLoaderUtil.loadAvatar2(binding.ivAvatar, bean.avatar, true)
                }
            }
        }
    }

    /**
     * setData always resets the icon to the receiver image, so a full rebind undoes an earlier
     * updateImg unless the payload arrives again.
     */
    inner class ItemRedViewHolder(val binding: ItemRedEnvelopeRedBinding) : RecyclerView.ViewHolder(binding.root){
        fun setData(bean: RedEnvelopeBean?){
            if (bean != null) {
                tryCatch {
                    binding.tvName.text = bean.nickname
                    ImageLoaderUtil.loadAvatar2(binding.ivAvatar, bean.avatar, true)
                    ImageLoaderUtil.loadImage(R.mipmap.icon_red_envelope_receiver, binding.ivRedClick)
                }
            }
        }
        fun updateImg() {
            ImageLoaderUtil.loadImage(R.mipmap.icon_red_envelope_no_receiver, binding.ivRedClick)
        }
    }

    inner class ItemAdViewHolder(val binding: ItemRedEnvelopeAdBinding) : RecyclerView.ViewHolder(binding.root){
        fun setData(bean: RedEnvelopeBean?){
            if (activity != null) {
                // Posted so binding.layoutAd has been measured; its width is passed to loadAd as
                // the ad width and would read 0 before layout.
                binding.root.post {
                    binding.tvName.text = bean?.nickname
                    ImageLoaderUtil.loadAvatar2(binding.ivAvatar, bean?.avatar, true)
                    // A recycled holder may still hold the previous ad, so the container is
                    // cleared before a new load.
                    binding.layoutAd.removeAllViews()
                    NativeAdSdk.getInstance(activity)
                        .loadAd(activity, "BuildConfig.adNative", binding.layoutAd, binding.layoutAd.width, listener = object : NativeAdListener() {
                            override fun onLoadSuccess(view: View?) {
                            }
                            override fun onLoadFail() {
                            }
                        })
                }
            }
        }
    }
}
