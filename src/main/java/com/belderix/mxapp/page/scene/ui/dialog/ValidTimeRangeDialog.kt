/*
 * A bottom dialog for choosing a daily time window and a repeat mode, which returns a schedule
 * string of the form "startMin-endMin startHour-endHour * * days" and a flag that marks a one-time
 * run. initData reads an incoming "corn" argument into the four hour and minute fields, the
 * all-day switch and the checked repeat button. Two child ChooseTimeDialog instances write the
 * times the user picks back into those same fields. The confirm button then reads the fields, the
 * radio group and the week adapter to build the result. setSceneType and setCompleteListener are
 * meant to be called before the dialog is shown.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.ShapeRadius
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.widget.RVLinearItemDecorationSpace
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.adapter.ChooseWeekAdapter
import com.belderix.mxapp.page.scene.databinding.DialogValidTimeRangeBinding
import com.belderix.mxapp.page.scene.utils.SceneUtil
import java.util.Locale

class ValidTimeRangeDialog : DialogFragment() {

    lateinit var binding: DialogValidTimeRangeBinding

    /**
     * Gets isAutoRemove as true only for the repeat-once mode, together with the built schedule
     * string. When it is null, confirm only dismisses the dialog.
     */
    private var completeListener: ((isAutoRemove: Boolean, corn: String) -> Unit)? = null
    private var mSceneType: String? = null //场景类型

    /**
     * Created lazily because requireContext only works once the fragment is attached. Its
     * selectedWeeks list is sorted in place when the user confirms.
     */
    private val weekAdapter by lazy {
        ChooseWeekAdapter(requireContext().resources.getStringArray(R.array.scene_week))
    }
    /**
     * Created once and reused on every tap. Its callback stores the picked time into startHour and
     * startMinute, refreshes the label and ignores the third argument.
     */
    private val startTimeDialog: ChooseTimeDialog by lazy {
        ChooseTimeDialog().apply {
            setCompleteListener { hour, minute, _ ->
                this@ValidTimeRangeDialog.startHour = hour
                this@ValidTimeRangeDialog.startMinute = minute
                this@ValidTimeRangeDialog.binding.tvStartTime.text = SceneUtil.formatTime(
                    this@ValidTimeRangeDialog.startHour,
                    this@ValidTimeRangeDialog.startMinute
                )
            }
        }
    }
    private val endTimeDialog: ChooseTimeDialog by lazy {
        ChooseTimeDialog().apply {
            setCompleteListener { hour, minute, _ ->
                this@ValidTimeRangeDialog.endHour = hour
                this@ValidTimeRangeDialog.endMinute = minute
                this@ValidTimeRangeDialog.binding.tvEndTime.text = SceneUtil.formatTime(
                    this@ValidTimeRangeDialog.endHour,
                    this@ValidTimeRangeDialog.endMinute
                )
            }
        }
    }

    /**
     * The defaults 00:00 to 23:59 mean the whole day. allDaySwitch resets the fields to these
     * values, and initData treats exactly these values as all-day.
     */
    var startHour = 0
    var startMinute = 0
    var endHour = 23
    var endMinute = 59

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before the inflated view is placed in the dialog, which is when a window feature
        // can still be requested.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogValidTimeRangeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView registers the radio group listener before initData checks a button, so the
        // starting selection also gets its colours and the matching week-list visibility.
        initDialog()
        initView()
        initData()
    }

    private fun initDialog() {
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            window?.apply {
                val wlp = attributes
                // Anchors the dialog at the bottom at full width. The transparent window
                // background lets the rounded-top shape set below show through.
                wlp.gravity = Gravity.BOTTOM
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
                wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes = wlp
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        /**
         * 配置背景
         */
        binding.root.background = generateShape(
            ContextCompat.getColor(requireContext(), R.color.global_background_color),
            ShapeRadius(20, 20, 0, 0)
        )
    }

    private fun initView() {

        binding.switchAction.setOnCheckChangeListener { result, _ ->
            allDaySwitch(result)
        }

        binding.startTime.setOnClickListener {
            // The isAdded check stops a quick second tap from showing the same fragment instance
            // twice.
            if (startTimeDialog.isAdded) return@setOnClickListener
            startTimeDialog.setTimeViewData(
                getString(R.string.mx_scene_time),
                true,
                true,
                false,
                false
            )
            // Passes the current values as the "hour" and "minute" arguments so the picker opens
            // at them.
            val bundle = Bundle().apply {
                putInt("hour", startHour)
                putInt("minute", startMinute)
            }
            startTimeDialog.arguments = bundle
            startTimeDialog.show(parentFragmentManager, "ChooseStartTimeDialog")
        }
        binding.endTime.setOnClickListener {
            if (endTimeDialog.isAdded) return@setOnClickListener
            endTimeDialog.setTimeViewData(
                getString(R.string.mx_scene_time),
                true,
                true,
                false,
                false
            )
            val bundle = Bundle().apply {
                putInt("hour", endHour)
                putInt("minute", endMinute)
            }
            endTimeDialog.arguments = bundle
            endTimeDialog.show(parentFragmentManager, "ChooseEndTimeDialog")
        }


        //网关场景类型隐藏重复相关布局
        if (mSceneType == "gateway_auto") {
            // mSceneType is read only here, so a scene type set after the view is created has no
            // effect.
            binding.tvRepeat.visibility = View.GONE
            binding.layoutRepeat.visibility = View.GONE
        }

        // The checked option gets the app accent colour and every other option gets the primary
        // text colour. Only the custom option shows the weekday list.
        binding.rgRepetitionMode.setOnCheckedChangeListener { _, checkedId ->
            val primaryColor =
                ContextCompat.getColor(requireContext(), R.color.global_primary_text_color)
            val switchColor =
                ContextCompat.getColor(requireContext(), AppConfigManager.getAppColorRes())

            // 设置元素颜色状态
            binding.repeatOnce.setTextColor(if (R.id.repeat_once == checkedId) switchColor else primaryColor)
            binding.repeatEveryday.setTextColor(if (R.id.repeat_everyday == checkedId) switchColor else primaryColor)
            binding.repeatWorkday.setTextColor(if (R.id.repeat_workday == checkedId) switchColor else primaryColor)
            binding.repeatWeekend.setTextColor(if (R.id.repeat_weekend == checkedId) switchColor else primaryColor)

            // 根据 RadioButton 的选择状态设置文本颜色和列表显示状态
            when (checkedId) {
                R.id.repeat_custom -> {
                    binding.rvCustomWeek.visibility = View.VISIBLE
                    binding.repeatCustom.setTextColor(switchColor)
                }

                else -> {
                    binding.rvCustomWeek.visibility = View.GONE
                    binding.repeatCustom.setTextColor(primaryColor)
                }
            }
        }

        binding.rvCustomWeek.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                RVLinearItemDecorationSpace(
                    dp2px(16),
                    0
                )
            )
            adapter = weekAdapter
        }

        /**
         * 关闭弹窗
         */
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.btnConfirm.setBtnBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                AppConfigManager.getAppColorRes()
            )
        )

        binding.btnConfirm.setOnClickListener {
            // Repeat once and every day both produce "* * *", and only the flag tells them apart.
            // Workday and weekend produce fixed day lists.
            dismiss()
            // * 剩余无值字段
            val corn: String
            val isAutoRemove: Boolean

            when (binding.rgRepetitionMode.checkedRadioButtonId) {
                R.id.repeat_once -> {
                    corn = "* * *"
                    isAutoRemove = true
                }

                R.id.repeat_everyday -> {
                    corn = "* * *"
                    isAutoRemove = false
                }

                R.id.repeat_workday -> {
                    corn = "* * 1,2,3,4,5"
                    isAutoRemove = false
                }

                R.id.repeat_weekend -> {
                    corn = "* * 0,6"
                    isAutoRemove = false
                }

                R.id.repeat_custom -> {
                    // If none or all seven days are selected, the result falls back to every day.
                    // Otherwise the days are sorted first, so a selection of 3 then 1 gives "* *
                    // 1,3".
                    if (weekAdapter.selectedWeeks.size == 0 || weekAdapter.selectedWeeks.size == 7) {
                        corn = "* * *"
                    } else {
                        val selectedWeeksData = weekAdapter.selectedWeeks
                        selectedWeeksData.sort()
                        corn = "* * ${selectedWeeksData.joinToString(",")}"
                    }
                    isAutoRemove = false
                }

                else -> {
                    // This branch is reached only when no button is checked, and it leaves a
                    // trailing space with an empty day field.
                    corn = "* * "
                    isAutoRemove = false
                }
            }

            // Every part is zero-padded to two digits. For example, 8:05 to 18:30 on workdays
            // gives "05-30 08-18 * * 1,2,3,4,5". The fixed locale makes the digits the same on any
            // device locale.
            val startM = "%02d".format(Locale.CHINA, startMinute)
            val endM = "%02d".format(Locale.CHINA, endMinute)
            val startH = "%02d".format(Locale.CHINA, startHour)
            val endH = "%02d".format(Locale.CHINA, endHour)
            val cornResult = "$startM-$endM $startH-$endH $corn"
            completeListener?.invoke(isAutoRemove, cornResult)
        }

    }

    private fun allDaySwitch(result: Boolean) {
        // Turning all-day on hides and disables both pickers and resets the window to 00:00–23:59.
        // Turning it off shows them again with whatever values they held last. Both labels are
        // refreshed either way.
        if (result) {
            binding.startTime.isEnabled = false
            binding.startTime.alpha = 0.6f
            startHour = 0
            startMinute = 0
            binding.endTime.isEnabled = false
            binding.endTime.alpha = 0.6f
            endHour = 23
            endMinute = 59

            binding.startTime.visibility = View.GONE
            binding.endTime.visibility = View.GONE
        } else {
            binding.startTime.isEnabled = true
            binding.startTime.alpha = 1f

            binding.endTime.isEnabled = true
            binding.endTime.alpha = 1f

            binding.startTime.visibility = View.VISIBLE
            binding.endTime.visibility = View.VISIBLE
        }

        binding.tvStartTime.text = SceneUtil.formatTime(startHour, startMinute)
        binding.tvEndTime.text = SceneUtil.formatTime(endHour, endMinute)

    }

    private fun initData() {
        // With no arguments at all, the dialog starts as all-day and every day.
        if (arguments == null) {
            binding.switchAction.isChecked = true
            binding.rgRepetitionMode.check(R.id.repeat_everyday)
        } else {
            val argumentsValue = requireArguments().getString("corn")
            // The string is split on single spaces into five fields: minute range, hour range, two
            // wildcards, and the day list. A range without a dash, or a part that isn't a number,
            // throws when parsed below.
            val corn = argumentsValue?.split(" ")
            if (corn.isNullOrEmpty()) {
                binding.switchAction.isChecked = true
                binding.rgRepetitionMode.check(R.id.repeat_everyday)
            } else {
                // 格式: "分-分 时-时 * * 星期"
                val minute = corn[0].split("-")
                val hour = corn[1].split("-")

                startHour = hour[0].toInt()
                startMinute = minute[0].toInt()

                endHour = hour[1].toInt()
                endMinute = minute[1].toInt()

                // The all-day check compares the formatted strings against the default window.
                if (SceneUtil.formatTime(startHour, startMinute) == "00:00" && SceneUtil.formatTime(
                        endHour, endMinute
                    ) == "23:59"
                ) {
                    binding.switchAction.isChecked = true
                } else {
                    binding.switchAction.isChecked = false
                    // The pickers are made visible explicitly so that an incoming custom window is
                    // shown.
                    binding.startTime.visibility = View.VISIBLE
                    binding.endTime.visibility = View.VISIBLE
                }

                when {
                    // The isOnce argument takes precedence over whatever the day field contains.
                    requireArguments().getBoolean("isOnce") -> binding.rgRepetitionMode.check(R.id.repeat_once)

                    corn.last() == "*" -> binding.rgRepetitionMode.check(R.id.repeat_everyday)

                    // Once the commas are removed, a day field of seven digits counts as every
                    // day.
                    corn.last().replace(",", "").length == 7 -> binding.rgRepetitionMode.check(R.id.repeat_everyday)

                    // A set of exactly the days 1 to 5 is shown as workday, and this test runs
                    // before the weekend test.
                    corn.last().replace(",", "").length == 5 && corn.last().contains('1')
                            && corn.last().contains('2')
                            && corn.last().contains('3')
                            && corn.last().contains('4')
                            && corn.last().contains('5') -> binding.rgRepetitionMode.check(R.id.repeat_workday)

                    // Exactly the two days 0 and 6 are shown as weekend.
                    corn.last().replace(",", "").length == 2 && corn.last().contains('6')
                            && corn.last().contains('0') -> binding.rgRepetitionMode.check(
                        R.id.repeat_weekend
                    )

                    else -> {
                        // Any other day list is read one character at a time as single-digit days,
                        // so "1,3" becomes [1, 3]. These days are passed to the adapter and the
                        // custom option is checked.
                        val selectedWeeks = arrayListOf<Int>()

                        corn.last().replace(",", "").forEach {
                            selectedWeeks.add(Character.getNumericValue(it))
                        }
                        weekAdapter.setSelectedData(selectedWeeks)
                        binding.rgRepetitionMode.check(R.id.repeat_custom)
                    }
                }
            }

        }
    }

    /**
     * Must be called before the view is created, because only initView reads it.
     */
    fun setSceneType(sceneType: String) {
        mSceneType = sceneType
    }

    /**
     * Replaces any earlier listener. It is invoked after the dialog has already been dismissed.
     */
    fun setCompleteListener(listener: (isAutoRemove: Boolean, corn: String) -> Unit) {
        completeListener = listener
    }
}
