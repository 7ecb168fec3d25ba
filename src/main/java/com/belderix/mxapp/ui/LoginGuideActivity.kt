/*
 * Leads the user from the first screen to login, and requires the user agreement first. onInit
 * checks whether the agreement was accepted and shows the agreement dialog if it was not. It then
 * sets up the login button according to the region-selection settings and starts observing
 * document-info results. Accepting the dialog grants the Mob policy, fetches a push client id if
 * none is stored, and requests batch documents. Declining closes the activities and exits. Tapping
 * a highlighted term in the dialog text requests a document, and the title and url from a
 * successful JSON response open the protocol page.
 */
package com.belderix.mxapp.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import com.mob.MobSDK
import com.belderix.lib.api.account.vm.AccountViewModel
import com.belderix.lib_http.response.NetState
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.R
import com.belderix.mxapp.base.MXBusinessApplication
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.dialog.AgreementDialog
import com.belderix.mxapp.base.utils.AgreementManager
import com.belderix.mxapp.databinding.ActivityLoginGuideBinding
import com.belderix.mxapp.page.account.utils.AccountManager
import com.belderix.mxapp.utils.mob.MobPushUtil
import com.belderix.mxapp.viewmodel.MainViewModel
import org.json.JSONObject
import kotlin.system.exitProcess

class LoginGuideActivity : MXBusinessActivity<ActivityLoginGuideBinding>() {

    private val vm: MainViewModel by viewModels()
    private val accountVm: AccountViewModel by viewModels()

    override fun getLayoutBinding() = ActivityLoginGuideBinding.inflate(layoutInflater)

    override fun onInit() {
        val hasAgreementAgree = AgreementManager.isAgree()
        // The dialog appears only when the agreement has not been accepted; otherwise the else
        // branch goes straight to initialization.
        showAgreement(!hasAgreementAgree)
        checkViewState()
        inject()
    }

    private fun showAgreement(show: Boolean) {
        if (show) {
            AgreementDialog.Builder()
                .setCenterText(textSpan())
                .setAgreeButtonBgColor(R.color.global_main_color)
                .onAgree {
                    MobSDK.submitPolicyGrantResult(true)
                    // The client id is fetched asynchronously and saved only when no id is stored
                    // yet, so an id that is already saved is kept.
                    if (AccountManager.getClientId().isEmpty()) {
                        MobPushUtil.getClientId { rid ->
                            AccountManager.saveClientId(rid)
                        }
                    }
                    initThirdSDK()
                }.onDisagree {
                    // 拒绝用户协议
                    MXBusinessApplication.mxBusinessApp.finishAllActivity()
                    // Exits with status 0 after finishing all activities, so the app does not stay
                    // open without agreement.
                    exitProcess(0)
                }.create()
                .show(supportFragmentManager, "AgreementDialog")
        } else {
            // Runs on launches after a prior agreement: push is stopped before the batch-document
            // request.
            MobPushUtil.stopMobPush()
            initThirdSDK()
        }
    }


    private fun initThirdSDK() {
        accountVm.getBatchDoc()
    }

    /**
     * 用户协议文本内容span设置
     * */
    private fun textSpan(): SpannableString {
        val s1 = getString(R.string.mx_account_agreement)
        val s2 = getString(R.string.mx_account_privacy_policy)

        val appName = getString(R.string.mx_app_name)
        val dialogTxt = getString(R.string.mx_agreement_dialog_txt)
        // The format string takes four arguments in this order: the app name twice, then the
        // agreement title and the privacy title.
        val txt = String.format(dialogTxt, appName, appName, s1, s2)
        val spannableString = SpannableString(txt)
        // Placing the spans needs both titles to appear in the formatted text; indexOf returns -1
        // if they do not.
        val start = txt.indexOf(s1)
        val twoStart = txt.indexOf(s2)

        val privacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                getPolicy(2)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.global_main_color)
                ds.isUnderlineText = false
            }
        }
        val agreement = object : ClickableSpan() {
            override fun onClick(widget: View) {
                getPolicy(1)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.global_main_color)
                ds.isUnderlineText = false
            }
        }
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span start is included and text
        // inserted at its end is not.
        spannableString.setSpan(privacy, start, start + s1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(agreement, twoStart, twoStart + s2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /**
     * 获取协议文档
     * */
    private fun getPolicy(type: Int) {
        accountVm.docInfo(type)
    }

    private fun inject() {
        // The observer is bound to this activity's lifecycle; it acts only on SUCCESS and skips
        // null data.
        accountVm.docInfoState.observe(this) {
            if (it.state == NetState.SUCCESS) {
                it.data?.apply {
                    // getString throws JSONException if "title" or "url" is missing from the
                    // response.
                    val json = JSONObject(this)
                    MxRouter.build("/page_start/ProtocolActivity")
                        .withString("top.bar.title", json.getString("title"))
                        .withString("load.url", json.getString("url"))
                        .navigation(this@LoginGuideActivity)
                }
            }
        }
    }

    /**
     * 检测界面显示状态，(检测是否取消的国家地区选择)
     * */
    private fun checkViewState() {
        // The region picker opens only when selection is enabled and no region code state is set;
        // both other paths open LoginActivity directly.
        if (AccountManager.isSupportSelectCountry()) {
            //开启了国家地区选择
            if (!AccountManager.getSelectRegionCodeState()) {
                binding.tvLogin.setOnClickListener {
                    MxRouter.build("/page_count/SelectRegionCodeActivity")
                        .withString("from", "/page_start/LoginGuideActivity")
                        .navigation(this@LoginGuideActivity)
                }
            } else {
                binding.tvLogin.setOnClickListener {
                    MxRouter.build("/page_account/LoginActivity").navigation(this@LoginGuideActivity)
                }
            }
        } else {
            //未开启国家地区选择，
            binding.tvLogin.setOnClickListener {
                MxRouter.build("/page_account/LoginActivity").navigation(this@LoginGuideActivity)
            }
        }
    }

    companion object {
        private const val TAG = "LoginGuideActivity"
    }
}
