/*
 * Holds the tab list reply. Every field has a default, so Data() holds an empty list.
 */
package com.quabelio.qckj.bean

/**
 * 首页标签配置（poster/getlist）
 */
data class TabDateBean(val code: Int = 0, val msg: String? = "", val data: Data = Data()) {
    data class Data(val list: List<Item> = emptyList())
    data class Item(val id: Int = 0, val title: String? = "", val open_type: String = "")
}
