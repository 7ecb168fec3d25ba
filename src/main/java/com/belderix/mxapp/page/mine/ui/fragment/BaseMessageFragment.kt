/*
 * Runs a message list screen whose subclasses supply the adapter, the message type, and how
 * messages are fetched and deleted, while this class wires up the list, pull-to-refresh, the empty
 * view and delete mode. The private edit flag holds the current mode. edit() flips that flag,
 * tells the adapter, turns refresh on or off and swaps the bottom controls between the single
 * delete button and the cancel/confirm bar. The adapter's load-state listener decides after each
 * finished refresh whether the list or the empty view shows, and drops back out of edit mode when
 * no items remain. Deletion runs from the confirm click through a confirmation dialog to the
 * subclass's deleteMessage.
 */
package com.belderix.mxapp.page.mine.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager

import com.belderix.mxapp.base.base.MXBusinessFragment
import com.belderix.mxapp.base.dialog.MXDialog
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.adapter.BaseMessageAdapter
import com.belderix.mxapp.page.mine.databinding.FragmentMessageCenterBinding
import com.belderix.mxapp.page.mine.interfaces.IMessageEditor

/**
 * 消息列表页面基类
 */
abstract class BaseMessageFragment :
    MXBusinessFragment<FragmentMessageCenterBinding>(),
    IMessageEditor {
    /**
     * 当前的页面状态：编辑或者非编辑
     */
    private var edit = false

    /**
     * 返回消息类型
     * @return Int
     */
    abstract fun messageType(): Int

    /**
     * Read during onInit to attach to the RecyclerView and register listeners, so it has to be
     * usable by then; it also supplies selected ids and receives edit-mode changes.
     */
    abstract val messageAdapter: BaseMessageAdapter<*, *>
    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentMessageCenterBinding.inflate(layoutInflater)

    /**
     * Order matters: initView attaches the adapter before initEvent registers its load-state
     * listener, and fetching starts only after both are in place.
     */
    override fun onInit(view: View, savedInstanceState: Bundle?) {
        initView()
        initEvent()
        fetchMessage()
    }

    private fun initView() {
        binding.cancel.background = generateShape(ContextCompat.getColor(
            requireContext(),
            R.color.global_background_cancel_color
        ),25.dp2px())

        binding.deleteConfirm.background =  generateShape(ContextCompat.getColor(
            requireContext(),
            R.color.color_error
        ),25.dp2px())

        binding.rvMessageList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessageList.adapter = messageAdapter
        binding.emptyView.setIconColor(ContextCompat.getColor(requireContext(), AppConfigManager.getAppColorRes()))
    }

    private fun initEvent() {
        binding.refresh.setOnRefreshListener {
            messageAdapter.refresh()
        }
        binding.deleteConfirm.setOnClickListener {
            // With nothing selected, the confirm tap is ignored and no dialog opens.
            if (messageAdapter.getSelectIds().isEmpty()) return@setOnClickListener
            deleteDialog()
        }

        /**
         * 取消编辑按钮点击
         */
        binding.cancel.setOnClickListener {
            edit(false)
        }
        /**
         * 开始编辑按钮点击
         */
        binding.delete.setOnClickListener {
            edit(true)
        }
        messageAdapter.addLoadStateListener {
            // Only a finished refresh, whether it succeeded or failed, updates the UI; Loading
            // states are skipped.
            if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                /**
                 * 停止下拉刷新效果
                 */
                binding.refresh.isRefreshing = false
                if (messageAdapter.itemCount == 0) {
                    /**
                     * 没有消息数据，则显示空数据页面，并隐藏删除按钮
                     */
                    binding.delete.visibility = View.GONE
                    binding.layoutDelete.visibility = View.GONE
                    binding.rvMessageList.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                    edit(false)
                    // edit(false) just above makes the delete button visible again, so it has to
                    // be hidden once more after that call.
                    binding.delete.visibility = View.GONE
                } else {
                    // While editing, only the rows are redrawn so the selection UI stays in place;
                    // visibility is left as edit() set it.
                    if (edit) {
                        messageAdapter.notifyDataSetChanged()
                    } else {
                        binding.delete.visibility = View.VISIBLE
                        binding.rvMessageList.visibility = View.VISIBLE
                        binding.emptyView.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun deleteDialog() {
        MXDialog.Builder(requireContext())
            .title(getString(R.string.mx_del_msg_title))
            .content(getString(R.string.mx_del_msg_des))
            .leftButton(getString(R.string.mx_cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .rightButton(getString(R.string.mx_confirm)) { dialog, _ ->
                dialog.cancel()
                // The dialog is cancelled first, and the subclass's deleteMessage runs only on
                // confirm.
                deleteMessage()
            }.create().show()
    }

    /**
     * 获取消息数据
     */
    abstract fun fetchMessage()

    abstract fun deleteMessage()
    override fun edit(edit: Boolean) {
        //屏蔽下拉刷新
        binding.refresh.isEnabled = edit.not()
        this.edit = edit
        messageAdapter.notifyEdit(edit)
        (binding.rvMessageList.layoutParams as RelativeLayout.LayoutParams).apply {
            if (edit) {
                binding.layoutDelete.visibility = View.VISIBLE
                binding.delete.visibility = View.GONE
                bottomMargin = 70.dp2px()
                binding.rvMessageList.layoutParams = this
            } else {
                binding.layoutDelete.visibility = View.GONE
                binding.delete.visibility = View.VISIBLE
                bottomMargin = 10.dp2px()
                binding.rvMessageList.layoutParams = this
            }
        }
    }

    override fun isEdit() = edit

}
