/*
 * Builds request parameter maps for account operations (login, registration, password reset,
 * verification codes, account checks and documents) and passes them to a lazily created
 * AccountRepository. Results come back in two styles. Methods returning Unit run inside launchMain
 * and publish through launchFlowUnit into one of the public MutableLiveData fields, so callers
 * observe the field that matches their call. Methods returning Flow<NetStateResponse> wrap the
 * repository call in launchFlow and leave collection to the caller. getBatchDoc merges two
 * document requests into a title-to-url map held in a StateFlow that starts as null.
 */
package com.belderix.lib.api.account.vm

import androidx.lifecycle.MutableLiveData
import com.belderix.lib.api.account.api.AccountRepository
import com.belderix.lib_http.response.NetStateResponse
import com.belderix.lib_http.vm.BaseViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/**
 *
 *  描述：
 *     An ViewModel class for "Account" .
 */
class AccountViewModel : BaseViewModel() {

    /**
     * Created on first use, so a view model that never makes a request never builds a repository.
     */
    private val repository: AccountRepository by lazy {
        AccountRepository()
    }
    /**
     * Each LiveData below is fed by exactly one Unit-returning method, for example loginState by
     * login and sendVerState by sendVerifyCode.
     */
    val loginState = MutableLiveData<NetStateResponse>()
    val registerState = MutableLiveData<NetStateResponse>()
    val sendVerState = MutableLiveData<NetStateResponse>()
    val verificationCodeState = MutableLiveData<NetStateResponse>()
    val resetPwdLoginState = MutableLiveData<NetStateResponse>()
    val docInfoState = MutableLiveData<NetStateResponse>()
    /**
     * Holds null until getBatchDoc finishes, so collectors can tell "not loaded yet" apart from an
     * empty result.
     */
    private val _batchDocState = MutableStateFlow<Map<String, String>?>(null)

    /**
     * Read-only view of _batchDocState, so only this class can publish a value.
     */
    val batchDocState: StateFlow<Map<String, String>?> get() = _batchDocState

    fun login(
        username: String,
        pwd: String,
        clientId: String,
        area: String,
        isEmail: Boolean,
        countryCode: String
    ) {
        launchMain {
            // account_type encodes the account kind: isEmail=true sends 1 and false sends 0.
            // clientid and area are always sent, even when empty.
            val param = mapOf(
                "account" to username,
                "password" to pwd,
                "clientid" to clientId,
                "area" to area,
                "account_type" to (if (isEmail) 1 else 0),
                "country_code" to countryCode
            )
            loginState.launchFlowUnit(viewModel = this@AccountViewModel) {
                repository.login(param)
            }
        }

    }

    fun resetPwdLogin(
        account: String,
        pwd: String,
        code: String,
        clientId: String,
        area: String,
        isEmail: Boolean,
        countryCode: String
    ) {
        launchMain {
            // Same keys as login, plus the verification code.
            val param = mapOf(
                "code" to code,
                "account" to account,
                "password" to pwd,
                "clientid" to clientId,
                "area" to area,
                "account_type" to (if (isEmail) 1 else 0),
                "country_code" to countryCode
            )
            resetPwdLoginState.launchFlowUnit(viewModel = this@AccountViewModel) {
                repository.resetPwdLogin(param)
            }
        }
    }

    fun register(
        account: String,
        pwd: String,
        code: String,
        clientId: String,
        area: String,
        isEmail: Boolean,
        countryCode: String
    ) {
        launchMain {
            val param = mapOf(
                "code" to code,
                "account" to account,
                "password" to pwd,
                "clientid" to clientId,
                "area" to area,
                "account_type" to (if (isEmail) 1 else 0),
                "country_code" to countryCode
            )
            registerState.launchFlowUnit(viewModel = this@AccountViewModel) {
                repository.register(param)
            }
        }
    }

    fun sendVerifyCode(type: Int, scene: Int, account: String, area: String?) {
        launchMain {
            val param = hashMapOf<String, Any>()
            param["account_type"] = type
            param["scene"] = scene
            // A type of 0 puts the account under "phone", and any other value, such as 1, puts it
            // under "email".
            if (type == 0) {
                param["phone"] = account
            } else {
                param["email"] = account
            }
            // area is left out entirely when it is null, empty or whitespace.
            if (!area.isNullOrBlank()) {
                param["area"] = area
            }
            sendVerState.launchFlowUnit(viewModel = this@AccountViewModel) {
                repository.sendVerifyCode(param)
            }
        }
    }

    fun checkVerifyCode(code: String, area: String, phone: String, isEmail: Boolean) {
        launchMain {
            val param = hashMapOf<String, Any>()
            param["code"] = code
            param["area"] = area
            // Only the email branch sets account_type. The phone branch sends no account_type key
            // at all.
            if (isEmail) {
                param["email"] = phone
                param["account_type"] = 1
            } else {
                param["phone"] = phone
            }
            verificationCodeState.launchFlowUnit(viewModel = this@AccountViewModel) {
                repository.checkVerifyCode(param)
            }
        }
    }

    /**
     * Builds the same map as checkVerifyCode but returns the Flow instead of posting to
     * verificationCodeState, so the result reaches only whoever collects it.
     */
    fun checkVerifyCodeFlow(
        code: String,
        area: String,
        phone: String,
        isEmail: Boolean
    ): Flow<NetStateResponse> {
        val param = hashMapOf<String, Any>()
        param["code"] = code
        param["area"] = area
        if (isEmail) {
            param["email"] = phone
            param["account_type"] = 1
        } else {
            param["phone"] = phone
        }
        return launchFlow {
            repository.checkVerifyCode(param)
        }
    }

    fun checkAccountExist(
        type: Int,
        account: String,
        area: String?
    ): Flow<NetStateResponse> {
        val param = hashMapOf<String, Any>()
        param["account_type"] = type
        param["account"] = account
        // A null or blank area is omitted, as in sendVerifyCode.
        if (!area.isNullOrBlank()) {
            param["area"] = area
        }
        return launchFlow {
            repository.checkAccountExist(param)
        }
    }

    fun loginByVerCode(
        type: Int,
        account: String,
        code: String,
        area: String?,
        countryCode: String,
        clientId: String? = null
    ): Flow<NetStateResponse> {
        val param = hashMapOf<String, Any>()
        param["account_type"] = type
        param["account"] = account
        param["code"] = code
        param["country_code"] = countryCode
        // Unlike login, clientid and area are added only when non-blank, so missing values produce
        // no key.
        if (!clientId.isNullOrBlank()) {
            param["clientid"] = clientId
        }
        if (!area.isNullOrBlank()) {
            param["area"] = area
        }
        return launchFlow {
            repository.loginByVerCode(param)
        }
    }


    /**
     * 文档详情
     * @param type int 文档类型
     */
    fun docInfo(type: Int) {
        launchMain {
            // The document type goes straight into the request, and the outcome lands in
            // docInfoState.
            docInfoState.launchFlowUnit(viewModel = this@AccountViewModel) {
                repository.docInfo(mapOf("doc_type" to type))
            }
        }

    }

    // Loads doc types 1 and 2 in parallel and publishes their title -> url pairs
    fun getBatchDoc() {
        launchMain {
            // Both requests start before either await, so they run concurrently inside the
            // launchMain coroutine.
            val deferred1 = async {
                repository.docInfo(mapOf("doc_type" to 1))
            }

            val deferred2 = async {
                repository.docInfo(mapOf("doc_type" to 2))
            }

            val response1 = deferred1.await()
            val response2 = deferred2.await()
            val map = hashMapOf<String, String>()
            // A null data skips that entry. A non-null body must be JSON with string "title" and
            // "url", because the JSONObject constructor and getString throw when the JSON is
            // invalid or a key is missing.
            response1.data?.let {
                val data = JSONObject(it)
                val title = data.getString("title")
                val url = data.getString("url")
                // If both documents have the same title, the second response's url overwrites the
                // first one's.
                map[title] = url
            }
            response2.data?.let {
                val data = JSONObject(it)
                val title = data.getString("title")
                val url = data.getString("url")
                map[title] = url
            }
            // Published even when both data values are null, which gives an empty map rather than
            // null.
            _batchDocState.value = map
        }

    }

    fun fastLoginSetPwd(
        password: String,
        account: String,
        token: String,
        clientid: String? = null
    ): Flow<NetStateResponse> {
        // A null clientid is sent as an empty string rather than omitted.
        val param = mapOf(
            "password" to password,
            "account" to account,
            "token" to token,
            "clientid" to (clientid ?: "")
        )
        return launchFlow {
            repository.fastLoginSetPwd(param)
        }
    }


    /**
     * The caller's map is forwarded unchanged, so the caller owns every key and value.
     */
    fun autoLogin(param: Map<String, Any?>) = launchFlow {
        repository.autoLogin(param)
    }


    /**
     * Same pass-through pattern as autoLogin: no parameters are added or checked here.
     */
    fun addPhone(param: Map<String, Any?>) = launchFlow {
        repository.addPhone(param)
    }


}
