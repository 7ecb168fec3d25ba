/*
 * Shows the agreement dialog through the activity's fragment manager under a fixed tag.
 */
package com.belderix.mxapp.ui

import com.belderix.mxapp.base.dialog.AgreementDialog

private fun MainActivity.showPrivacyChangeAgreement(agreementDialog: AgreementDialog) {
    agreementDialog.show(supportFragmentManager, "AgreementDialog")
}
