/*
 * Hosts one content area and an optional left drawer, and switches among up to five tab fragments.
 * initData finds the views and locks or unlocks the drawer according to needSideMenu. It then
 * either adds the single page from initMainPage with the tab bar hidden, or lets the subclass
 * style the five TabButtons, builds all five pages through FragmentFactory and wires their clicks.
 * A tab click unchecks every button, checks the clicked one, notifies bottomTabClick and asks
 * interceptClick; then switchView hides the fragment at previousIndex and shows or adds the
 * target. onDestroy drops this activity's pages from the factory's shared cache.
 */
package com.obtato.live.mvp.util;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtato.live.R;
import com.obtato.live.mvp.base.BaseAct;
import com.obtato.live.mvp.base.BaseFragment;
import com.obtato.live.mvp.fragment.ErrorFragment;
import com.obtato.live.view.TabButton;
import com.obtato.live.view.TabEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础容器activity, 注意必须要使用内部TabButton
 */
public abstract class ActBaseMain extends BaseAct implements View.OnClickListener {

    /**
     * Indices into tabsFragments, in the order initPages adds the tab 1 to tab 5 pages; in
     * single-page mode the list holds one fragment, so only TAB_1 is a valid index.
     */
    private final int TAB_1 = 0;
    private final int TAB_2 = 1;
    private final int TAB_3 = 2;
    private final int TAB_4 = 3;
    private final int TAB_5 = 4;
    // 上一个index
    private int previousIndex = TAB_1;

    private TabButton tb1, tb2, tb3, tb4, tb5;
    private TextView txtDefaultTitle;
    private LinearLayout llTabContainer;
    private RelativeLayout rlHead;
    private View viewDivide;
    private DrawerLayout drawerLayout;
    private FrameLayout flMainContainer, flSideContainer;
    /**
     * Page fragments by tab index; entries are the factory's cached instances, so two tabs with
     * the same class share one instance, for example two null pages that both map to
     * ErrorFragment.
     */
    private List<BaseFragment> tabsFragments;

    @Override
    protected void initData() {
        drawerLayout = getView(null, R.id.drawer_layout);
        flMainContainer = getView(null, R.id.fl_content);
        flSideContainer = getView(null, R.id.fl_side_menu);

        txtDefaultTitle = getView(null, R.id.txt_default_head);
        llTabContainer = getView(null, R.id.ll_tab_container);
        viewDivide = getView(null, R.id.view_divide);
        rlHead = getView(null, R.id.rl_head);
        tb1 = getView(null, R.id.tb_1);
        tb2 = getView(null, R.id.tb_2);
        tb3 = getView(null, R.id.tb_3);
        tb4 = getView(null, R.id.tb_4);
        tb5 = getView(null, R.id.tb_5);
        rlHead.setBackgroundColor(getResources().getColor(R.color.app_main));
        tabsFragments = new ArrayList<>(5);

        // The drawer stays locked closed unless the subclass asks for a side menu; in that case
        // createLeftMenu must return a class, since the factory reads its name at once.
        if (needSideMenu()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            initSideMenu();
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        if (singlePage()) {
            viewDivide.setVisibility(View.GONE);
            llTabContainer.setVisibility(View.GONE);
            // Unlike the tab pages, initMainPage is not passed through checkNull, so a single-page
            // subclass must return a non-null class.
            tabsFragments.add(FragmentFactory.getFragment(initMainPage()));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, tabsFragments.get(0))
                    .commit();
        } else {
            viewDivide.setVisibility(View.VISIBLE);
            llTabContainer.setVisibility(View.VISIBLE);
            // initBottomStyle runs only in multi-page mode, before the pages are created and
            // before the click listeners are set.
            initBottomStyle(tb1, tb2, tb3, tb4, tb5);
            initPages();
            setViewClick(tb1, tb2, tb3, tb4, tb5);
        }
        // Runs after initBottomStyle so the default head can use the text given to tb1; in
        // single-page mode initBottomStyle is not called and the head may fall back to the tab_1
        // string.
        initDefaultHead();
        initTopLayout(rlHead);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_base_main;
    }

    /**
     * 获取传入view的 子view
     *
     * @param view 父view
     * @param id   子view id
     * @param <T>  子类型
     * @return 返回id指定的view
     */
    public <T extends View> T getView(View view, int id) {
        // A null parent searches the activity's own layout; the cast is unchecked, so a wrong
        // target type shows up as a ClassCastException where the result is assigned.
        if (view != null) {
            return (T) view.findViewById(id);
        } else {
            return (T) findViewById(id);
        }
    }

    /**
     * 设置view的点击事件
     *
     * @param views 需要设置的view集合
     */
    public void setViewClick(View... views) {
        // A null or empty array is ignored, but each element must be non-null; all views share
        // this activity as listener, so onClick tells them apart by view id.
        if (views != null && views.length > 0) {
            for (int i = 0; i < views.length; i++) {
                views[i].setOnClickListener(this);
            }
        }
    }

    /**
     * 隐藏标题
     *
     * @param isHide true，隐藏标题，false,显示标题
     */
    public void hideTop(boolean isHide) {
        // Usable only after initData has set rlHead.
        rlHead.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    public void setTitle() {
    }

    /**
     * 设置默认的标题
     */
    private void initDefaultHead() {
        if (txtDefaultTitle != null) {
            // Takes tb1's text as the title; when it is empty, the tab_1 string resource is used
            // instead.
            String txtContent = tb1.getTxtContent();
            if (TextUtils.isEmpty(txtContent)) {
                txtContent = getString(R.string.tab_1);
            }
            txtDefaultTitle.setText(txtContent);
        }
    }

    /**
     * 回到首页
     */
    protected void backHome() {
        // Same path as a tab 1 click but without interceptClick, so the return to tab 1 cannot be
        // vetoed; with tab 1 already showing, switchView returns without a transaction.
        switchViewState();
        tb1.setChecked(true);
        bottomTabClick(TabEnum.TB1, tb1);
        switchView(previousIndex, TAB_1);
    }

    /**
     * 初始化自定义左滑侧边栏
     */
    private void initSideMenu() {
        // Added once at creation; the drawer fragment is not kept in tabsFragments, so onDestroy
        // does not remove it from the factory.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_side_menu, FragmentFactory.getFragment(createLeftMenu()))
                .commit();
    }

    /**
     * 当开启了自定义左滑侧边栏时可以调用该方法唤起侧边栏
     */
    protected void toggleSideMenu() {
        // Opens the left drawer instead of toggling it; the null check covers calls made before
        // initData.
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * 如果使用default tab 进行fragment的初始化
     */
    private void initPages() {
        // A null page class becomes ErrorFragment through checkNull, so in multi-page mode the
        // list always holds five entries.
        tabsFragments.add(FragmentFactory.getFragment(checkNull(createTb1Page())));
        tabsFragments.add(FragmentFactory.getFragment(checkNull(createTb2Page())));
        tabsFragments.add(FragmentFactory.getFragment(checkNull(createTb3Page())));
        tabsFragments.add(FragmentFactory.getFragment(checkNull(createTb4Page())));
        tabsFragments.add(FragmentFactory.getFragment(checkNull(createTb5Page())));
        // Only tab 1 is attached at start; each other page is added the first time switchView
        // shows it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, tabsFragments.get(0))
                .commit();
        tb1.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // Every click first unchecks all five tabs, so a click on a view with any other id leaves
        // no tab checked and switches nothing.
        switchViewState();
        if (v.getId() == R.id.tb_1) {
            tb1.setChecked(true);
            bottomTabClick(TabEnum.TB1, tb1);
            // The checked state and bottomTabClick are applied before interceptClick is asked, so
            // an intercepted click leaves the clicked tab checked while the previous page stays
            // visible and previousIndex is unchanged.
            if (interceptClick(TabEnum.TB1)) return;

            switchView(previousIndex, TAB_1);
            return;
        }

        if (v.getId() == R.id.tb_2) {
            tb2.setChecked(true);
            bottomTabClick(TabEnum.TB2, tb2);
            if (interceptClick(TabEnum.TB2)) return;
            switchView(previousIndex, TAB_2);
            return;
        }

        if (v.getId() == R.id.tb_3) {
            tb3.setChecked(true);
            bottomTabClick(TabEnum.TB3, tb3);
            if (interceptClick(TabEnum.TB3)) return;
            switchView(previousIndex, TAB_3);
            return;
        }

        if (v.getId() == R.id.tb_4) {
            tb4.setChecked(true);
            bottomTabClick(TabEnum.TB4, tb4);
            if (interceptClick(TabEnum.TB4)) return;
            switchView(previousIndex, TAB_4);
            return;
        }
        if (v.getId() == R.id.tb_5) {
            tb5.setChecked(true);
            bottomTabClick(TabEnum.TB5, tb5);
            if (interceptClick(TabEnum.TB5)) return;
            switchView(previousIndex, TAB_5);
            return;
        }
    }

    /**
     * 将所有的tab选择状态改为未选择
     */
    private void switchViewState() {
        tb1.setChecked(false);
        tb2.setChecked(false);
        tb3.setChecked(false);
        tb4.setChecked(false);
        tb5.setChecked(false);
    }

    /**
     * 设置标题内容
     *
     * @param head title 内容
     */
    protected void setDefaultTitle(String head) {
        if (txtDefaultTitle != null) {
            txtDefaultTitle.setText(head);
        }
    }

    /**
     * 设置标题大小
     *
     * @param size 标题大小
     */
    protected void setTitleSize(float size) {
        if (txtDefaultTitle != null) {
            txtDefaultTitle.setTextSize(size);
        }
    }

    /**
     * 设置标题大小，颜色
     *
     * @param size  标题大小
     * @param color 标题颜色
     */
    protected void setTitleSizeAndColor(float size, int color) {
        if (txtDefaultTitle != null) {
            txtDefaultTitle.setTextSize(size);
            txtDefaultTitle.setTextColor(color);
        }
    }

    /**
     * 设置顶部View的背景
     *
     * @param color 背景颜色
     */
    protected void setTopBg(int color) {
        if (rlHead != null) {
            rlHead.setBackgroundColor(color);
        }
    }

    /**
     * 将 原始的fragment 隐藏，显示 指定的 Fragment
     *
     * @param src  隐藏某一个fragment
     * @param dest 显示指定的fragment
     */
    protected void switchView(int src, int dest) {
        // The same index means the page is already shown, so no transaction is made and
        // previousIndex stays as it is.
        if (src == dest) return;

        BaseFragment srcFragment = tabsFragments.get(src);
        BaseFragment destFragment = tabsFragments.get(dest);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // isAdded separates a first visit from a return. Going from index 0 to 2 the first time
        // hides 0 and adds 2; going back to 0 later hides 2 and shows 0, which initPages already
        // added.
        if (destFragment != null && !destFragment.isAdded()) {
            transaction
                    .hide(srcFragment)
                    .add(R.id.fl_content, destFragment)
                    .commit();
        } else {
            transaction
                    .hide(srcFragment)
                    .show(destFragment)
                    .commit();
        }

        // Set after the transaction, because the next switch hides whatever fragment sits at this
        // index.
        previousIndex = dest;
    }

    /**
     * 检查 传入的class是否为空，为null返回 错误页面
     * @param clazz class
     * @return 返回class
     */
    private Class<? extends BaseFragment> checkNull(Class<? extends BaseFragment> clazz) {
        // Lets a subclass leave a tab empty: null maps to ErrorFragment instead of failing inside
        // FragmentFactory.
        if (clazz == null) {
            return ErrorFragment.class;
        }
        return clazz;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes each page's cached instance so a later activity gets new fragments from the
        // factory rather than the ones attached to this destroyed activity; the list is then
        // cleared.
        if (tabsFragments != null) {
            for (int i = 0; i < tabsFragments.size(); i++) {
                FragmentFactory.destory(tabsFragments.get(i).getClass());
            }
            tabsFragments.clear();
        }
    }

    // ----------------------- 抽象方法 ---------------------


    /**
     * 创建tab 1 页面
     *
     * @return class
     */
    protected abstract Class<? extends BaseFragment> createTb1Page();

    /**
     * 创建tab 2 页面
     *
     * @return class
     */
    protected abstract Class<? extends BaseFragment> createTb2Page();

    /**
     * 创建tab 3 页面
     *
     * @return class
     */
    protected abstract Class<? extends BaseFragment> createTb3Page();

    /**
     * 创建tab 4 页面
     *
     * @return class
     */
    protected abstract Class<? extends BaseFragment> createTb4Page();

    /**
     * 创建tab 5 页面
     *
     * @return class
     */
    protected abstract Class<? extends BaseFragment> createTb5Page();


    /**
     * 初始化bottom tab
     */
    protected abstract void initBottomStyle(TabButton tb1, TabButton tb2, TabButton tb3, TabButton tb4, TabButton tb5);


    //  -------------------------------可选方法 -----------------------------------------

    /**
     * 扩展顶部布局
     *
     * @param rl_head 顶部布局
     */
    protected void initTopLayout(RelativeLayout rl_head) {

    }

    /**
     * 获取左侧 侧边栏 创建 page
     * <p>
     * 请在 {@link #needSideMenu()} 中返回true，以开启侧边栏功能
     *
     * @return class
     */
    protected Class<? extends BaseFragment> createLeftMenu() {
        // Defaults to null; a subclass that returns true from needSideMenu must override this as
        // well.
        return null;
    }


    /**
     * 底部tab点击通知
     *
     * @param te tab
     * @param tb tab
     */
    protected void bottomTabClick(TabEnum te, TabButton tb) {

    }

    /**
     * 可选，页面切换之前拦截tab页面点击事件
     *
     * @param te {@link TabEnum}
     * @return true 拦截, false 继续
     */
    protected boolean interceptClick(TabEnum te) {
        // Defaults to false, so every tab click switches pages.
        return false;
    }

    /**
     * 是否需要侧边栏
     *
     * @return true 开启左侧边栏，false 关闭左侧边栏
     */
    protected boolean needSideMenu() {
        return false;
    }

    /**
     * 初始化主页面
     *
     * @return 主页面Fragment
     */
    protected abstract Class<? extends BaseFragment> initMainPage();

    /**
     * 是否为单页面
     *
     * @return true：单页面，false：多页面
     */
    protected abstract boolean singlePage();


}
