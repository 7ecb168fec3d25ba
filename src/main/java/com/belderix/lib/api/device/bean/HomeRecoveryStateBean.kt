/*
 * Wraps a single recovery status; equality compares only that int, and the hash is the int itself.
 */
package com.belderix.lib.api.device.bean

data class HomeRecoveryStateBean(
    val recovery_status: Int
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeRecoveryStateBean) return false

        if (recovery_status != other.recovery_status) return false

        return true
    }

    override fun hashCode(): Int {
        return recovery_status
    }

}
