/*
 * Describes one member with account, area, avatar, id, name, role and a nullable list of room ids,
 * and compares every field for equality.
 */
package com.belderix.lib.api.device.bean

data class MemberBean(
    val account: String,
    val area: String,
    val avatar_url: String,
    val member_id: Int,
    val name: String,
    val role: Int,
    val room_ids: List<Int>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberBean) return false

        if (account != other.account) return false
        if (area != other.area) return false
        if (avatar_url != other.avatar_url) return false
        if (member_id != other.member_id) return false
        if (name != other.name) return false
        if (role != other.role) return false
        // Lists are compared by content, but null and an empty list are not equal.
        if (room_ids != other.room_ids) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, so equal members always hash
     * alike; a null room_ids adds 0, while an empty list adds 1.
     */
    override fun hashCode(): Int {
        var result = account.hashCode()
        result = 31 * result + area.hashCode()
        result = 31 * result + avatar_url.hashCode()
        result = 31 * result + member_id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + (room_ids?.hashCode() ?: 0)
        return result
    }

}
