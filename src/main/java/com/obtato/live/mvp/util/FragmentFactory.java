/*
 * Caches one fragment instance per class in a static map keyed by class name and shared by every
 * caller in the process. getFragment creates the map on first use, returns the cached instance if
 * there is one, and otherwise builds one by reflection and stores it. destory removes the entry,
 * so the next request builds a new instance.
 */
package com.obtato.live.mvp.util;

import com.obtato.live.mvp.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment 工厂，用于创建，管理Fragment
 */

public class FragmentFactory {

    private static Map<String, BaseFragment> fragments;

    /**
     * 传入class 返回单例fragment
     *
     * @param fgClass cls
     * @return BaseFragment
     */
    public static BaseFragment getFragment(Class<? extends BaseFragment> fgClass) {
        if (fragments == null) {
            fragments = new HashMap<>();
        }
        // fgClass must be non-null, because its name is read at once.
        String key = fgClass.getName();
        BaseFragment value = null;

        if (fragments.containsKey(key)) {
            value = fragments.get(key);
        } else {
            try {
                // Reflection needs a public no-argument constructor; failures are rethrown as a
                // RuntimeException that names only the exception kind and does not carry the
                // cause.
                value = (BaseFragment) Class.forName(key).newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("FragmentFactory  InstantiationException");
            } catch (IllegalAccessException e) {
                throw new RuntimeException("FragmentFactory  IllegalAccessException");
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("FragmentFactory  ClassNotFoundException");
            }
            fragments.put(key, value);
        }
        return value;

    }


    /**
     * 销毁fragment
     *
     * @param fgClass 传入的class
     */
    public static void destory(Class<? extends BaseFragment> fgClass) {
        // A null class, an unset map or an unknown key leaves the cache unchanged.
        if (fgClass != null) {
            String key = fgClass.getName();
            if (fragments != null) {
                if (fragments.containsKey(key)) {
                    fragments.remove(key);
                }
            }
        }

    }


}
