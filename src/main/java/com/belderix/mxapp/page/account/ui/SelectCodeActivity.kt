package com.belderix.mxapp.page.account.ui

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.bean.CountryBean
import com.belderix.mxapp.base.utils.AssetsUtil
import com.belderix.mxapp.base.utils.JsonUtil
import com.belderix.mxapp.base.utils.LanguageUtil
import com.belderix.mxapp.page.account.R
import com.belderix.mxapp.page.account.adapter.RegionAdapter
import com.belderix.mxapp.page.account.adapter.RegionTitleItemDecoration
import com.belderix.mxapp.page.account.consts.KEY_COUNTRY_CODE
import com.belderix.mxapp.page.account.consts.KEY_COUNTRY_IOS3
import com.belderix.mxapp.page.account.consts.KEY_COUNTRY_NAME
import com.belderix.mxapp.page.account.consts.KEY_COUNTRY_NAME_EN
import com.belderix.mxapp.page.account.databinding.ActivitySelectCodeBinding
import com.belderix.mxapp.page.account.utils.AccountManager

/**
 * 国家/地区选择
 *
 * Route "/page_count/SelectRegionCodeActivity". The list is the popular countries first (the fixed
 * rows RegionAdapter and RegionTitleItemDecoration expect), then every country ordered by its
 * initial: pinyin in Chinese, English name otherwise.
 *
 * Opened from LoginGuideActivity ("from" = "/page_start/LoginGuideActivity"), a tap opens the login
 * screen with "from" = "/page_count/SelectRegionCodeActivity", "country.code" (Int) and
 * "country_ios3". Opened for a result by anyone else, a tap returns RESULT_OK with "country.name",
 * "country.code" (Int), "country.name.en" and "country_ios3".
 */
class SelectCodeActivity : MXBusinessActivity<ActivitySelectCodeBinding>() {

    private var from = ""
    private var regionAdapter: RegionAdapter? = null

    override fun getLayoutBinding(): ActivitySelectCodeBinding = ActivitySelectCodeBinding.inflate(layoutInflater)

    override fun onInit() {
        from = intent.getStringExtra("from") ?: ""
        binding.toolbar.title(getString(R.string.mx_country_code)).left {
            finish()
        }
        val regions = buildRegionList(loadCountries())
        initList(regions)
        initSideBar(regions)
    }

    /**
     * An unreadable or malformed asset gives an empty list, so the screen shows no rows.
     */
    private fun loadCountries(): List<CountryBean> {
        val json = AssetsUtil.toJsonString(this, COUNTRY_ASSET)
        if (json.isBlank()) {
            MXLog.e(TAG, "$COUNTRY_ASSET is missing or empty")
            return emptyList()
        }
        return try {
            JsonUtil.fromJsonToArray(json, CountryBean::class.java) ?: emptyList()
        } catch (e: Exception) {
            MXLog.e(TAG, "$COUNTRY_ASSET could not be parsed: ${e.message}")
            emptyList()
        }
    }

    /**
     * Popular rows first, then all countries sorted by the same key the adapter and the decoration
     * group by, so each letter group is contiguous. Entries without that key are left out, because
     * the decoration reads its first character.
     */
    private fun buildRegionList(countries: List<CountryBean>): List<CountryBean> {
        val isZh = LanguageUtil.isZh()
        val lettered = countries
            .filter { !sortKey(it, isZh).isNullOrEmpty() }
            .sortedBy { sortKey(it, isZh)!!.uppercase() }
        if (lettered.isEmpty()) {
            return emptyList()
        }
        val hot = HOT_COUNTRIES.mapNotNull { iso2 -> lettered.firstOrNull { it.iso2.equals(iso2, ignoreCase = true) } }
        if (hot.size != HOT_COUNTRIES.size) {
            MXLog.w(TAG, "only ${hot.size} of ${HOT_COUNTRIES.size} popular countries found in $COUNTRY_ASSET")
        }
        return hot + lettered
    }

    private fun sortKey(country: CountryBean, isZh: Boolean): String? =
        if (isZh) country.pinyin_name else country.en_name

    private fun initList(regions: List<CountryBean>) {
        val adapter = RegionAdapter(this, regions, LOCATION_SUCCESS)
        adapter.setItemClickListener { _, country ->
            onRegionSelected(country)
        }
        regionAdapter = adapter
        with(binding.rvRegion) {
            layoutManager = LinearLayoutManager(this@SelectCodeActivity)
            addItemDecoration(
                RegionTitleItemDecoration(this@SelectCodeActivity, regions, LOCATION_SUCCESS)
                    .backgroundColor(R.color.global_background_color)
                    .textColor(R.color.global_secondary_text_color)
            )
            this.adapter = adapter
        }
    }

    private fun initSideBar(regions: List<CountryBean>) {
        val isZh = LanguageUtil.isZh()
        // Only initials that have a group, so every letter on the bar scrolls somewhere. An empty
        // array would leave the bar with no rows to divide its height by.
        val letters = regions.drop(HOT_COUNTRIES.size)
            .mapNotNull { sortKey(it, isZh)?.uppercase()?.firstOrNull()?.toString() }
            .distinct()
        if (letters.isNotEmpty()) {
            binding.sideBar.setLetters(letters.toTypedArray())
        }
        binding.sideBar.setTextToast(binding.tvLetter)
        binding.sideBar.setOnTouchLetterListener { letter ->
            val position = regionAdapter?.getPositionFromSelection(letter.firstOrNull()) ?: -1
            if (position != -1) {
                (binding.rvRegion.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            }
        }
    }

    private fun onRegionSelected(country: CountryBean) {
        MXLog.i(TAG, "selected ${country.iso3} +${country.phone_code}, from: $from")
        if (from == FROM_LOGIN_GUIDE) {
            // LoginGuideActivity opens the picker only until a region has been chosen once.
            AccountManager.saveSelectRegionCodeState()
            MxRouter.build(ROUTE_LOGIN)
                .withString("from", ROUTE_SELF)
                .withInt(KEY_COUNTRY_CODE, country.phone_code)
                .withString(KEY_COUNTRY_IOS3, country.iso3)
                .navigation(this)
        } else {
            val data = Intent()
                .putExtra(KEY_COUNTRY_NAME, country.zh_name)
                .putExtra(KEY_COUNTRY_CODE, country.phone_code)
                .putExtra(KEY_COUNTRY_NAME_EN, country.en_name)
                .putExtra(KEY_COUNTRY_IOS3, country.iso3)
            setResult(Activity.RESULT_OK, data)
        }
        finish()
    }

    companion object {
        private const val TAG = "SelectCodeActivity"
        private const val COUNTRY_ASSET = "countrys.json"
        private const val ROUTE_SELF = "/page_count/SelectRegionCodeActivity"
        private const val ROUTE_LOGIN = "/page_account/LoginActivity"
        private const val FROM_LOGIN_GUIDE = "/page_start/LoginGuideActivity"

        /**
         * No located-country row: the list starts with the nine popular rows, the count
         * RegionAdapter and RegionTitleItemDecoration assume when locationSuccess is false.
         */
        private const val LOCATION_SUCCESS = false

        /**
         * ISO 3166 alpha-2 codes of the popular rows, in display order. Must stay nine long.
         */
        private val HOT_COUNTRIES = listOf("CN", "US", "GB", "DE", "FR", "JP", "KR", "IN", "AU")
    }
}
