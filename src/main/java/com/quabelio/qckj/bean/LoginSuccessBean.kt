/*
 * Holds the login response as parsed by Gson, each property bound to a JSON key by its
 * SerializedName, with account, balance, rebate and token fields. Because the class has a
 * no-argument constructor, keys missing from the JSON keep these defaults, while a key sent as
 * null sets null.
 */
package com.quabelio.qckj.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable allows Java serialization of the whole object, which needs each non-null field's
 * type, including Token, to be serializable too.
 */
class LoginSuccessBean : Serializable {
    @SerializedName("bag_coins")
    var bag_coins: Int? = 0

    @SerializedName("balance")
    var balance: String? = ""

    @SerializedName("card")
    var card: String? = ""

    @SerializedName("coins")
    var coins: Int? = 0

    @SerializedName("create_at")
    var createAt: String? = ""

    @SerializedName("device_id")
    var deviceId: String? = ""

    /**
     * The JSON key "avatars" fills headimg, so the two names differ.
     */
    @SerializedName("avatars")
    var headimg: String? = ""

    @SerializedName("id")
    var id: String? = ""

    @SerializedName("integral")
    var integral: String? = ""

    @SerializedName("invite_code")
    var inviteCode: String? = ""

    @SerializedName("ip")
    var ip: String? = ""

    @SerializedName("is_cert")
    var isCert: Int? = 0

    @SerializedName("is_white")
    var isWhite: Int? = 0

    @SerializedName("login_time")
    var loginTime: String? = ""

    @SerializedName("nickname")
    var nickname: String? = ""

    @SerializedName("openid1")
    var openid1: String? = ""

    @SerializedName("openid2")
    var openid2: String? = ""

    @SerializedName("tjr_id")
    var tjr_id: String? = ""

    @SerializedName("pid1")
    var pid1: Int? = 0

    @SerializedName("piggy_bank")
    var piggyBank: Int? = 0

    @SerializedName("rebate_lock")
    var rebateLock: String? = ""

    @SerializedName("rebate_total")
    var rebateTotal: String? = ""

    @SerializedName("rebate_used")
    var rebateUsed: String? = ""

    @SerializedName("status")
    var status: Int? = 0

    @SerializedName("unionid")
    var unionid: String? = ""

    @SerializedName("unquide")
    var unquide: String? = ""

    @SerializedName("username")
    var username: String? = ""

    @SerializedName("white_num")
    var whiteNum: Int? = 0

    @SerializedName("pay_password")
    var payPassword: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("token")
    var token: Token? = null

    @SerializedName("game_type")
    var gameType: String? = null

    /**
     * Typed Any, so Gson fills it with whatever JSON shape arrives, such as a String, a Double for
     * any number, or a map for an object.
     */
    @SerializedName("team_code")
    var teamCode: Any? = null
}
