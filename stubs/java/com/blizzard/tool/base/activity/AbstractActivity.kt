// Stand-in for the maker's base library activity (com.blizzard.tool.base): inflates the page's view binding, then lets it set itself up.
package com.blizzard.tool.base.activity

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class AbstractActivity<VB : ViewBinding> : Activity() {
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    abstract fun createBinding(inflater: LayoutInflater): VB

    abstract fun initView()

    abstract fun initData()
}
