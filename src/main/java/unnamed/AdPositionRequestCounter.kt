/*
 * Counts ad requests per user and per ad position for the current day, holding them in memory and
 * mirroring them to SharedPreferences as JSON, and compares each count against a per-position
 * threshold. init should run first so that today's stored counts are loaded or an earlier day's
 * are dropped. increaseCount and resetUserCounts rewrite the whole stored JSON after each change.
 * Thresholds live only in memory, so setThreshold lasts for the process lifetime.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

object AdPositionRequestCounter {
    // 广告位置常量
    const val POS_REWARD = "reward"       // 激励广告位置
    const val POS_INTERSTITIAL = "interstitial" //插页广告位置
    const val POS_SPLASH = "splash"   //闪屏广告位置
    const val POS_BANNER = "banner" // 横幅广告位置
    const val POS_NATIVE = "native" // 原生广告位置
    
    // 用于保存数据的SharedPreferences名称和键
    private const val PREF_NAME = "AdRequestPrefs"
    /**
     * Holds the yyyyMMdd date of the last init, compared by plain string equality.
     */
    private const val KEY_LAST_OPEN_DATE = "last_open_date"
    private const val KEY_AD_REQUEST_COUNTS = "ad_request_counts"

    // 广告请求计数缓存
    private val adRequestCounts = mutableMapOf<String, MutableMap<String, Int>>()

    // 广告位请求阈值，可在运行时更新
    private val positionThresholds = mutableMapOf<String, Int>(
        POS_REWARD to 15 , // 激励广告 15 次触发阈值
        POS_INTERSTITIAL to 20, // 插页广告 20 次触发阈值
        POS_SPLASH to 3,  // 闪屏广告 3 次触发阈值
        POS_NATIVE to 10, // 原生广告 10 次触发阈值
        POS_BANNER to 15 // 横幅广告 15 次触发阈值
    )

    /**
     * 获取SharedPreferences实例
     */
    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }
    
    /**
     * 获取当前日期字符串 (yyyyMMdd格式)
     */
    private fun getTodayString(): String {
        // Formats with the device's default time zone, so the day rolls over at local midnight.
        return SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
    }

    /**
     * 初始化计数：同一天加载已保存的计数，新的一天清除计数
     */
    fun init(context: Context) {
        val prefs = getPrefs(context)
        
        // 检查上次打开日期
        val todayString = getTodayString()
        val lastOpenDate = prefs.getString(KEY_LAST_OPEN_DATE, null)
        
        // 如果是新的一天，清除数据
        if (lastOpenDate == null || lastOpenDate != todayString) {
            // 清除内存和SharedPreferences中的数据
            adRequestCounts.clear()
            // Two separate edits, each applied asynchronously, so the date and the removal of the
            // counts are not written as one unit.
            prefs.edit().putString(KEY_LAST_OPEN_DATE, todayString).apply()
            prefs.edit().remove(KEY_AD_REQUEST_COUNTS).apply()
        } else {
            // 同一天，加载保存的数据
            loadCounts(context)
        }
    }

    /**
     * 增加指定用户对广告位的请求次数
     */
    fun increaseCount(context: Context, userId: String, adPosition: String) {
        val userMap = adRequestCounts.getOrPut(userId) { mutableMapOf() }
        // A user whose reward count is 2 goes to 3.
        userMap[adPosition] = userMap.getOrDefault(adPosition, 0) + 1
        
        // 保存更新的计数
        saveCounts(context)
    }

    /**
     * 获取指定用户对广告位的请求次数
     */
    fun getRequestCount(userId: String, adPosition: String): Int {
        // An unknown user or position yields 0.
        return adRequestCounts[userId]?.getOrDefault(adPosition, 0) ?: 0
    }

    /**
     * 判断指定用户对广告位的请求次数是否达到阈值
     */
    fun isThresholdReached(userId: String, adPosition: String): Boolean {
        val count = getRequestCount(userId, adPosition)
        // A position with no threshold falls back to Int.MAX_VALUE, so it is practically never
        // reached. For splash (3), counts 0 to 2 give false and 3 gives true.
        val threshold = positionThresholds[adPosition] ?: Int.MAX_VALUE
        return count >= threshold
    }

    /**
     * 更新指定广告位的阈值
     */
    fun setThreshold(adPosition: String, threshold: Int) {
        // The value is not checked, so 0 or a negative threshold makes every check true at once.
        positionThresholds[adPosition] = threshold
    }

    /**
     * 重置指定用户的所有统计
     */
    fun resetUserCounts(context: Context, userId: String) {
        // saveCounts then drops the user from storage too.
        adRequestCounts.remove(userId)
        saveCounts(context)
    }
    
    /**
     * 保存广告请求计数到SharedPreferences
     */
    private fun saveCounts(context: Context) {
        val prefs = getPrefs(context)
        val jsonObj = JSONObject()
        
        // Serialises as {userId: {position: count}}.
        for ((userId, positionCounts) in adRequestCounts) {
            val positionsObj = JSONObject()
            for ((position, count) in positionCounts) {
                positionsObj.put(position, count)
            }
            jsonObj.put(userId, positionsObj)
        }
        
        // Replaces the whole stored value each time.
        prefs.edit().putString(KEY_AD_REQUEST_COUNTS, jsonObj.toString()).apply()
    }
    
    /**
     * 从SharedPreferences加载广告请求计数
     */
    private fun loadCounts(context: Context) {
        val prefs = getPrefs(context)
        // If nothing is stored, the in-memory counts stay as they are.
        val jsonStr = prefs.getString(KEY_AD_REQUEST_COUNTS, null) ?: return
        
        try {
            val rootObj = JSONObject(jsonStr)
            val keys = rootObj.keys()
            
            while (keys.hasNext()) {
                val userId = keys.next()
                val positionsObj = rootObj.getJSONObject(userId)
                val positionCounts = mutableMapOf<String, Int>()
                
                val posKeys = positionsObj.keys()
                while (posKeys.hasNext()) {
                    val position = posKeys.next()
                    val count = positionsObj.getInt(position)
                    positionCounts[position] = count
                }
                
                // Replaces only this user's entry; users already in memory but absent from the
                // JSON are kept.
                adRequestCounts[userId] = positionCounts
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
