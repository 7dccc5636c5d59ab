/*
 * Abstract activity template that builds a screen with a colored header, an optional left drawer,
 * and either one fragment or five fragments switched by bottom tab buttons. initData binds the
 * views and sets the drawer lock from needSideMenu. It then either adds the single initMainPage
 * fragment, or styles the five TabButtons, creates one fragment per tab through FragmentFactory,
 * and shows the first. A tab click unchecks every tab, checks the clicked one, and calls
 * bottomTabClick. Unless interceptClick returns true, it then swaps fragments, using previousIndex
 * and tabsFragments as shared state.
 */
package com.obtato.live.util;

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
import com.obtato.live.base.BaseFragment;
import com.obtato.live.base.MvcBaseActivity;
import com.obtato.live.fm.ErrorFragment;
import com.obtato.live.view.TabButton;
import com.obtato.live.view.TabEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部栏进行切换的模板
 * <br>切换放在 bottomTabClick
 */
public abstract class ActBaseMain extends MvcBaseActivity{
	private DrawerLayout drawerLayout;
	private FrameLayout flMainContainer;
	private FrameLayout flSideContainer;
	private TextView txtDefaultTitle;
	private LinearLayout llTabContainer;
	private View viewDivide;
	private RelativeLayout rlHead;
	//five tab
	private  TabButton tb1;
	private  TabButton tb2;
	private  TabButton tb3;
	private  TabButton tb4;
	private  TabButton tb5;
	
	/**
	 * Indexes into tabsFragments, in the order initPages adds the pages.
	 */
	private final int TAB_1 = 0;
	private final int TAB_2 = 1;
	private final int TAB_3 = 2;
	private final int TAB_4 = 3;
	private final int TAB_5 = 4;
	
	/**
	 * Index of the fragment now shown in fl_content. switchView hides the fragment at this index,
	 * then moves the index to the new tab.
	 */
	private int previousIndex = TAB_1;//记录上次显示的fragment
	
	/**
	 * Holds one fragment per tab in tab order, or a single entry in single-page mode.
	 */
	private List<BaseFragment> tabsFragments;
	
	
	@Override
	protected void initData() {
		super.initData();
		drawerLayout = (DrawerLayout) getView(null, R.id.drawer_layout);
		flMainContainer = (FrameLayout) getView(null,R.id.fl_content);
		flSideContainer = (FrameLayout) getView(null,R.id.fl_side_menu);
		txtDefaultTitle = (TextView) getView(null,R.id.txt_default_head);
		llTabContainer = (LinearLayout) getView(null,R.id.ll_tab_container);
		viewDivide = getView(null,R.id.view_divide);
		rlHead = (RelativeLayout) getView(null,R.id.rl_head);
		
		//five Tab bar images & btn
		 tb1 = (TabButton)getView(null,R.id.tb_1);
		 tb2 = (TabButton)getView(null,R.id.tb_2);
		 tb3 = (TabButton)getView(null,R.id.tb_3);
		 tb4 = (TabButton)getView(null,R.id.tb_4);
		 tb5 = (TabButton)getView(null,R.id.tb_5);

		rlHead.setBackgroundColor(getResources().getColor(R.color.app_main));
		
		tabsFragments = new ArrayList<>(5);
		// The drawer stays locked closed unless a subclass returns true from needSideMenu, which
		// then also needs createLeftMenu to supply the menu fragment class.
		if (needSideMenu()) {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);//解锁
			initSideMenu();
		} else {
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//锁定关闭
		}
		
		// Single-page mode hides the tab bar and divider and adds only the initMainPage fragment.
		// No tab click listeners are attached, so tabsFragments holds one entry.
		if (singlePage()) {//不显示tab
			viewDivide.setVisibility(View.GONE);
			llTabContainer.setVisibility(View.GONE);
			tabsFragments.add(FragmentFactory.getFragment(initMainPage()));
			getSupportFragmentManager().beginTransaction().add(R.id.fl_content, tabsFragments.get(0)).commit();
		} else {
			viewDivide.setVisibility(View.VISIBLE);
			llTabContainer.setVisibility(View.VISIBLE);
			initBottomStyle(tb1,tb2,tb3,tb4,tb5);
			initPages();
			// Listeners are attached only after initPages has filled tabsFragments.
			setViewClick(tb1,tb2,tb3,tb4,tb5);
		}
		// Runs after the branch above, so the title can read the tab 1 text that initBottomStyle
		// set.
		initDefaultHead();
		initTopLayout(rlHead);
	}

	/**
	 * 设置隐藏top
	 * @param isHide
	 */
	public void hideTop(boolean isHide){
		rlHead.setVisibility(isHide?View.GONE:View.VISIBLE);
	}
	//初始化top的一般为子类实现添加view
	protected void initTopLayout(RelativeLayout rlHead){}
	
	private void initDefaultHead() {
		if (txtDefaultTitle == null) {
			return;
		}
		String tab1 = tb1.getTxtContent();
		// Falls back to the tab_1 string resource when tab 1 has no text.
		String title = TextUtils.isEmpty(tab1) ? getString(R.string.tab_1) : tab1;
		txtDefaultTitle.setText(title);
	}
	//初始化底部栏
	protected abstract void initBottomStyle(TabButton tabButton1,TabButton tabButton2,TabButton tabButton3,TabButton tabButton4,TabButton tabButton5);

	protected abstract Class<? extends BaseFragment> initMainPage();
	//是否显示单个页面
	protected abstract boolean singlePage();
	//点击首页返回
	protected void backHome(){
		// Same steps as a tab 1 click, but without consulting interceptClick, so it switches to
		// the first page regardless.
		switchViewState();
		tb1.setChecked(true);
		bottomTabClick(TabEnum.TB1, tb1);
		switchView(previousIndex,TAB_1);
	}
	
	//是否需要侧滑
	protected boolean needSideMenu(){
		return false;
	}
	
	protected Class<? extends BaseFragment> createLeftMenu(){
		// Only read when needSideMenu returns true; the class is passed to FragmentFactory.
		return null;
	}

	private void initSideMenu() {
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_side_menu, FragmentFactory.getFragment(createLeftMenu())).commit();
	}

	protected void toggleSideMenu() {
		if (drawerLayout!=null){
			// Opens the drawer from the left edge; it does not close it if already open.
			drawerLayout.openDrawer(Gravity.LEFT);
		}
	}

	private void initPages(){
		// checkNull replaces a null page class with ErrorFragment, so every slot gets a fragment.
		// Only the first one is added now; the others are added the first time switchView shows
		// them.
		tabsFragments.add(FragmentFactory.getFragment(checkNull(createTb1Page())));
		tabsFragments.add(FragmentFactory.getFragment(checkNull(createTb2Page())));
		tabsFragments.add(FragmentFactory.getFragment(checkNull(createTb3Page())));
		tabsFragments.add(FragmentFactory.getFragment(checkNull(createTb4Page())));
		tabsFragments.add(FragmentFactory.getFragment(checkNull(createTb5Page())));
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content,tabsFragments.get(0)).commit();
		tb1.setChecked(true);
	}

	protected abstract Class<? extends BaseFragment> createTb1Page();

	protected abstract Class<? extends BaseFragment> createTb2Page();

	protected abstract Class<? extends BaseFragment> createTb3Page();

	protected abstract Class<? extends BaseFragment> createTb4Page();

	protected abstract Class<? extends BaseFragment> createTb5Page();

	/*
		拦截底部栏点击
	*/
	protected boolean interceptClick(TabEnum tabEnum){
		// Returning true stops the click after the tab is checked and bottomTabClick has run, so
		// the shown fragment stays the same.
		return false;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Every tab is unchecked first, so only the clicked tab ends up checked, even when
		// interception keeps the old page showing.
		switchViewState();
		if (view.getId() == R.id.tb_1) {
			tb1.setChecked(true);
			// bottomTabClick runs before the interception check, so it sees every click, including
			// blocked ones.
			bottomTabClick(TabEnum.TB1, tb1);
			if (interceptClick(TabEnum.TB1)){
				return;
			}
			switchView(previousIndex,TAB_1);
		}else if (view.getId() == R.id.tb_2) {
			tb2.setChecked(true);
			bottomTabClick(TabEnum.TB2, tb2);
			if (interceptClick(TabEnum.TB2)){
				return;
			}
			switchView(previousIndex,TAB_2);
		}else if (view.getId() == R.id.tb_3) {
			tb3.setChecked(true);
			bottomTabClick(TabEnum.TB3, tb3);
			if (interceptClick(TabEnum.TB3)){
				return;
			}
			switchView(previousIndex,TAB_3);
		}else if (view.getId() == R.id.tb_4) {
			tb4.setChecked(true);
			bottomTabClick(TabEnum.TB4, tb4);
			if (interceptClick(TabEnum.TB4)){
				return;
			}
			switchView(previousIndex,TAB_4);
		}else if (view.getId() == R.id.tb_5) {
			tb5.setChecked(true);
			bottomTabClick(TabEnum.TB5, tb5);
			if (interceptClick(TabEnum.TB5)){
				return;
			}
			switchView(previousIndex,TAB_5);
		}
	}

	//底部栏点击执行的方法
	protected void bottomTabClick(TabEnum tab,TabButton tabButton){}
	//切换图片
	private void switchViewState(){
		tb1.setChecked(false);
		tb2.setChecked(false);
		tb3.setChecked(false);
		tb4.setChecked(false);
		tb5.setChecked(false);
	}

	public void setTitle() {
	}

	protected void setDefaultTitle(String title){
		if (txtDefaultTitle!=null){
			txtDefaultTitle.setText(title);
		}
	}
	protected void setTitleSize(float size){
		if (txtDefaultTitle!=null){
			txtDefaultTitle.setTextSize(size);
		}
	}
	protected void setTitleSizeAndColor(float size,int color){
		if (txtDefaultTitle!=null){
			txtDefaultTitle.setTextSize(size);
			txtDefaultTitle.setTextColor(color);
		}
	}
	protected void setTopBg(int color){
		if (rlHead!=null){
			rlHead.setBackgroundColor(color);
		}
	}
	//选择隐藏与显示的fragment
	protected void switchView(int from, int to) {
		// Clicking the tab that is already shown does nothing.
		if (from == to) {
			return;
		}
		
		BaseFragment current = tabsFragments.get(from);
		BaseFragment next = tabsFragments.get(to);
		FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
		
		// A fragment that is already added is only shown; a new one is added to fl_content. Hidden
		// fragments stay attached and keep their state. For example, the first move from tab 1 to
		// tab 3 hides index 0 and adds index 2.
		if (next==null||next.isAdded()) {
			trx.hide(current).show(next).commit();
		} else {
			trx.hide(current).add(R.id.fl_content, next).commit();
		}
		// Updated right away, while commit schedules the transaction to run later on the main
		// thread.
		previousIndex = to;
	}
	

	@Override
	protected int getLayoutId() {
		return R.layout.act_base_main;
	}
	
	private Class<? extends BaseFragment> checkNull(Class<? extends BaseFragment> clazz) {
		// For example, if createTb3Page returns null, that tab gets ErrorFragment.class.
		return clazz == null ? ErrorFragment.class : clazz;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the FragmentFactory entry for each page's class and then empties the list. A
		// class shared by two tabs is released once per tab.
		if (tabsFragments!=null){
			for (int i=0;i<tabsFragments.size();i++){
				FragmentFactory.destory(tabsFragments.get(i).getClass());
			}
			tabsFragments.clear();
		}
	}
}
