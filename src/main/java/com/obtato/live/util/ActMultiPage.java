/*
 * Fixes the template to five-tab mode. singlePage is final and returns false, so ActBaseMain
 * builds the tab bar, and initMainPage returns null because that mode never reads it. Subclasses
 * must supply all five page classes.
 */
package com.obtato.live.util;

import com.obtato.live.base.BaseFragment;

/**
 * 底部栏
 */
public abstract class ActMultiPage extends ActBaseMain {
    @Override
    protected final boolean singlePage() {
        return false;
    }

    @Override
    protected final Class<? extends BaseFragment> initMainPage() {
        return null;
    }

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
}
