/*
 * Numeric role codes for a user in a home, from owner at 0 to common member at 2.
 */
package com.belderix.mxapp.base.consts

object RoleConstants {

    const val OWNER = 0

    const val MANAGE = 1

    const val COMMON = 2
}
