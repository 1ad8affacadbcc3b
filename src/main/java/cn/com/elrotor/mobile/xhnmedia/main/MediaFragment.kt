/*
 * Builds the media tab screen: a top bar, a tab strip and a ViewPager of child pages. Once the
 * view exists, onViewCreated picks the bar style and tab layout, fills the page list, connects the
 * pager to the tabs and reopens the tab stored in XhnmediaRouter.pageIndex, which the pager
 * updates on each selection. When BaseApplication.sIsXinhunan is set the pages are fixed;
 * otherwise they come from the short video navigation config, and ThemeManager themes the bar and
 * tabs. Child views are looked up through a per-view cache that is emptied when the view is
 * destroyed.
 */
package cn.com.elrotor.mobile.xhnmedia.main

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.smarttablayout.MySmartTabLayout
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.basicdata.theme.ThemeManager
import cn.com.elrotor.mobile.common.router.RouteServiceManager
import cn.com.elrotor.mobile.common.router.loginutil.LoginService
import cn.com.elrotor.mobile.common.router.xhnmedia.JumpToMediaTabIndexEvent
import cn.com.elrotor.mobile.common.router.xhnmedia.XhnmediaRouter
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.video.VideoFragment
import cn.com.elrotor.mobile.xhnmedia.witness.home.MediaWebPageFragment
import cn.com.elrotor.mobile.xhnmedia.witness.home.WitnessHomeFragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

/**
 * 媒体tab页：sIsXinhunan时固定显示目击者、视频、音频页面，否则按短视频导航配置生成页面
 */
@Route(path = "/xhnmedia//mediafragment")
class MediaFragment : BaseFragment() {
    private lateinit var pagerAdapter: MediaPagerAdapter
    private val loginService = RouteServiceManager.provide(LoginService::class.java, "/user_service/login_util")
    /**
     * Filled by initPages; its order is the tab order, and the indexes in XhnmediaRouter.pageIndex
     * and JumpToMediaTabIndexEvent refer to it.
     */
    private lateinit var pages: FragmentPagerItems
    /**
     * Set in initTopBar to one of two strips, depending on the mode; initViewPager attaches the
     * pager to it, so initTopBar must run first.
     */
    private lateinit var tabLayout: MySmartTabLayout
    private var viewCache : HashMap<Int,View?>? = null

    /**
     * With sIsXinhunan there are three tabs, or two when the audio route yields no fragment. The
     * witness and video tabs get this fragment's own arguments.
     */
    private fun initPages() {
        pages = FragmentPagerItems(mContext)
        if (BaseApplication.sIsXinhunan) {
            pages.add(FragmentPagerItem.of("目击者", WitnessHomeFragment::class.java, arguments))
            pages.add(FragmentPagerItem.of("看视频", VideoFragment::class.java, arguments))
            // Only the class of the routed fragment is kept. The pager makes its own instance of
            // that class, with no arguments.
            val fragment = ARouter.getInstance().build("/speech/audio_fragment").navigation() as Fragment?
            if (fragment!= null){
                pages.add(FragmentPagerItem.of("听新闻", fragment.javaClass))
            }
        } else {
            // One tab per config entry, in list order. Type "1" gives a witness home tab; any
            // other type gives a web page tab that gets the entry's url. For example, entries of
            // types "1" and "2" give a witness tab at index 0 and a web tab at index 1.
            AppConfigInstance.getShortVideoNavList().forEach {
                if("1" == it.type){
                    pages.add(FragmentPagerItem.of(it.title, WitnessHomeFragment::class.java, arguments))
                }else{
                    val bundle = Bundle()
                    bundle.putString("url", it.url)
                    pages.add(FragmentPagerItem.of(it.title, MediaWebPageFragment::class.java, bundle))
                }
            }
        }
    }

    /**
     * The sIsXinhunan layout shows the head view. The other layout shows the cloud bar, opens the
     * personal centre when the avatar icon is tapped, and applies theme colours.
     */
    private fun initTopBar() {
        if (BaseApplication.sIsXinhunan) {
            ImmersedStatusbarUtils.initAfterSetContentViewForFragment(activity, getCachedView(R.id.root_view) as FrameLayout?)
            tabLayout = getCachedView(R.id.mSmartTabLayout) as MySmartTabLayout
            tabLayout.setCustomTabView(R.layout.media_tab_layout, R.id.custom_tab_title)
            val videoIcon = getCachedView(R.id.fragment_media_xhn_head) as View
            videoIcon.visibility = View.VISIBLE

        } else {
            getCachedView(R.id.personalCenter)!!.setOnClickListener {
                ARouter.getInstance().build("/user/personal_center").navigation()
            }
            tabLayout = getCachedView(R.id.mSmartTabLayoutCloud) as MySmartTabLayout
            getCachedView(R.id.xhn_cloud_media)!!.setBackgroundResource(R.mipmap.app_news_head_bg)
            tabLayout.setCustomTabView(R.layout.media_tab_layout_cloud, R.id.custom_tab_title)
            tabLayout.setChangeTitleStyleEnable(true)
            getCachedView(R.id.xhn_cloud_media)!!.visibility = View.VISIBLE
            initThemes()
        }
    }

    private fun initViewPager() {
        pagerAdapter = MediaPagerAdapter(childFragmentManager, pages)
        (getCachedView(R.id.mViewPager) as ViewPager).adapter = pagerAdapter
        (getCachedView(R.id.mViewPager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Stored so a recreated view reopens on the same tab: selecting tab 1 and coming back
            // later starts on tab 1.
            override fun onPageSelected(position: Int) {
                XhnmediaRouter.pageIndex = position
            }
        })
        (getCachedView(R.id.mViewPager) as ViewPager).offscreenPageLimit = if (BaseApplication.sIsXinhunan) 2 else 1
        tabLayout.setViewPager(getCachedView(R.id.mViewPager) as ViewPager?)
        (getCachedView(R.id.mViewPager) as ViewPager).currentItem = XhnmediaRouter.pageIndex
        if (!BaseApplication.sIsXinhunan) {
            ThemeManager.getInstance().setTabTheme(this, tabLayout, pagerAdapter, getCachedView(R.id.mViewPager) as ViewPager?, true)
        }
    }

    private fun initThemes() {
        ThemeManager.getInstance().setTopBarTheme(this, getCachedView(R.id.xhn_cloud_media) as FrameLayout?)
        ThemeManager.getInstance().setIconTheme(this, getCachedView(R.id.personalCenter) as ImageView?)
    }

    private fun applyTopBarStyle() {
        if (!BaseApplication.sIsXinhunan) {
            // Reloads the avatar into the top bar icon. It runs at startup and again on every
            // login event while the view exists.
            loginService.loadAvatar(BaseApplication.INSTANCE, getCachedView(R.id.personalCenter) as ImageView? , Color.parseColor("#f3f3f3"), 0)
        }
    }

    @Subscribe
    fun onLoginEvent(event: LoginEvent?) {
        // getCachedView returns null when there is no view, so an event before onViewCreated or
        // after onDestroyView is ignored.
        if (view != null) applyTopBarStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_media, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        unBindRxBus()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes this fragment's hidden state to the page on screen as its visibility hint. It
        // does nothing while there is no pager view or no page at the current position.
        if (getCachedView(R.id.mViewPager) !=null){
            if (pagerAdapter.getPage((getCachedView(R.id.mViewPager) as ViewPager).currentItem) == null) return
            pagerAdapter.getPage((getCachedView(R.id.mViewPager) as ViewPager).currentItem).setUserVisibleHint(!hidden)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: initTopBar sets tabLayout and initPages fills pages before
        // initViewPager reads both. Event subscriptions start only after the pager is ready.
        initTopBar()
        initPages()
        initViewPager()
        applyTopBarStyle()
        bindRxBus()
    }


    /**
     * Switches tabs on request. The ?. call skips the jump when there is no view.
     */
    @Subscribe
    fun onJumpToMediaTabIndexEvent(event: JumpToMediaTabIndexEvent) {
        (getCachedView(R.id.mViewPager) as ViewPager?)?.currentItem = event.index
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Each id is looked up once and then reused. A view that is not found is stored as null, so
     * the next call searches again. When there is no root view, nothing is searched or stored.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById<View>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache stops a recreated view from getting views from the destroyed
        // hierarchy.
        clearViewCache()
    }
}
