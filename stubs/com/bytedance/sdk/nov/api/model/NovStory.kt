// Stand-in for the Pangle novel SDK's models (com.bytedance.sdk.nov.api.model): a story from the settings file and
// one reader page (a chapter).
package com.bytedance.sdk.nov.api.model

class NovStory(
    val id: Long,
    val title: String,
    val author: String,
    val desc: String,
    val coverImage: String,
    internal val chapters: List<String>
) {
    val total get() = chapters.size
}

class NovPage(val storyId: Long, val chapterId: String, val text: String)
