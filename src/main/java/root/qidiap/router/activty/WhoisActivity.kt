/*
 * Looks up domain registration text: the query button trims the typed domain, saves it as a
 * RecordModel through LitePal, reloads the history grid and sends the domain to WhoisApi, whose
 * response's meta_data fills the result text. The grid shows saved records through RecordAdapter,
 * newest first. Tapping a record puts it back in the input and queries it again. Its delete
 * callback removes the row and reloads the grid. initViews wires the top bar, buttons and banner,
 * and then calls initList, which must create the adapter before anything reloads records.
 */
package root.qidiap.router.activty

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import org.litepal.LitePal

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import root.qidiap.router.R
import root.qidiap.router.ViewIds
import root.qidiap.router.ad.AdActivity
import root.qidiap.router.adapter.RecordAdapter
import root.qidiap.router.decoration.GridSpacingItemDecoration
import root.qidiap.router.entity.RecordModel
import root.qidiap.router.entity.WhoisModel
import root.qidiap.router.network.WhoisApi

class WhoisActivity : AdActivity() {

    /**
     * Set in initList; refreshRecords reads it, so it must not run before initList has created the
     * adapter.
     */
    private lateinit var adapter: RecordAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_whois
    }

    override fun initViews() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("域名解析")
        findViewById<QMUIAlphaTextView>(ViewIds.queryButton).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The check, the saved and the queried value all use the trimmed text.
                if (TextUtils.isEmpty(findViewById<AppCompatEditText>(ViewIds.ip).text.toString().trim())) {
                    // Empty or whitespace-only input stops here, so nothing is saved or queried.
                    showLoadingDialog(
                        findViewById<QMUITopBarLayout>(ViewIds.topBar),
                        "请输入域名"
                    )
                    return
                }
                val recordModel = RecordModel()
                recordModel.content =
                    findViewById<AppCompatEditText>(ViewIds.ip).text.toString().trim()
                // A new RecordModel is saved on every query, even when the same domain was saved
                // before, so repeats show up as separate history entries.
                recordModel.save()
                refreshRecords()
                QMUIKeyboardHelper.hideKeyboard(findViewById<QMUITopBarLayout>(ViewIds.topBar))
                queryWhois(findViewById<AppCompatEditText>(ViewIds.ip).text.toString().trim())
            }
        })
        findViewById<QMUIAlphaTextView>(ViewIds.clearButton).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the result text is cleared; the typed domain and the saved history stay.
                findViewById<TextView>(ViewIds.resultText).setText("")
            }
        })

        showBanner(
            findViewById<FrameLayout>(ViewIds.adContainer),
            findViewById<FrameLayout>(ViewIds.bannerContainer)
        )
        initList()
    }

    private fun initList() {
        // Created before refreshRecords runs, because setList on an unset lateinit adapter would
        // throw.
        adapter = RecordAdapter()
        refreshRecords()
        // Two columns; the spacing decoration below is given the same span count of 2 so its gaps
        // line up.
        findViewById<RecyclerView>(ViewIds.list).layoutManager = GridLayoutManager(activity, 2)
        findViewById<RecyclerView>(ViewIds.list).addItemDecoration(
            GridSpacingItemDecoration(
                2,
                QMUIDisplayHelper.dp2px(activity, 10),
                QMUIDisplayHelper.dp2px(activity, 12)
            )
        )
        findViewById<RecyclerView>(ViewIds.list).adapter = adapter
        adapter.setListener(object : RecordAdapter.RecordListener {
            override fun onContentClick(content: String?) {
                // Null or empty content is ignored. A tapped record is queried as stored and is
                // not saved again.
                if (!TextUtils.isEmpty(content)) {
                    findViewById<AppCompatEditText>(ViewIds.ip).setText(content)
                    content?.let { queryWhois(it) }
                }
            }

            override fun delete(id: Long) {
                // Deletes by primary key, then reloads so the grid drops the row.
                LitePal.delete(RecordModel::class.java, id)
                refreshRecords()
            }
        })
    }

    private fun refreshRecords() {
        // newest saved records first
        val models = LitePal.order("id desc").find(RecordModel::class.java)
        adapter.setList(models)
    }


    private fun queryWhois(domain: String) {
        // A new client is built for each query. The base URL is read from the router.whoisUrl
        // system property, with a built-in default. Gson turns the body into WhoisModel.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("router.whoisUrl", "https://whois.4.cn"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val api = retrofit.create(WhoisApi::class.java)
        val call = api.queryWhois(domain)
        call.enqueue(object : Callback<WhoisModel?> {
            override fun onResponse(call: Call<WhoisModel?>, response: Response<WhoisModel?>) {
                Log.i("", "response =$response")
                // Only a successful HTTP status fills the text. A null body or a missing data or
                // meta_data passes null, which the TextView shows as empty.
                if (response.isSuccessful) {
                    findViewById<TextView>(ViewIds.resultText).setText(response.body()?.data?.meta_data)
                } else {
                    Toast.makeText(activity, "域名错误！", Toast.LENGTH_LONG).show()
                }
            }

            // Network and conversion errors land here and get the same toast as an unsuccessful
            // status.
            override fun onFailure(call: Call<WhoisModel?>, t: Throwable) {
                t.printStackTrace()
                Toast.makeText(activity, "域名错误！", Toast.LENGTH_LONG).show()
            }
        })
    }
}
