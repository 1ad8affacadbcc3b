/*
 * Shows a witness item's detail page in a ViewPager, followed by the author's personal home page
 * unless the screen was opened from a personal page. onCreate sets the layout, builds the pages
 * from the launching intent's extras and then subscribes to the event that jumps to the personal
 * page. Back is offered to the child fragments first. If none takes it, back returns from the
 * personal page to the detail page, and otherwise closes the screen.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.fragment.fragmentbackhandler.BackHandlerHelper
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.rxbusevent.JumpWitnessPersonal
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.witness.detail.adapter.WitnessFragmentAdapter
import cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage.WitnessPersonalHomeFragment

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/video/witness/detail")
class WitnessDetailActivity : BaseSlideBackActivity() {
    private val fragments = ArrayList<Fragment>()
    /**
     * Set by buildDetailFragment; initView reads it right after that call to decide whether to add
     * the personal page.
     */
    private var isFromPersonal: Boolean = false

    /**
     * Missing string extras default to "0". The "page" extra defaults to "0" under sIsXinhunan and
     * to "1" otherwise. Each flag is copied only when it is present and true, and the search flag
     * also needs a keyword extra.
     */
    private fun buildDetailFragment() : WitnessDetailFragment {
        val args = Bundle()
        args.putString("page", intent.getStringExtra("page")?:if (BaseApplication.sIsXinhunan) "0" else "1")
        args.putString("index", intent.getStringExtra("index")?: "0")
        args.putString("order", intent.getStringExtra("order")?: "0")
        args.putString("rTime", intent.getStringExtra("rTime")?: "0")
        args.putString("classId", intent.getStringExtra("classId")?: "0")
        args.putSerializable("videoList", intent.getSerializableExtra("videoList") as ArrayList<Witness>)
        if (intent.extras?.containsKey("isFromSearch")== true) {
            if (intent.extras?.getBoolean("isFromSearch") == true) {
                if (intent.extras?.containsKey("keyword") == true) {
                    args.putBoolean("isFromSearch",true)
                    args.putString("keyword", intent.getStringExtra("keyword")?: "")
                }
            }
        }
        if (intent.extras?.containsKey("isFromPersonal")== true) {
            if (intent.extras?.getBoolean("isFromPersonal") == true) {
                args.putBoolean("isFromPersonal",true)
                isFromPersonal = true
                args.putString("uId", intent.getStringExtra("uId")?: "")
            }
        }
        if (intent.extras?.containsKey("isFromManage")== true) {
            if (intent.extras?.getBoolean("isFromManage") == true) {
                args.putBoolean("isFromManage",true)
                args.putString("status", intent.getStringExtra("status")?: "0")
            }
        }
        if (intent.extras?.containsKey("isFromNewsList")== true) {
            if (intent.extras?.getBoolean("isFromNewsList") == true) {
                args.putBoolean("isFromNewsList",true)
                args.putString("witnessId", intent.getStringExtra("witnessId")?: "")
                // A news list launch replaces the page and index set above. An intent with page
                // "3" and index "5" ends up with page "0" or "1" and index "0".
                args.putString("page", if (BaseApplication.sIsXinhunan) "0" else "1")
                args.putString("index",  "0")
            }
        }
        if (intent.extras?.containsKey("isSingle")== true) {
            if (intent.extras?.getBoolean("isSingle") == true) {
                args.putBoolean("isSingle",true)
            }
        }

        val detailFragment = WitnessDetailFragment()
        detailFragment.arguments = args
        return detailFragment
    }

    private fun buildPersonalHomeFragment() : WitnessPersonalHomeFragment {
        val args = Bundle()
        // The intent's "uId" value is passed on under the key "uid".
        args.putString("uid", intent.getStringExtra("uId")?: "")
        args.putString("title", "个人作品集")

        val personalHomeFragment = WitnessPersonalHomeFragment()
        personalHomeFragment.arguments = args
        return personalHomeFragment
    }

    /**
     * Leaving out the personal page leaves one page, at index 0. This must run after
     * setContentView, because the pager is found by id.
     */
    private fun initView() {
        fragments.add(buildDetailFragment())
        if (!isFromPersonal) {
            fragments.add(buildPersonalHomeFragment())
        }
        (getCachedView(R.id.mViewPager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
            }
        })
        fragmentAdapter = WitnessFragmentAdapter(supportFragmentManager, fragments)
        (getCachedView(R.id.mViewPager) as ViewPager).adapter = fragmentAdapter
    }

    /**
     * Page 1, the personal home page, exists only when the screen was not opened from a personal
     * page.
     */
    @Subscribe
    fun onJumpWitnessPersonal(event: JumpWitnessPersonal) {
        (getCachedView(R.id.mViewPager) as ViewPager).currentItem = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_witness_detail)
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        ImmersedStatusbarUtils.initAfterSetContentView(this, false)
        setSwipeBackEnable(false)
        initView()
        // Subscribed after initView so a jump event finds the pager adapter already set.
        bindRxBus()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If no child fragment takes back while the personal page shows, back moves to page 0.
            // From page 1, two presses close the screen.
            if (BackHandlerHelper.handleBackPress(this)) {
                return true
            } else if ((getCachedView(R.id.mViewPager) as ViewPager).currentItem > 0) {
                (getCachedView(R.id.mViewPager) as ViewPager).currentItem = 0
                return true
            }
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * --------  ViewCache ---------
     */
    private lateinit var fragmentAdapter: WitnessFragmentAdapter
    /**
     * Maps view ids to views; created on the first lookup.
     */
    private var viewCache : HashMap<Int,View?>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }
    /**
     * getOrPut treats a stored null as absent, so a view that was not found is looked up again on
     * the next call.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null)  viewCache = HashMap()
        return viewCache!!.getOrPut(id){
            findViewById<View>(id)
        }
    }
}
