/*
 * Shows a full-screen dialog where the user picks an hour, a minute and a repeat mode, and reports
 * the choice through a callback. onViewCreated sizes the window, fills two cyclic wheels with
 * zero-padded values, wires the repeat radio group, and then restores an earlier choice from the
 * arguments or falls back to the current time. Each wheel's position equals the number it shows,
 * so on confirm the positions are read back directly. Repeat is sent as "*" for every day, or as a
 * sorted, comma-separated list of day numbers, where workdays are 1 to 5 and the weekend is 0 and
 * 6.
 */
package com.belderix.mxapp.page.scene.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.widget.RVLinearItemDecorationSpace
import com.belderix.mxapp.page.scene.R
import com.belderix.mxapp.page.scene.adapter.ChooseWeekAdapter
import com.belderix.mxapp.page.scene.databinding.DialogTimerBinding
import java.util.Calendar
import java.util.Locale

class TimerDialog : DialogFragment() {

    private lateinit var binding: DialogTimerBinding

    /**
     * Built on first use, in initView, so it needs an attached context. The day labels come from
     * the scene_week string array.
     */
    private val weekAdapter: ChooseWeekAdapter by lazy {
        val weekArray = requireContext().resources.getStringArray(R.array.scene_week)
        ChooseWeekAdapter(datas = weekArray)
    }

    /**
     * Receives the once flag, the time as "minutes hours" and the repeat string. When it is null,
     * confirming only closes the dialog.
     */
    internal var completeListener: ((once: Boolean, time: String, repeat: String) -> Unit)? = null

    companion object {
        const val KEY_ONE = "once"
        const val KEY_TIME_HOUR = "hour"
        const val KEY_TIME_MINUTE = "minute"
        const val KEY_TIME_REPEAT = "repeat"
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A window feature must be requested before the dialog's content is shown, which is why
        // this runs here and not in onViewCreated.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogTimerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come before initData: the check() call in initData fires the radio
        // listener registered in initView, and that listener sets the colours and the custom-row
        // visibility.
        initDialog()
        initView()
        initData()
    }

    private fun initDialog() {
        // With the default background removed and the size set to MATCH_PARENT, the layout fills
        // the whole screen. The attributes are assigned back at the end so that the new size takes
        // effect.
        dialog?.window?.setBackgroundDrawable(null)
        val window = dialog?.window?.attributes
        //设置window的大小
        window?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = window
    }

    private fun initView() {

        val hours = ArrayList<String>()
        (0..23).forEach {
            // Index and value match, so position 7 holds "07". This is what lets confirm use
            // selectedPosition as the hour.
            hours.add(String.format(Locale.CHINA, "%02d", it))
        }

        binding.hour.run {
            isCyclic = true
            isSoundEffect = true
            isShowCurtain = true
            isShowDivider = true
            isCurved = false
            setData(hours)
        }

        val minutes = ArrayList<String>()
        (0..59).forEach {
            minutes.add(String.format(Locale.CHINA, "%02d", it))
        }

        binding.minute.run {
            isCyclic = true
            isSoundEffect = true
            isShowCurtain = true
            isShowDivider = true
            isCurved = false
            setData(minutes)
        }

        // Only the checked option gets the app colour and all others get the default colour.
        // Choosing custom also shows the weekday row, and any other choice hides it.
        binding.rgRepetitionMode.setOnCheckedChangeListener { _, checkedId ->

            val defaultColor = ContextCompat.getColor(requireContext(), R.color.global_primary_text_color)
            val selectedColor = ContextCompat.getColor(requireContext(), AppConfigManager.getAppColorRes())

            binding.repeatOnce.setTextColor(if (R.id.repeat_once == checkedId) selectedColor else defaultColor )
            binding.repeatEveryday.setTextColor(if (R.id.repeat_everyday == checkedId) selectedColor else defaultColor )
            binding.repeatWorkday.setTextColor(if (R.id.repeat_workday == checkedId) selectedColor else defaultColor )
            binding.repeatWeekend.setTextColor(if (R.id.repeat_weekend == checkedId) selectedColor else defaultColor )

            if (checkedId == R.id.repeat_custom) {
                binding.rvCustomWeek.visibility = View.VISIBLE
                binding.repeatCustom.setTextColor(selectedColor)
            } else {
                binding.rvCustomWeek.visibility = View.GONE
                binding.repeatCustom.setTextColor(defaultColor)
            }
        }

        binding.rvCustomWeek.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvCustomWeek.addItemDecoration(RVLinearItemDecorationSpace(16.dp2px(), 0))
        binding.rvCustomWeek.adapter = weekAdapter

        binding.ivCancel.setOnClickListener { this.dismiss() }
        binding.btnConfirm.setBtnBackgroundColor(ContextCompat.getColor(requireContext(), AppConfigManager.getAppColorRes()))


        binding.btnConfirm.setOnClickListener {
            this.dismiss()
            var once = false
            var repeatWeekStr = "*"
            when (binding.rgRepetitionMode.checkedRadioButtonId) {
                R.id.repeat_once -> {
                    once = true
                }
                R.id.repeat_workday -> {
                    repeatWeekStr = "1,2,3,4,5"
                }
                R.id.repeat_weekend -> {
                    repeatWeekStr = "0,6"
                }
                R.id.repeat_custom -> {
                    // Both an empty selection and a full one of seven days collapse to "*", the
                    // same as every day. The adapter's own list is sorted in place, so a selection
                    // of [3, 1] becomes "1,3".
                    repeatWeekStr = if (weekAdapter.selectedWeeks.size != 0 && weekAdapter.selectedWeeks.size != 7) {
                        val list = weekAdapter.selectedWeeks
                        list.sort()
                        list.joinToString(",")
                    } else {
                        "*"
                    }
                }
                else -> {
                    repeatWeekStr = "*"
                }
            }


            val hours = binding.hour.selectedPosition
            val minutes = binding.minute.selectedPosition
            // Minutes come before hours, so 8:05 is sent as "05 08".
            completeListener?.invoke(
                once,
                "${String.format(Locale.CHINA,"%02d",minutes)} ${String.format(Locale.CHINA,"%02d",hours)}",
                repeatWeekStr
            )
        }
    }

    private fun initData() {
        // Every day is the mode used when there are no arguments or no repeat is given.
        var repeat = R.id.repeat_everyday
        if (arguments != null) {
            // For gateway_auto the repeat section is hidden. The mode taken from the arguments is
            // still checked, so confirm still reports it.
            if (requireArguments().getString("sceneType") == "gateway_auto") {
                binding.tvRepeat.visibility = View.GONE
                binding.layoutRepeat.visibility = View.GONE
            }
            // getInt returns 0 for a missing key, so missing values select 00:00.
            val hours = requireArguments().getInt(KEY_TIME_HOUR)
            val minutes = requireArguments().getInt(KEY_TIME_MINUTE)
            binding.hour.setSelectedPosition(hours)
            binding.minute.setSelectedPosition(minutes)
            val once = requireArguments().getBoolean(KEY_ONE)
            val repeatStr = requireArguments().getString(KEY_TIME_REPEAT)
            repeat = if (once) {
                R.id.repeat_once
            } else {
                if (repeatStr.isNullOrEmpty() || repeatStr == "*") {
                    R.id.repeat_everyday
                } else {
                    // Dropping the commas leaves one character per day, which works only because
                    // day numbers are single digits. For example, "1,3,5" becomes "135".
                    val weekStr = repeatStr.replace(",", "")
                    when {
                        weekStr.length == 7 -> {
                            R.id.repeat_everyday
                        }
                        // Only the exact set 1 to 5 is shown as workdays. A set with other days,
                        // for example "123456", stays custom.
                        weekStr.length == 5 && weekStr.contains('1') && weekStr.contains('2') && weekStr.contains('3') && weekStr.contains('4') && weekStr.contains('5') -> {
                            R.id.repeat_workday
                        }
                        // Only the exact set 0 and 6 shows as weekend.
                        weekStr.length == 2 && weekStr.contains('6') && weekStr.contains('0') -> {
                            R.id.repeat_weekend
                        }
                        else -> {
                            val weeks = arrayListOf<Int>()
                            for (ch in weekStr) {
                                // Turns each digit back into a number, so "135" gives [1, 3, 5].
                                // These are preselected in the adapter.
                                weeks.add(Character.getNumericValue(ch))
                            }
                            weekAdapter.setSelectedData(weeks)
                            R.id.repeat_custom
                        }
                    }
                }

            }

        } else {
            // Without arguments, the wheels start at the current local time.
            val calendar = Calendar.getInstance()
            binding.hour.setSelectedPosition(calendar.get(Calendar.HOUR_OF_DAY))
            binding.minute.setSelectedPosition(calendar.get(Calendar.MINUTE))
        }
        // Checking the button fires the listener set in initView, so the colours and the custom
        // row match the restored mode.
        binding.rgRepetitionMode.check(repeat)
    }


    /**
     * @param completeListener (once, "分 时", repeat)
     */
    fun setCompleteListener(completeListener: (once: Boolean, time: String, repeat: String) -> Unit) {
        // Callers can also set the internal property directly, since both paths store the same
        // field.
        this.completeListener = completeListener
    }

}
