/*
 * Tracks the current home role in a mutable global and shows a permission-denied dialog. The role
 * checks compare CURRENT_HOME_ROLE with 0, 1 and 2. The dialog instead takes separate RoleType
 * codes, which only choose which message to show.
 */
package com.belderix.mxapp.base.utils

import android.content.Context
import androidx.annotation.IntDef
import com.belderix.mxapp.base.R
import com.belderix.mxapp.base.dialog.MXDialog

object RoleManager {

    /**
     * 当前角色
     *
     * - 0 属主角色
     * - 1 管理员角色
     * - 2 普通用户角色
     */
    var CURRENT_HOME_ROLE: Int = 2

    /**
     * 是否是属主角色
     */
    fun isOwner() = CURRENT_HOME_ROLE == 0

    /**
     * 是否不是属主角色
     */
    fun isNotOwner() = !isOwner()

    /**
     * 是否是管理员角色
     */
    fun isAdmin() = CURRENT_HOME_ROLE == 1

    /**
     * 是否是普通用户角色
     */
    fun isUser() = CURRENT_HOME_ROLE == 2

    /**
     * Source-only IntDef that limits annotated Int arguments to TYPE_ADMIN or TYPE_USER at lint
     * time.
     */
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    @IntDef(RoleType.TYPE_ADMIN, RoleType.TYPE_USER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RoleType {
        companion object {
            const val TYPE_ADMIN: Int = 2
            const val TYPE_USER: Int = 1
        }
    }

    /**
     * 无权限弹窗提示
     *
     * @param type 用户类型
     * @param rightBlock 点击确定后执行的代码
     */
    fun showDialog(context: Context, @RoleType type: Int = RoleType.TYPE_USER, rightBlock: (() -> Unit)? = null) {
        // TYPE_ADMIN picks the owner-function message and any other value the user one. The
        // confirm button dismisses the dialog before running rightBlock.
        MXDialog.Builder(context).title(context.getString(R.string.mx_tips))
            .content(context.getString(if (type == RoleType.TYPE_ADMIN) R.string.mx_role_owner_fun_des else R.string.mx_role_user_fun_des))
            .leftButton(null)
            .rightButton(context.getString(R.string.mx_confirm)) { dialog, _ -> dialog.dismiss(); rightBlock?.invoke() }
            .create().show()
    }

    fun showUserDialog(context: Context, rightBlock: (() -> Unit)? = null) = showDialog(context, rightBlock = rightBlock)

    /**
     * Passes TYPE_ADMIN to show the owner-only message, while showUserDialog relies on the
     * TYPE_USER default.
     */
    fun showOwnerDialog(context: Context, rightBlock: (() -> Unit)? = null) = showDialog(context, RoleType.TYPE_ADMIN, rightBlock)
}
