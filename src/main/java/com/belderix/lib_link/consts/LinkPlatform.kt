/*
 * Which cloud a mesh device belongs to, as LinkMeshParams carries it.
 */
package com.belderix.lib_link.consts

enum class LinkPlatform {
    PLATFORM_ALI, PLATFORM_FOG
}
