package root.qidiap.router;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import app.util.view.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import root.qidiap.router.ad.AdActivity;
import root.qidiap.router.ad.AdManager;
import root.qidiap.router.ad.AdSettings;
import root.qidiap.router.base.BaseFragment;
import root.qidiap.router.fragment.HomeFrament;
import root.qidiap.router.fragment.SettingFragment;
import root.qidiap.router.fragment.Tab2Frament;
import root.qidiap.router.fragment.Tab3Frament;

public class MainActivity extends AdActivity
{
    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private ArrayList<BaseFragment> fragments;


    private Map<Integer, com.qmuiteam.qmui.widget.tab.a> tabs = new HashMap<>();

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews()
    {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // The four tabs are added before initViewPager hands the pager to tabSegment.
        initTabSegment();

        initViewPager();

        initBanner();
    }



    private void initViewPager()
    {

        // List positions line up by index with the four tabs added in initTabSegment.
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab3Frament());
        fragments.add(new SettingFragment());


        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // Swiping between pages is turned off.
        viewPager.setSwipeable(false);

        tabSegment.M(viewPager, false);
    }


    /**
     * 导航标签
     */
    private void initTabSegment()
    {
        ///设置参数
        com.qmuiteam.qmui.widget.tab.c builder = tabSegment.G();

        builder.j(null, Typeface.DEFAULT_BOLD);
        builder.g(1.0f);
        builder.i(DimenUtils.sp2px(this, 13), DimenUtils.sp2px(this, 13));
        builder.b(false);

        com.qmuiteam.qmui.widget.tab.a tab1 ;
        builder.e(ContextCompat.getDrawable(this,R.mipmap.tab1_nor));
        builder.f(ContextCompat.getDrawable(this,R.mipmap.tab1_sel));
        builder.h("防蹭网");
        builder.b(false);
        builder.k(false);

        tab1 = builder.a(this);

        com.qmuiteam.qmui.widget.tab.a tab2 ;
        builder.e(ContextCompat.getDrawable(this,R.mipmap.tab2_nor));
        builder.f(ContextCompat.getDrawable(this,R.mipmap.tab2_sel));
        builder.h("工具箱");
        builder.b(false);
        builder.k(false);

        tab2 = builder.a(this);


        com.qmuiteam.qmui.widget.tab.a tab3 ;
        builder.e(ContextCompat.getDrawable(this,R.mipmap.tab3_nor));
        builder.f(ContextCompat.getDrawable(this,R.mipmap.tab3_sel));
        builder.h("路由器");
        builder.b(false);
        builder.k(false);

        tab3 = builder.a(this);



        com.qmuiteam.qmui.widget.tab.a tab4 ;
        builder.e(ContextCompat.getDrawable(this,R.mipmap.tab4_nor));
        builder.f(ContextCompat.getDrawable(this,R.mipmap.tab4_sel));
        builder.h("我的");
        builder.b(false);
        builder.k(false);

        tab4 = builder.a(this);


        tabSegment.p(tab1);
        tabSegment.p(tab2);
        tabSegment.p(tab3);
        tabSegment.p(tab4);
        tabSegment.A();


    }

    /**
     * 初始化banner
     */
    private void initBanner()
    {
        // With ads disabled, no banner is shown and AdManager is never touched.
        if (AdSettings.adsDisabled)
        {
            return;
        }

        // Only adVendor 2 configures AdManager first; every other value goes straight to
        // showBanner.
        if (AdSettings.adVendor == 2)
        {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.setEnabled(false);
        }
        // bannerView2 has no bound field, so it is looked up here.
        ViewGroup bannerLayout = (ViewGroup) findViewById(R.id.bannerView2);
        showBanner(bannerView, bannerLayout);
    }


    /**
     * The adapter keeps the activity's fragments list itself rather than a copy, and returns the
     * same instances on every call.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter
    {

        private List<BaseFragment> fragments;

        public TabPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments)
        {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }
    }


}
