package com.quabelio.qckj.yhcadapter;

public final class R {
    private R() {
    }
}
