/*
 * Guides the user through naming a first home before setting up rooms. onInit wires the screen in
 * order: a bordered name label preset to the default family name, a description with an inline
 * edit icon, a clickable skip link, and the edit and next listeners. The rename dialog writes into
 * binding.homeName, which the next button reads and passes as home_name to the room guide route.
 * Skip instead creates the family at once with the default name and the home_rooms array,
 * collecting the view model's flow and routing to the main page on success. Back presses are
 * ignored.
 */
package com.belderix.mxapp.page.home.ui

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib.api.home.bean.HomeBean
import com.belderix.lib.api.home.vm.HomeViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.ToastUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.databinding.ActivityCreateHomeGuideBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 引导创建家庭
 */
class CreateHomeGuideActivity : MXBusinessActivity<ActivityCreateHomeGuideBinding>() {

    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes
     * while this activity lives.
     */
    private val viewModel: HomeViewModel by viewModels()

    override fun getLayoutBinding(): ActivityCreateHomeGuideBinding {
        return ActivityCreateHomeGuideBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        initView()
        initDesc()
        initSkip()
        initEvent()
    }

    private fun initView() {
        binding.homeName.background = generateStoke(2, getColor(R.color.global_dividers_color), 25)
        // The label starts with the same default name that skip sends, so skipping and an unedited
        // next both use mx_my_family.
        binding.homeName.text = getString(R.string.mx_my_family)
    }


    /**
     * 初始化描述文字
     */
    private fun initDesc() {
        val str = getString(R.string.mx_home_guide_desc)
        val desc = SpannableString(str)
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_edit_underline)?.apply {
            // ImageSpan draws the drawable within its bounds, so they must be set here; a 12dp
            // square keeps the icon close to text height.
            setBounds(0, 0, 12.dp2px(), 12.dp2px())
        }
        // The !! throws if the drawable cannot be loaded. The icon replaces characters 23 and 24
        // of mx_home_guide_desc, so every translation of that string needs at least 25 characters
        // and a placeholder at that position.
        val image = ImageSpan(drawable!!)
        // 加载图标
        desc.setSpan(image, 23, 25, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDesc.text = desc
    }

    /**
     * 初始化skip
     */
    private fun initSkip() {
        val desc = SpannableString(getString(R.string.mx_skip))
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                createHomeSetDefaultRoom()
            }
        }
        val color = ForegroundColorSpan(getColor(R.color.global_primary_text_color))
        // Only characters 0 and 1 of mx_skip become tappable and recolored, so every translation
        // must put the clickable word in those two positions.
        desc.setSpan(clickableSpan, 0, 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        desc.setSpan(color, 0, 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would never pass taps to the ClickableSpan.
        binding.skip.movementMethod = LinkMovementMethod.getInstance()
        binding.skip.text = desc
    }

    /**
     * 设置默认房间
     */
    private fun createHomeSetDefaultRoom() {
        // Default room names are copied in resource order into the list that createFamilyFlow
        // receives.
        val roomList = resources.getStringArray(R.array.home_rooms)
        val ls = ArrayList<String>().apply {
            roomList.forEach {
                add(it)
            }
        }
        val name = getString(R.string.mx_my_family)
        // Each skip tap builds a new flow and launches a new collector, so repeated taps start
        // separate collections.
        val flow = viewModel.createFamilyFlow(name, ls)
        lifecycleScope.launch {
            // CREATED remains active until the activity is destroyed, so collection continues
            // while the activity is stopped or in the back stack.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect {
                    when (it.state.status) {

                        NetState.Status.LOADING -> loading(true)
                        NetState.Status.ERROR -> {
                            loading(false)
                            val code = it.state.code
                            val msg = it.state.message
                            val dataStr = it.data
                            // The error code goes to onException first, and this branch acts only
                            // when that call returns false. Code 10021 takes the success path: it
                            // posts the refresh and opens the main page. Any other code shows the
                            // server message as a toast.
                            if (!onException(code)) {
                                if (code == 10021) {
                                    LiveDataBus.with("home.refresh").postValue(1)
                                    MxRouter.build("/page_start/MainActivity").navigation(this@CreateHomeGuideActivity)
                                } else {
                                    showToast(msg.toString())
                                }
                            }
                        }
                        NetState.Status.FILTER -> {
                            loading(false)
                            val dataStr = it.data
                            if (!dataStr.isNullOrEmpty()) {
                                val bean = JsonUtil.fromJson<HomeBean>(dataStr, HomeBean::class.java)
                            }
                            val code = it.state.code
                            val msg = it.state.message
                        }
                        NetState.Status.SUCCESS -> {
                            loading(false)
                            val dataStr = it.data
                            val bean = if (dataStr.isNullOrEmpty()) null else
                                JsonUtil.fromJson<HomeBean>(dataStr, HomeBean::class.java)
                            // Observers of home.refresh receive 1, and then the main page route is
                            // opened from this activity.
                            LiveDataBus.with("home.refresh").postValue(1)
                            MxRouter.build("/page_start/MainActivity").navigation(this@CreateHomeGuideActivity)
                        }
                        else -> {}
                    }
                }
            }
        }

    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        val activity = this
        binding.ivEdit.setOnClickListener {
            // The dialog opens prefilled with the current label text, and its input outline uses
            // the app color from AppConfigManager.
            MXDialog.Builder(activity)
                .title(activity.getString(R.string.mx_family_name))
                .edittextHint(activity.getString(R.string.mx_input_name))
                .edittextText(activity.binding.homeName.text.toString())
                .edittextBg(
                    generateStoke(
                        2,
                        ContextCompat.getColor(activity.applicationContext, AppConfigManager.appColorRes),
                        8
                    )
                )
                .leftButton(activity.getString(R.string.mx_cancel)) { dialog, _ ->
                    dialog.cancel()
                }
                .rightButton(activity.getString(R.string.mx_confirm)) { dialog, input ->
                    if (input.isNullOrBlank()) {
                        activity.showToast(activity.getString(R.string.mx_no_input))
                        return@rightButton
                    }
                    // Blank input is rejected first. The 30-character limit applies to the
                    // untrimmed input, so leading and trailing spaces count toward it even though
                    // only the trimmed text is stored.
                    if (input.length > 30) {
                        ToastUtil.showLongToast(
                            activity,
                            activity.getString(R.string.mx_name_invalid)
                        )
                        return@rightButton
                    }
                    // The dialog closes only after both checks pass; rejected input leaves it open
                    // so the name can be corrected.
                    dialog.cancel()
                    activity.binding.homeName.text = input.trim().toString()
                }
                .create().show()

        }

        binding.btnNext.setBtnBackgroundColor(ContextCompat.getColor(applicationContext,AppConfigManager.appColorRes))
        // Next forwards the current label text, whether edited or still the default, as home_name
        // without repeating the dialog's validation.
        binding.btnNext.setOnClickListener {
            MxRouter.build("/page/home/CreateRoomGuideActivity")
                .withString("home_name", activity.binding.homeName.text.toString())
                .navigation(activity)
        }
    }


    // 禁止返回
    override fun onBackPressed() {
    }
}
