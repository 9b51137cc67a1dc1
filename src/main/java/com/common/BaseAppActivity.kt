/*
 * Subclasses supply the layout id and the two setup hooks, and onCreate wires them in.
 */
package com.common

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 数据绑定页面基类：setContentView 由 getLayoutID 给出，之后依次 initViews、initData
 */
abstract class BaseAppActivity<VB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mBinding: VB

    abstract fun getLayoutID(): Int

    abstract fun initViews(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mBinding is lateinit and set only here, so reading it before onCreate throws, while both
        // hooks that follow can use it.
        mBinding = DataBindingUtil.setContentView(this, getLayoutID())
        initViews(savedInstanceState)
        initData()
    }
}
