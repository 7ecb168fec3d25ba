/*
 * Shows one pairing help image, loaded with Coil from the "image" extra.
 */
package com.belderix.mxapp.page.pair.ui

import coil.load
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.page.pair.databinding.ActivityPairGuideHelpBinding

class PairGuideHelpActivity : MXBusinessActivity<ActivityPairGuideHelpBinding>() {
    override fun getLayoutBinding(): ActivityPairGuideHelpBinding =
        ActivityPairGuideHelpBinding.inflate(layoutInflater)

    override fun onInit() {
        // Without the extra, onInit returns before the toolbar back handler is set.
        val image = intent.getStringExtra("image") ?: return
        binding.ivGuide.load(image)
        binding.toolbar.left {
            onBackPressed()
        }
    }
}
