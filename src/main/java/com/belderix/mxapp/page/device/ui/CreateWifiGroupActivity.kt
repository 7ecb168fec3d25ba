/*
 * Builds a group from a set of device ids passed in the launching intent. It reads the ids, a
 * category id and an image URL from the intent, lets the user type a filtered name, pick a room
 * and toggle a flag, then submits them all through GroupViewModel.createGroup. Room choices come
 * from a separate request started by initData at the end of onInit. That request fills the shared
 * GroupRoomAdapter, whose selected room id is read when Save is tapped. Both requests are Flows of
 * NetState-tagged responses collected in lifecycleScope, and a successful create posts a device
 * refresh on LiveDataBus and closes the screen.
 */
package com.belderix.mxapp.page.device.ui

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import coil.load
import com.belderix.lib.api.group.vm.GroupViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_utils.LiveDataBus
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.RoomBean
import com.belderix.mxapp.base.consts.HomeDataRefresh
import com.belderix.mxapp.base.device.utils.DeviceManage
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.page.device.R
import com.belderix.mxapp.page.device.adapter.GroupRoomAdapter
import com.belderix.mxapp.page.device.databinding.ActivityCreateWifiGroupBinding
import kotlinx.coroutines.launch

class CreateWifiGroupActivity: MXBusinessActivity<ActivityCreateWifiGroupBinding>() {
    private val vm by viewModels<GroupViewModel>()
    private val adapter by lazy {
        GroupRoomAdapter()
    }
    /**
     * Flag sent as the fifth argument of createGroup; it starts true and is flipped only by the
     * favorite icon, so it stays true when that row is hidden.
     */
    private var isShow = true

    override fun getLayoutBinding(): ActivityCreateWifiGroupBinding =
        ActivityCreateWifiGroupBinding.inflate(layoutInflater)

    override fun onInit() {
        // A null or empty id array closes the screen before any view is set up or any request is
        // made; otherwise its size is shown as the device count.
        val iotIds = intent.getStringArrayExtra("iotIds")
        if (iotIds.isNullOrEmpty()) {
            finish()
            return
        }
        // Falls back to 0 when the extra is absent and is passed unchanged to createGroup.
        val categoryId = intent.getIntExtra("categoryId", 0)
        val productImage = intent.getStringExtra("product_image")
        binding.icon.load(productImage)
        binding.etGroupName.background = generateShape(getColor(R.color.global_background_second), 30)
        binding.roomList.let {
            // Rooms are laid out four per row; the decoration's spacing is given in dp and
            // converted to pixels.
            it.layoutManager = GridLayoutManager(this@CreateWifiGroupActivity, 4)
            it.addItemDecoration(
                RVItemDecorationSpace(
                    left = 8.dp2px(),
                    bottom = 8.dp2px(),
                    top = 24.dp2px()
                )
            )
            it.adapter = adapter
        }
        val color = ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
        binding.save.setBtnBackgroundColor(color)
        binding.tvDeviceCount.text = iotIds.size.toString()
        binding.toolbar.left {
            finish()
        }

        // Keeps the clear button visible only while the field holds text, including after
        // clearText empties it.
        binding.etGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    binding.clearText.visibility = View.GONE
                } else {
                    binding.clearText.visibility = View.VISIBLE
                }
            }

        })

        // Accepts only non-blank input without emoji made of Chinese characters, letters, digits and _+-/
        binding.etGroupName.filters = arrayOf(object : InputFilter {
            // Runs for each edit with the inserted text as source; returning null keeps it, while
            // returning an empty string drops the whole insertion, so a paste is accepted or
            // rejected as a unit.
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Blank source, such as a typed space, falls through to the empty-string return; a
                // deletion also has an empty source, and replacing the removed range with nothing
                // still deletes it.
                if (source != null && !source.isBlank()) {
                    val filterEmoji =
                        "[\uD83E\uDD00-\uD83E\uDDFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|Ⓜ\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?"
                    val emojiPattern = Regex(filterEmoji)
                    // A match anywhere in the source rejects the entire insertion, even if the
                    // rest would pass.
                    if (emojiPattern.containsMatchIn(source)) {
                        return ""
                    }
                    // The pattern is anchored at both ends, so every character of source must be
                    // in the allowed set: typing "a1" passes, while pasting "a b" is rejected
                    // because of the space.
                    val containsEnglish = Regex("^[\\u4e00-\\u9fa5a-zA-Z0-9_+\\-/]+\$").containsMatchIn(source)
                    if (!containsEnglish) {
                        return ""
                    }
                    return null
                }
                return ""
            }
        })

        // Where this setting is unsupported, the whole row is hidden and isShow keeps its initial
        // true.
        if (DeviceManage.isSupportSetCommonly()) {
            binding.ivFavorite.setOnClickListener {
                // The icon mirrors isShow: the show image for true, the hide image for false.
                isShow = !isShow
                if (isShow) {
                    binding.ivFavorite.setImageResource(R.drawable.icon_password_show)
                } else {
                    binding.ivFavorite.setImageResource(R.drawable.icon_password_hide)
                }
            }
        } else {
            binding.layoutCommonly.visibility = View.GONE
        }
        binding.clearText.setOnClickListener {
            binding.etGroupName.setText("")
        }

        binding.save.setOnClickListener {
            // The name is trimmed before the checks, so "  " counts as empty, and a 30-character
            // name with surrounding spaces still passes the length limit.
            val name = binding.etGroupName.text.toString().trim()
            if (name.isEmpty()) {
                showToast(getString(R.string.mx_no_input))
                return@setOnClickListener
            }
            if (name.length > 30) {
                showToast(getString(R.string.mx_name_invalid))
                return@setOnClickListener
            }
            // The ids are copied into a new ArrayList for the call, and the room id is whatever
            // the adapter reports as selected at tap time. Each tap that passes the checks starts
            // a new request and a new collector.
            val flow = vm.createGroup(name, categoryId, 1, ArrayList<String>().apply { addAll(iotIds) }, isShow, adapter.getSelectedRoomId())
            lifecycleScope.launch {
                // The CREATED state is held until the activity is destroyed, so collection lasts
                // for the screen's lifetime instead of pausing while it is in the background.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    flow.collect{ response ->
                        with(response.state) {
                            when(status) {
                                NetState.Status.SUCCESS -> {
                                    loading(false)
                                    response.data?.apply {
                                        if (isNotEmpty()) {
                                            JsonUtil.fromJson(this, Any::class.java)
                                        }
                                    }
                                    // Observers of this key receive HomeDataRefresh.DEVICE before
                                    // the toast is shown and this screen finishes.
                                    LiveDataBus.with("home.data.refresh").postValue(HomeDataRefresh.DEVICE)
                                    showToast(getString(R.string.mx_create_successfully))
                                    finish()
                                }
                                NetState.Status.FILTER -> {
                                    loading(false)
                                    response.data?.apply {
                                        if (isNotEmpty()) {
                                            val data = JsonUtil.fromJson(this, Any::class.java)
                                        }
                                    }
                                }
                                NetState.Status.ERROR -> {
                                    loading(false)
                                    val data = response.data
                                    // onException gets the error code first; only when it returns
                                    // false is the response message shown as a toast.
                                    if (!onException(code)) {
                                        showToast(message.toString())
                                    }
                                }
                                // LOADING shows the indicator; each other handled status hides it
                                // first.
                                NetState.Status.LOADING -> {
                                    loading(true)
                                }
                                else -> {}
                            }
                        }

                    }
                }
            }
        }

        initData()
    }

    /**
     * Loads the rooms of the current home, AppConfigManager.useHomeId, with the fixed arguments 1
     * and 199, and fills the adapter. It runs once, at the end of onInit, after the adapter is
     * attached to the list.
     */
    private fun initData() {
        val flow = vm.roomListV4(AppConfigManager.useHomeId, 1, 199)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                flow.collect{ response ->
                    with(response.state) {
                        when(status) {
                            NetState.Status.SUCCESS -> {
                                loading(false)
                                // If parsing yields null, the adapter keeps whatever data it
                                // already had.
                                response.data.let {
                                    JsonUtil.fromJsonMXList(it, RoomBean::class.java)?.let {list ->
                                        adapter.setData(list)
                                    }
                                }
                            }
                            NetState.Status.FILTER -> {
                                loading(false)
                                response.data.let {
                                    val list = JsonUtil.fromJsonMXList(it, RoomBean::class.java)
                                }
                            }
                            // Errors are handled as in the create request: onException decides
                            // first, and only when it returns false is a toast shown.
                            NetState.Status.ERROR -> {
                                loading(false)
                                val data = response.data
                                if (!onException(code)) {
                                    showToast(message.toString())
                                }
                            }
                            NetState.Status.LOADING -> {
                                loading(true)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }



}
