/*
 * Fixes the container in multi-page mode: singlePage is final and returns false, so ActBaseMain
 * always builds the five tab pages and never calls initMainPage. Subclasses supply only the five
 * tab classes and the tab styling.
 */
package com.obtato.live.mvp.util;

import com.obtato.live.mvp.base.BaseFragment;

/**
 * 多页面
 */
public abstract class ActMultiPage extends ActBaseMain {

    @Override
    protected abstract Class<? extends BaseFragment> createTb1Page();

    @Override
    protected abstract Class<? extends BaseFragment> createTb2Page();

    @Override
    protected abstract Class<? extends BaseFragment> createTb3Page();

    @Override
    protected abstract Class<? extends BaseFragment> createTb4Page();

    @Override
    protected abstract Class<? extends BaseFragment> createTb5Page();


    /**
     * 多页面 不允许加载
     *
     * @return {@link Class} 子页面
     */
    @Override
    protected final Class<? extends BaseFragment> initMainPage() {
        return null;
    }

    /**
     * 多页面 不允许加载
     *
     * @return 不允许加载
     */
    @Override
    protected final boolean singlePage() {
        return false;
    }


}
