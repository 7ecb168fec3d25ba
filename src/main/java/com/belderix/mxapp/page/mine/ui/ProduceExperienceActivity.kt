/*
 * Shows a paged list of product experience entries and opens a locally extracted H5 bundle for the
 * tapped entry in a separate panel screen. A tap on a zip URL compares the version parsed from the
 * URL with the saved version for that id. If they match, the bundle already on disk is opened.
 * Otherwise the zip is downloaded into cacheDir, its entries are checked, it is unzipped under
 * h5CacheDir/<id>, and the new version is saved. After a download succeeds or fails, the code
 * still tries to open dist/index.html, and categoryId, set on each tap, goes to the panel screen.
 */
package com.belderix.mxapp.page.mine.ui

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.belderix.lib.api.mine.bean.ProduceExperienceBean
import com.belderix.lib.api.mine.vm.UserViewModel
import com.belderix.lib_http.download.DownloadManager
import com.belderix.lib_log.MXLog
import com.belderix.lib_router_api.MxRouter
import com.belderix.mxapp.base.base.MXBusinessActivity
import com.belderix.mxapp.base.utils.AppConfigManager
import com.belderix.mxapp.base.utils.ZipUtils
import com.belderix.mxapp.base.utils.generateShape
import com.belderix.mxapp.page.mine.R
import com.belderix.mxapp.page.mine.adapter.ProduceExperienceAdapter
import com.belderix.mxapp.page.mine.databinding.ActivityProductExperienceBinding
import com.belderix.mxapp.page.mine.utils.ProductExperienceManager
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile
import kotlinx.coroutines.launch

class ProduceExperienceActivity :
    MXBusinessActivity<ActivityProductExperienceBinding>() {
    private val viewModel by viewModels<UserViewModel>()
    /**
     * Stays -1 until an item is tapped, then holds the latest tapped item's category and is sent
     * as "category_id".
     */
    private var categoryId = -1

    private val adapter by lazy {
        ProduceExperienceAdapter().apply {
            setItemClickListener {
                val url = it.url
                categoryId = it.category_id
                // Despite its name, this lambda shows the loading-failed toast and runs for any
                // URL not ending in ".zip".
                val success: () -> Unit = { showToast(getString(R.string.mx_loading_failed)) }
                if (!url.endsWith(".zip")) {
                    success.invoke()
                    return@setItemClickListener
                }
                val cacheVersion = ProductExperienceManager.getProductExperienceVersion(it.id)
                // Equal versions reuse the extracted files without network access, and any
                // mismatch starts a fresh download.
                if (ProductExperienceManager.parseUrlVersion(url) == cacheVersion) {
                    cacheH5(it.id)
                } else {
                    downloadH5(it)
                }
            }
        }
    }

    /**
     * Uses the app-specific external files directory when one is available, otherwise internal
     * cacheDir, each with a "proExper" subfolder. Every entry extracts into its own <id> folder
     * here.
     */
    private val h5CacheDir by lazy {
        val filesDir = getExternalFilesDir("")?.let {
            "${it.path}${File.separator}proExper"
        }?: run {
            "${cacheDir.path}${File.separator}proExper"
        }
        filesDir
    }

    override fun getLayoutBinding(): ActivityProductExperienceBinding =
        ActivityProductExperienceBinding.inflate(layoutInflater)

    override fun onInit() {
        initView()
        initEvent()
        getProductList()
    }

    private fun initView() {
        binding.produceList.background =
            generateShape(getColor(R.color.global_background_third), 16)
        binding.produceList.layoutManager = LinearLayoutManager(this)
        binding.produceList.adapter = adapter
        val emptyViewColor: Int = ContextCompat.getColor(applicationContext, AppConfigManager.appColorRes)
        //设置EmptyViewLogo的颜色
        binding.emptyView.setIconColor(emptyViewColor)
    }

    private fun initEvent() {
        binding.toolbar.left {
            onBackPressed()
        }

        adapter.addLoadStateListener {
            // Visibility changes only once a refresh finishes or fails, not while loading, so a
            // failed first load with no items shows the empty view.
            if (it.refresh is LoadState.NotLoading || it.refresh is LoadState.Error) {
                if (adapter.itemCount == 0) {
                    binding.produceList.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                } else {
                    binding.produceList.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                }
            }
        }
    }

    private fun getProductList() {
        lifecycleScope.launch {
            // Each emitted PagingData replaces the adapter's content, and collection lasts as long
            // as the lifecycle scope.
            viewModel.getProductExperienceList().collect {
                adapter.submitData(it)
            }
        }
    }

    private fun downloadH5(produceExperienceBean: ProduceExperienceBean) {
        //下载成功记录新的版本号
        val version = ProductExperienceManager.parseUrlVersion(produceExperienceBean.url)
        val id = produceExperienceBean.id
        // 本地路径拼接
        DownloadManager
            .url(produceExperienceBean.url)
            .file(cacheDir, "${id}.zip")
            .onStart { MXLog.d("downloadH5", "onStart") }
            .onSuccess { path ->
                MXLog.d("downloadH5", "onSuccess, path: $path")
                path?.let {
                    try {
                        val toPath = "${h5CacheDir}${File.separator}${id}"
                        // Runs before unzipping, so a rejected archive throws IOException before
                        // extraction and the catch saves an empty version.
                        checkZipEntries(it, toPath)
                        ZipUtils.unzipFile(it, toPath)
                        ProductExperienceManager.saveProductExperienceVersion(
                            produceExperienceBean.id,
                            version
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                        //下载zip包或解压zip包失败，记录本次版本号为空，这样下次进入页面能重新下载zip包解压
                        ProductExperienceManager.saveProductExperienceVersion(
                            produceExperienceBean.id,
                            ""
                        )
                    }
                    // The downloaded zip is removed whether extraction succeeded or threw, so only
                    // the extracted files remain.
                    File(it).delete()
                }
                categoryId = produceExperienceBean.category_id
                // Called even after a failed extraction, and cacheH5 shows the failure toast if
                // index.html is missing.
                cacheH5(produceExperienceBean.id)
            }.onError { errorCode, errorMsg ->
                MXLog.d("downloadH5", "onError->$errorCode,$errorMsg")
                //下载zip包或解压zip包失败，记录本次版本号为空，这样下次进入页面能重新下载zip包解压
                ProductExperienceManager.saveProductExperienceVersion(id, "")
                categoryId = produceExperienceBean.category_id
                // On a download error, a bundle extracted earlier for this id can still open.
                cacheH5(id)
            }.download(lifecycleScope)
    }

    /**
     * Canonicalises each entry against the base folder. With base /x/proExper/5, an entry "../6/a"
     * resolves to /x/proExper/6/a, which does not start with "/x/proExper/5/", so it throws.
     * Adding the separator keeps a sibling such as /x/proExper/55 from passing.
     */
    private fun checkZipEntries(zipPath: String, toPath: String) {
        val base = File(toPath).canonicalFile
        ZipFile(zipPath).use { zip ->
            for (entry in zip.entries().asSequence()) {
                val target = File(base, entry.name).canonicalFile
                if (target != base && !target.path.startsWith(base.path + File.separator)) {
                    throw IOException("Zip entry outside target directory: ${entry.name}")
                }
            }
        }
    }

    private fun cacheH5(id: Int) {
        // Expects the archive to contain dist/index.html inside the id folder.
        val webPath = "${h5CacheDir}${File.separator}${id}/dist/index.html"
        val file = File(webPath)
        if (!file.exists()) {
            showToast(getString(R.string.mx_loading_failed))
            return
        }
        // Passes the absolute file path and the current categoryId to the panel route.
        MxRouter.build("/page/mine/ProductExperiencePanelActivity")
            .withString("web_view_path", webPath)
            .withInt("category_id", categoryId)
            .navigation(this)
    }

}
