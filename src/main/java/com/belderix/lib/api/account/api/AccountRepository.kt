/*
 * Exposes each account endpoint as a suspend call returning NetStateResponse by forwarding the
 * caller's map unchanged to the same-named AccountApiService method inside stateApiCall. No
 * request building or response parsing happens here, and the only state used is the apiService
 * supplied by BaseRepository.
 */
package com.belderix.lib.api.account.api

import com.belderix.lib_http.repository.BaseRepository
import com.belderix.lib_http.response.NetStateResponse

/**
 * Passing the interface class tells BaseRepository which service type apiService has for every
 * method below.
 */
class AccountRepository : BaseRepository<AccountApiService>(AccountApiService::class.java) {

    suspend fun login(params: Map<String, Any>): NetStateResponse {
        // The request is passed as a lambda rather than its result, so it runs only when
        // stateApiCall invokes it, and stateApiCall produces the NetStateResponse returned here.
        return stateApiCall { apiService.login(params) }
    }

    suspend fun resetPwdLogin(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.resetPwdLogin(params) }
    }

    suspend fun register(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.register(params) }
    }

    suspend fun sendVerifyCode(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.sendVerifyCode(params) }
    }

    suspend fun checkVerifyCode(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.checkVerifyCode(params) }
    }

    suspend fun checkAccountExist(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.checkAccountExist(params) }
    }

    suspend fun loginByVerCode(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.loginByVerCode(params) }
    }

    suspend fun docInfo(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.docInfo(params) }
    }

    suspend fun fastLoginSetPwd(params: Map<String, Any>): NetStateResponse {
        return stateApiCall { apiService.fastLoginSetPwd(params) }
    }

    /**
     * Takes Map<String, Any?> to match the service signature, so null entries are forwarded into
     * the request map as given.
     */
    suspend fun autoLogin(param: Map<String, Any?>): NetStateResponse {
        return stateApiCall { apiService.autoLogin(param) }
    }

    suspend fun addPhone(param: Map<String, Any?>): NetStateResponse {
        return stateApiCall { apiService.addPhone(param) }
    }
}
