/*
 * Main screen: a non-swipeable view pager holding four fragments, driven by a tab segment with
 * four icon-and-text tabs, plus an optional banner. initViews first builds the tabs, then gives
 * the pager its adapter and links it to the segment, then sets up the banner. The adapter's
 * fragment list is in the same order as the tabs, so tab i shows fragment i. The banner step is
 * skipped when AdSettings turns ads off.
 */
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
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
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

    /**
     * Created in initViewPager in tab order, and handed to the adapter, which keeps the same list.
     */
    private ArrayList<BaseFragment> fragments;


    private Map<Integer, QMUITab> tabs = new HashMap<>();

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews()
    {
        // Applies the fade-in and fade-out animations to the transition into this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // The tabs exist before the pager is linked, so the link pairs the four built tabs with
        // the four pages.
        initTabSegment();

        initViewPager();

        initBanner();
    }



    private void initViewPager()
    {

        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab3Frament());
        fragments.add(new SettingFragment());


        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only through the tab segment.
        viewPager.setSwipeable(false);

        // false keeps the tabs built in initTabSegment instead of building tabs from the adapter's
        // page titles.
        tabSegment.setupWithViewPager(viewPager, false);
    }


    /**
     * 导航标签
     */
    private void initTabSegment()
    {
        ///设置参数
        QMUITabBuilder builder = tabSegment.tabBuilder();

        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1.0f);
        // Normal and selected text both use 13sp, converted to pixels.
        builder.setTextSize(DimenUtils.sp2px(this, 13), DimenUtils.sp2px(this, 13));
        builder.setDynamicChangeIconColor(false);

        QMUITab tab1 ;
        builder.setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.tab1_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.tab1_sel));
        builder.setText("防蹭网");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);

        tab1 = builder.build(this);

        QMUITab tab2 ;
        builder.setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.tab2_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.tab2_sel));
        builder.setText("工具箱");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);

        tab2 = builder.build(this);


        QMUITab tab3 ;
        builder.setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.tab3_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.tab3_sel));
        builder.setText("路由器");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);

        tab3 = builder.build(this);



        QMUITab tab4 ;
        builder.setNormalDrawable(ContextCompat.getDrawable(this,R.mipmap.tab4_nor));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this,R.mipmap.tab4_sel));
        builder.setText("我的");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);

        tab4 = builder.build(this);


        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);
        // Redraws the segment once all four tabs have been added.
        tabSegment.notifyDataChanged();


    }

    /**
     * 初始化banner
     */
    private void initBanner()
    {
        if (AdSettings.closeAd)
        {
            return;
        }

        // Only vacation 2 configures AdManager first; every other value goes straight to
        // showBanner.
        if (AdSettings.vacation == 2)
        {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.setEnabled(false);
        }
        // Both containers go to AdActivity's showBanner. The second is looked up by ID here rather
        // than bound as a field.
        ViewGroup bannerLayout = findViewById(R.id.bannerView2);
        showBanner(bannerView, bannerLayout);
    }


    /**
     * Serves fragments by position from the list it is given. Every instance is created up front
     * in initViewPager, so getItem returns existing objects rather than new ones.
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
