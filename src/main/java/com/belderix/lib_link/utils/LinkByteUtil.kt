/*
 * Lets link code call ByteUtil by a link-package name.
 */
package com.belderix.lib_link.utils

typealias LinkByteUtil = com.belderix.lib_utils.ByteUtil
