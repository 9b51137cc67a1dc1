package com.quabelio.qckj.djx.event

/** 去提现 */
class MessageEventBus

/** 小游戏回调 */
class EventBusCocos
