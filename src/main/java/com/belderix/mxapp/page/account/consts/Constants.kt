/*
 * Keys for values passed between account screens, plus the numbers that pick which account flow a
 * screen runs; for example, RegisterActivity opens LoginActivity with KEY_MODE set to
 * MODE_REGISTER.
 */
package com.belderix.mxapp.page.account.consts

// 账号模块参数
const val KEY_MODE = "mode"
const val KEY_SCENE = "scene"
const val KEY_ACCOUNT = "account"
const val KEY_PWD = "pwd"
const val KEY_CODE = "code"
const val KEY_AREA = "area"
const val KEY_COUNTRY_CODE = "country.code"
const val KEY_COUNTRY_NAME = "country.name"
const val KEY_COUNTRY_NAME_EN = "country.name.en"
const val KEY_COUNTRY_IOS3 = "country_ios3"
const val KEY_ACCOUNT_EXIST = "account.exist"
const val KEY_TOKEN = "token"

const val MODE_PWD_LOGIN = 0
const val MODE_REGISTER = 1
const val MODE_MODIFY_PWD = 2
const val MODE_FAST_LOGIN_SET_PWD = 3
const val MODE_THIRD_LOGIN_SET_PWD = 4
