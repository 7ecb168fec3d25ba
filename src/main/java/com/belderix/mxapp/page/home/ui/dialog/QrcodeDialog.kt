/*
 * Shows an invite QR code in a centered dialog that the user cannot cancel, and lets the user ask
 * for a new one. Callers set it up through chained setters, each of which returns the dialog. The
 * role and room list they store are sent later with each refresh request. Tapping refresh asks
 * RoomViewModel for an invite code and reads the "code" string from the JSON response. It then
 * draws that code as a 180dp square QR bitmap, which replaces the shown image.
 */
package com.belderix.mxapp.page.home.ui.dialog

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belderix.lib.api.room.viewmodel.RoomViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.ScanManager
import com.belderix.mxapp.base.utils.dp2px
import com.belderix.mxapp.base.utils.generateStoke
import com.belderix.mxapp.page.home.R
import com.belderix.mxapp.page.home.databinding.DialogQrcodeBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class QrcodeDialog(private val homeId:Int = 0) : DialogFragment() {
    lateinit var binding: DialogQrcodeBinding
    private val roomViewModel: RoomViewModel by viewModels()
    /**
     * Defaults to 2 until setRole is called, and is sent unchanged with every refresh request.
     */
    private var role = 2
    private val roomIds = ArrayList<Int>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogQrcodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system restores after the activity is recreated has lost its content and
        // callbacks, so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        dialog?.window?.apply {
            val params: WindowManager.LayoutParams? = attributes
            params?.gravity = Gravity.CENTER
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            setAttributes(params)
            // ColorDrawable(0) is fully transparent, so only the layout's own drawing shows
            // instead of the default window background.
            setBackgroundDrawable(ColorDrawable(0))
        }
        binding.root.setBackgroundColor(requireContext().getColor(R.color.transparent))
        binding.close.setBackground(
            generateStoke(2, requireContext().getColor(R.color.global_background_fifth), 14)
        )
        // Only the close button dismisses the dialog, because back presses and outside touches are
        // ignored.
        isCancelable = false
        binding.tvScanUse.text = String.format(getString(R.string.mx_join_family_scan_use),AppConfigManager.appName)
        binding.close.setOnClickListener {
            dismiss()
        }
        val newColor = ContextCompat.getColor(requireContext(), AppConfigManager.appColorRes)
        binding.tvRefresh.setTextColor(newColor)
        binding.tvRefresh.setOnClickListener {
            getInviteCode(homeId)
        }
    }

    fun setQrcode(bitmap: Bitmap): QrcodeDialog {
        lifecycleScope.launch {
            // binding is assigned only in onCreateView, so the bitmap is applied 500 ms after this
            // call rather than at once.
            delay(500)
            binding.ivQrcode.setImageBitmap(bitmap)
        }
        return this
    }

    fun setRole(role:Int):QrcodeDialog{
        this.role = role
        return this
    }

    fun setRoomIds(roomIds:List<Int>):QrcodeDialog{

        // The ids are copied into the dialog's own list, so later changes to the caller's list do
        // not alter what refresh sends.
        this.roomIds.clear()
        this.roomIds.addAll(roomIds)

        return this
    }


    private fun getInviteCode(homeId: Int) {
        val flow = roomViewModel.generateInviteCode(0,homeId, role,roomIds)
        lifecycleScope.launch {
            // Collects only while the fragment is at least CREATED and stops on destroy. Each tap
            // starts another collector.
            repeatOnLifecycle(Lifecycle.State.CREATED){
                flow.collect{
                    // Any other state is ignored and leaves the current image in place.
                    if (it.state == NetState.SUCCESS){
                        it.data?.let { data ->
                            val jsonObject = JSONObject(data)
                            // getString throws JSONException if the response has no "code" field.
                            val code = jsonObject.getString("code")
                            // If QR generation returns null, the current image stays unchanged.
                            val qrcode = ScanManager.generateQrcode(code, 180.dp2px(),180.dp2px()) ?: return@let
                            binding.ivQrcode.setImageBitmap(qrcode)
                        }
                    }
                }
            }
        }
    }
}
