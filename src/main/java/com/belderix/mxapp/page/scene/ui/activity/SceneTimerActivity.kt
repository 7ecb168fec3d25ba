/*
 * Lets the user pick a time of day and a repeat mode for a timed scene trigger, then hands the
 * result on as a cron string. onInit reads the scene type. initView then fills the hour and minute
 * wheels and wires the repeat radio group, week list, toolbar and confirm button. initData
 * preselects the current time and the everyday mode. Confirming turns the wheel positions and
 * checked mode into "mm hh dayOfMonth month dayOfWeek", packs it with the device time zone and a
 * once flag into a ParamsBean, routes to the automation scene page and closes this screen.
 */
package com.belderix.mxapp.page.scene.ui.activity

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.ParamsBean
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.widget.RVLinearItemDecorationSpace
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.adapter.ChooseWeekAdapter
import com.belderix.mxapp.page.scene.databinding.ActivityTimerBinding
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class SceneTimerActivity : MXBusinessActivity<ActivityTimerBinding>() {

    /**
     * The scene type is only ever compared with "gateway_auto", and it keeps this default when the
     * intent carries no sceneType extra.
     */
    private var mSceneType: String = "cloud_auto_tca"

    override fun getLayoutBinding(): ActivityTimerBinding {
        return ActivityTimerBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        mSceneType = intent.getStringExtra("sceneType") ?: "cloud_auto_tca"
        // initView must run before initData, because the check() call in initData fires the
        // listener registered here, which sets the option colours.
        initView()
        initData()
    }

    private fun initView() {
        val hourData = ArrayList<String>()
        for (i in 0..23) {
            // Entries are listed in order from 00 to 23, so a selected position equals the hour
            // itself, and the fixed locale keeps the padded digits ASCII whatever the device
            // language.
            val time = String.format(Locale.CHINA, "%02d", i)
            hourData.add(time)
        }
        binding.hour.apply {
            setCyclic(true)
            setSoundEffect(true)
            setShowCurtain(true)
            setShowDivider(true)
            setCurved(false)
            data = hourData
        }
        val minuteData = ArrayList<String>()
        // The minute wheel uses the same scheme, so position 0 to 59 is the minute value.
        for (i in 0..59) {
            val time = String.format(Locale.CHINA, "%02d", i)
            minuteData.add(time)
        }
        binding.minute.apply {
            setCyclic(true)
            setSoundEffect(true)
            setShowCurtain(true)
            setShowDivider(true)
            setCurved(false)
            data = minuteData
        }

        // Gateway scenes hide the repeat choice, but initData still checks everyday and the user
        // cannot change it, so their day fields are always "* * *".
        if (mSceneType == "gateway_auto") {
            binding.tvRepeat.visibility = View.GONE
            binding.layoutRepeat.visibility = View.GONE
        } else {
            // Every option is recoloured on each change, so only the checked one uses the app
            // colour, and choosing custom also shows the week picker while any other choice hides
            // it.
            binding.rgRepetitionMode.setOnCheckedChangeListener { _, id ->
                val defaultColor =
                    ContextCompat.getColor(this, R.color.global_primary_text_color)
                val selectedColor =
                    ContextCompat.getColor(this, AppConfigManager.getAppColorRes())
                binding.repeatOnce.setTextColor(if (R.id.repeat_once == id) selectedColor else defaultColor)
                binding.repeatEveryday.setTextColor(if (R.id.repeat_everyday == id) selectedColor else defaultColor)
                binding.repeatWorkday.setTextColor(if (R.id.repeat_workday == id) selectedColor else defaultColor)
                binding.repeatWeekend.setTextColor(if (R.id.repeat_weekend == id) selectedColor else defaultColor)
                if (id == R.id.repeat_custom) {
                    binding.rvCustomWeek.visibility = View.VISIBLE
                    binding.repeatCustom.setTextColor(selectedColor)
                } else {
                    binding.rvCustomWeek.visibility = View.GONE
                    binding.repeatCustom.setTextColor(defaultColor)
                }
            }

            binding.rvCustomWeek.apply {
                layoutManager = LinearLayoutManager(this@SceneTimerActivity, RecyclerView.HORIZONTAL, false)
                addItemDecoration(
                    RVLinearItemDecorationSpace(
                        com.belderix.mxapp.base.utils.dp2px(16),
                        0
                    )
                )
                adapter = weekAdapter
            }
        }

        binding.toolbar.apply {
            left {
                this@SceneTimerActivity.finish()
            }
        }

        binding.btnConfirm.apply {
            setBtnBackgroundColor(ContextCompat.getColor(this@SceneTimerActivity, AppConfigManager.getAppColorRes()))
            setOnClickListener {
                var isOnce = false
                // The day fields follow the minute and hour, so 07:05 on workdays gives "05 07 * *
                // 1,2,3,4,5".
                val days = when (binding.rgRepetitionMode.checkedRadioButtonId) {
                    //dayOfMonth   month/year 默认为*
                    R.id.repeat_once -> {
                        // Once uses the same every-day pattern, and only the once flag in
                        // ParamsBean tells it apart from everyday.
                        isOnce = true
                        "* * *"
                    }
                    R.id.repeat_everyday -> "* * *"
                    R.id.repeat_workday -> "* * 1,2,3,4,5"
                    R.id.repeat_weekend -> "* * 0,6"
                    R.id.repeat_custom -> {
                        //全选或未选表示每天  周年0-6
                        if (weekAdapter.selectedWeeks.isEmpty() || weekAdapter.selectedWeeks.size == 7) {
                            // 当用户不选择任何星期或选择所有星期时，表示每天执行
                            "* * *"
                        } else {
                            // 对选中的星期进行排序
                            val sortedWeeks = weekAdapter.selectedWeeks
                            // Sorting puts the days in ascending order, so picks of 5, 1 and 3
                            // become "* * 1,3,5".
                            sortedWeeks.sort()
                            "* * ${sortedWeeks.joinToString(",")}"
                        }
                    }
                    else -> "* * "
                }
                val hour = binding.hour.selectedPosition
                val minute = binding.minute.selectedPosition
                val mm = String.format(Locale.CHINA, "%02d", minute)
                val hh = String.format(Locale.CHINA, "%02d", hour)
                // Minute comes first, then hour, to match the cron field order.
                val cron = "$mm $hh $days"
                // The cron string holds no zone, so the device's default zone id is sent alongside
                // it.
                MxRouter.build("/page/scene/AutoSceneActivity")
                    .withParcelable(
                        "scene.params.bean", ParamsBean(
                            cron = cron,
                            timezoneid = TimeZone.getDefault().id,
                            once = isOnce
                        )
                    )
                    .navigation(this@SceneTimerActivity)
                // Finishing right after navigation drops this picker from the back stack.
                finish()
            }
        }
    }

    private fun initData() {
        val calendar = Calendar.getInstance()
        with(binding) {
            // The wheels start on the current local hour and minute.
            hour.setSelectedPosition(calendar.get(Calendar.HOUR_OF_DAY))
            minute.setSelectedPosition(calendar.get(Calendar.MINUTE))
            // Everyday is the default mode, and checking it also runs the listener that sets the
            // first colours, except for gateway scenes, which have no listener.
            rgRepetitionMode.check(R.id.repeat_everyday)
        }
    }

    /**
     * The adapter is built on first access, which happens in initView only for non-gateway scenes.
     */
    private val weekAdapter: ChooseWeekAdapter by lazy {
        val list = resources.getStringArray(R.array.scene_week)
        ChooseWeekAdapter(list)
    }
}
