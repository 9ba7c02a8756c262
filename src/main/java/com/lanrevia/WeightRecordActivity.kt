/*
 * Bottom-anchored full-screen page for editing weights, driven by the page_type intent extra: plan
 * mode edits the origin and target weights, and today mode edits today's weight with step buttons.
 * Each mode reveals its own fields, prefills them from WeightStore, and binds btnConfirm so that
 * saving then finishes the page.
 */
package com.lanrevia

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import com.blizzard.tool.base.activity.AbstractActivity
import com.lanrevia.databinding.ActivityWeightRecordBinding
import kotlin.math.max
import unnamed.WeightStore
import unnamed.setInputText
import unnamed.show

class WeightRecordActivity : AbstractActivity<ActivityWeightRecordBinding>() {
    companion object {
        const val TYPE_TODAY = "type_today"
        const val TYPE_PLAN = "type_plan"
    }
    /**
     * Overwritten in initView; a missing extra becomes an empty string, so neither mode is shown
     * and only btnClose is wired.
     */
    var pageType=TYPE_PLAN
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
    }
    /**
     * Clears the decor padding and stretches the window to match its parent along the bottom edge.
     */
    fun setupWindow() {
        window.run {
            decorView.setPadding(0, 0, 0, 0)
            attributes.run {
                gravity = Gravity.BOTTOM  // 底部
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT  // 铺满屏幕
                // The edited attributes take effect only once they are passed back to the window.
                window.setAttributes(this)
            }
        }
    }

    override fun initData() {
    }

    fun showPlanMode() {
        binding.tvTitle.text = "管理计划"
        binding.planOriginTitle.show()
        binding.planOriginBox.show()
        binding.planTargetTitle.show()
        binding.planTargetBox.show()

        binding.etOrigin.setInputText(WeightStore.getOriginWeight().toString())
        binding.etTarget.setInputText(WeightStore.getTargetWeight().toString())

        binding.btnConfirm.setOnClickListener {
            val originWeight = binding.etOrigin.text.toString().toIntOrNull() ?: return@setOnClickListener
            val targetWeight = binding.etTarget.text.toString().toIntOrNull() ?: return@setOnClickListener
            // Equal weights pass, e.g. 70 and 70 are saved; origin 60 with target 70 only shows
            // the toast and keeps the page open.
            if (originWeight >= targetWeight){
                WeightStore.setOriginWeight(originWeight)
                WeightStore.setTargetWeight(targetWeight)
                finish()
            }else{
                Toast.makeText(this, "初始体重需要大于目标体重", Toast.LENGTH_SHORT).show()
            }

        }
    }

    fun showTodayMode() {
        binding.tvTitle.text = "记录体重"
        binding.todayTitle.show()
        binding.todayBox.show()
        binding.etToday.setInputText(WeightStore.getTodayWeight().toString())

        binding.btnConfirm.setOnClickListener{
            // Saves whatever the field holds, including changes made with the step buttons.
            WeightStore.setTodayWeight(binding.etToday.text.toString().toIntOrNull() ?: return@setOnClickListener)
            finish()
        }

        binding.btnAdd.setOnClickListener {
            val currentWeight = binding.etToday.text.toString().toIntOrNull() ?: 0
            binding.etToday.setInputText("${currentWeight+1}")
        }

        binding.btnReduce.setOnClickListener {
            val currentWeight = binding.etToday.text.toString().toIntOrNull() ?: 0
            // Clamped at zero, so 0 stays 0 and 5 becomes 4; the add button has no upper limit.
            binding.etToday.setInputText("${max(0,currentWeight-1)}")
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityWeightRecordBinding {
        return ActivityWeightRecordBinding.inflate(inflater)
    }

    override fun initView() {
        pageType = intent.getStringExtra("page_type") ?: ""
        if (pageType == TYPE_PLAN) {
            showPlanMode()
        } else if (pageType == TYPE_TODAY) {
            showTodayMode()
        }

        binding.btnClose.setOnClickListener {
            finish()
        }
    }


}
