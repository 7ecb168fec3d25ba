/*
 * Holds regular expressions for phone, email, password and emoji checks, and wraps some of them in
 * boolean validators. Each validator calls Pattern.matches, which requires the whole input to
 * match, not just a prefix.
 */
package com.belderix.mxapp.base.utils

import java.util.regex.Pattern

object RegexUtil {
    const val REGEX_MOBILE_EXACT = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,1,3,5-8])|(18[0-9])|(147))\\d{8}\$"

    /** 手机号 */
    const val REGEX_MOBILE_2021 = "^1[3-9]\\d{9}\$"

    /** 简单校验手机号 */
    const val REGEX_MOBILE_SIMPLE = "^[1]\\d{10}\$"

    /** 座机号  */
    const val REGEX_TEL = "^0\\d{2,3}[- ]?\\d{7,8}"

    /** email  */
    const val REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*\$"

    /** 仅中英文、数字、下划线 包含+-/  */
    const val REGEX_CHAR = "^[\\u4e00-\\u9fa5a-zA-Z0-9_+\\-/]+\$"

    /** 纯数字  */
    const val REGEX_NUMBER = "^[0-9]*$"

    /**
     * 密码需要6至16位，且必须包含字母
     */
    const val REGEX_PWD = "^(?![0-9]+$)(?![0-9\\W]+$)[0-9A-Za-z\\W]{6,16}\$"

    const val REGEX_EMOJI = "[\uD83E\uDD00-\uD83E\uDDFF]|[\u2600-\u26FF]\uFE0F?|[\u2700-\u27BF]\uFE0F?|\u24C2\uFE0F?|[\uD83C\uDDE6-\uD83C\uDDFF]{1,2}|[\uD83C\uDD70\uD83C\uDD71\uD83C\uDD7E\uD83C\uDD7F\uD83C\uDD8E\uD83C\uDD91-\uD83C\uDD9A]\uFE0F?|[#*0-9]\uFE0F?\u20E3|[\u2194-\u2199\u21A9-\u21AA]\uFE0F?|[\u2B05-\u2B07\u2B1B\u2B1C\u2B50\u2B55]\uFE0F?|[\u2934\u2935]\uFE0F?|[\u3030\u303D]\uFE0F?|[\u3297\u3299]\uFE0F?|[\uD83C\uDE01\uD83C\uDE02\uD83C\uDE1A\uD83C\uDE2F\uD83C\uDE32-\uD83C\uDE3A\uD83C\uDE50\uD83C\uDE51]\uFE0F?|[\u203C\u2049]\uFE0F?|[\u25AA\u25AB\u25B6\u25C0\u25FB-\u25FE]\uFE0F?|[\u00A9\u00AE]\uFE0F?|[\u2122\u2139]\uFE0F?|\uD83C\uDCCF\uFE0F?|[\u231A\u231B\u2328\u23CF\u23E9-\u23F3\u23F8-\u23FA]\uFE0F?"

    /**
     * 判断字符串 phone 是否是合法的手机号。
     *
     * @param phone 手机号码
     * @return 合法性标注
     */
    fun isPhoneNumber(phone: String): Boolean {
        // Requires eleven digits, a 1 followed by 3 to 9: 13812345678 passes, and 12812345678
        // fails on the second digit.
        return Pattern.matches(REGEX_MOBILE_2021, phone)
    }

    /**
     * 判断字符串 phone 是纯数字
     *
     * @param phone 待检测字符串
     * @return 结果
     */
    fun isNumber(phone: String): Boolean {
        // The pattern uses *, so an empty string returns true.
        return Pattern.matches(REGEX_NUMBER, phone)
    }

    /**
     * 判断字符串 email 是合法的邮箱地址。
     *
     * @param email 待判定的字符串
     * @return 结果
     */
    fun isEmail(email: String): Boolean {
        return Pattern.matches(REGEX_EMAIL, email)
    }

    /**
     * 判断字符串 pwd 是合法的密码强度。
     *
     * @param pwd 待判定的字符串
     * @return 结果
     */
    fun isValidPwd(pwd: String): Boolean {
        // The lookaheads reject input made only of digits, or of digits and symbols: 123456 and
        // 12345! fail, and abc123 passes. Length must be 6 to 16.
        return Pattern.matches(REGEX_PWD, pwd)
    }

    //判断整个字符串是否为单个表情
    fun isEmoji(content: String): Boolean {
        return Pattern.matches(REGEX_EMOJI, content)
    }
}
