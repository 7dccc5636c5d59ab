/*
 * Caches fragments by class name in a lazily created static map. Repeated requests get the same
 * instance until destory() drops it, and the next getFragment() for that class then builds a new
 * one.
 */
package com.obtato.live.util;

import com.obtato.live.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * One cached instance per fragment class of the classic tabs, made through the public no-arg
 * constructor (same as mvp.util.FragmentFactory, on base.BaseFragment).
 */
public class FragmentFactory {

    private static Map<String, BaseFragment> fragments;

    public static BaseFragment getFragment(Class<? extends BaseFragment> fgClass) {
        if (fragments == null) {
            fragments = new HashMap<>();
        }
        String key = fgClass.getName();
        BaseFragment value = fragments.get(key);
        if (value == null) {
            try {
                value = fgClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                // A class without an accessible no-arg constructor fails here as an unchecked
                // exception that carries the class name.
                throw new RuntimeException("FragmentFactory " + key, e);
            }
            fragments.put(key, value);
        }
        return value;
    }

    public static void destory(Class<? extends BaseFragment> fgClass) {
        if (fgClass != null && fragments != null) {
            fragments.remove(fgClass.getName());
        }
    }
}
