/*
 * Shows one feedback thread: the original submission (text, time and images) read from an intent
 * extra, then a paged list of replies, plus an input box for posting a follow-up. onInit must set
 * feedbackHistoryBean before initView, initEvent and initData run, since all of them read it.
 * Replies come from vm.msgList as PagingData and are pushed into chatAdapter. A load-state
 * listener scrolls the enclosing scroll view to the bottom after each refresh. Sending goes
 * through vm.sendMsg, and on success the adapter is refreshed so the new message shows up.
 */
package com.belderix.mxapp.page.feedback.ui

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belderix.lib.api.feedback.bean.FeedbackHistoryBean
import com.belderix.lib.api.feedback.vm.FeedbackViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.KeyboardUtil
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.timestampToDate
import com.belderix.mxapp.base.widget.RVItemDecorationSpace
import com.belderix.mxapp.page.feedback.R
import com.belderix.mxapp.page.feedback.adapter.FeedbackChatAdapter
import com.belderix.mxapp.page.feedback.adapter.ImgAdapter
import com.belderix.mxapp.page.feedback.databinding.ActivityFeedbackChatBinding
import kotlinx.coroutines.launch

class FeedbackChatActivity : MXBusinessActivity<ActivityFeedbackChatBinding>() {
    private val vm: FeedbackViewModel by viewModels()
    /**
     * Set only in onInit; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var feedbackHistoryBean: FeedbackHistoryBean
    private val imgAdapter by lazy { ImgAdapter() }
    private val chatAdapter by lazy { FeedbackChatAdapter() }

    override fun getLayoutBinding(): ActivityFeedbackChatBinding {
        return ActivityFeedbackChatBinding.inflate(layoutInflater)
    }

    override fun onInit() {
        // A missing extra aborts startup with an exception, so the screen never opens without a
        // thread to show.
        feedbackHistoryBean = intent.getParcelableExtra("feedback.history.bean")
            ?: throw NullPointerException("feedback history is null")
        initView()
        initEvent()
        initData()
    }

    private fun initView() {
        binding.imgList.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Puts 4dp of spacing around each thumbnail in the horizontal image strip.
        binding.imgList.addItemDecoration(
            RVItemDecorationSpace(
                dp2px(4),
                dp2px(4),
            )
        )
        binding.imgList.adapter = imgAdapter

        binding.chatList.layoutManager =
            LinearLayoutManager(this)
        // Puts 12dp above and below each chat bubble.
        binding.chatList.addItemDecoration(
            RVItemDecorationSpace(
                top = dp2px(12),
                bottom = dp2px(12),
            )
        )
        binding.chatList.adapter = chatAdapter

        //反馈内容
        binding.content.text = feedbackHistoryBean.content
        //提交时间
        binding.submitTime.text =
            (feedbackHistoryBean.feedback_time * 1000).timestampToDate()


        // The image strip is shown only when the list is non-null and has at least one entry;
        // otherwise it is removed from layout with GONE.
        val imglist = feedbackHistoryBean.images
        if (imglist.isNullOrEmpty()) {
            binding.imgList.visibility = View.GONE
        } else {
            binding.imgList.visibility = View.VISIBLE
            imgAdapter.setData(imglist)
        }
    }

    /**
     * The load-state listener set up here fires after every refresh, including the one submitMsg
     * triggers after a send. That is why a sent message also ends with the view scrolled to the
     * bottom.
     */
    private fun initEvent() {
        binding.toolbar.left(
            onClick = { onBackPressed() }
        )
        // Colours the send button with the app-wide theme colour resolved from AppConfigManager.
        ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
            .let { nameColor ->
                binding.send.setTextColor(nameColor)
            }
        binding.send.setOnClickListener {
            submitMsg()
        }

        // 监听Adapter的加载状态
        chatAdapter.addLoadStateListener { loadState ->
            // loadState.refresh是初始加载状态
            when (loadState.refresh) {
                is LoadState.NotLoading -> {
                    // 加载完成
                    binding.nestedSv.fullScroll(View.FOCUS_DOWN)
                }
                is LoadState.Error -> {
                    // 加载出错
                    binding.nestedSv.fullScroll(View.FOCUS_DOWN)
                }
                else -> {}
            }
        }

    }

    private fun initData() {
        fetchChatList()
    }

    /**
     * 获取反馈记录
     */
    private fun fetchChatList() {
        // Only initData calls this, so a single collector feeds the adapter until lifecycleScope
        // is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            // 在协程中收集分页数据
            vm.msgList(feedbackHistoryBean.feedback_id).collect { pagingData ->
                chatAdapter.submitData(pagingData)
            }
        }
    }

    //发送消息
    private fun submitMsg() {
        val content = binding.etChatContent.text.toString()
        // Empty or whitespace-only input shows a toast and sends nothing.
        if (content.isBlank()) {
            showToast(getString(R.string.mx_no_input))
            return
        }

        KeyboardUtil.hideKeyboard(binding.etChatContent)

        // The request pairs the thread id with the typed text.
        val map = mapOf(
            "feedback_id" to feedbackHistoryBean.feedback_id,
            "content" to content
        )
        // run makes the returned flow the receiver, so the bare collect below collects it.
        vm.sendMsg(map).run {
            lifecycleScope.launch {
                // Each tap starts a new collector that stays active while the lifecycle is at
                // least CREATED.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collect {
                        when (it.state.status) {
                            NetState.Status.LOADING -> {
                                loading(true)
                            }

                            NetState.Status.SUCCESS -> {
                                loading(false)
                                if (!it.data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(it.data!!, Any::class.java)
                                }
                                // Reloading the paging data also triggers the load-state listener,
                                // which scrolls to the bottom again once loading finishes.
                                chatAdapter.refresh()
                                binding.etChatContent.setText("")
                                //滚到底部
                                binding.nestedSv.fullScroll(View.FOCUS_DOWN)
                            }

                            // FILTER hides the loading indicator without showing a toast.
                            NetState.Status.FILTER -> {
                                loading(false)
                                if (!it.data.isNullOrEmpty()) {
                                    JsonUtil.fromJson(it.data!!, Any::class.java)
                                }
                                val code = it.state.code
                                val msg = it.state.message
                            }

                            NetState.Status.ERROR -> {
                                loading(false)
                                val code = it.state.code
                                val msg = it.state.message
                                // Only when onException reports the code as unhandled is the
                                // server message shown to the user.
                                if (!onException(code)) {
                                    showToast(msg.toString())
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
