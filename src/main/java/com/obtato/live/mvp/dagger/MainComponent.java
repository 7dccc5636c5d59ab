/*
 * Dagger component that injects into ActLiveList, using the bindings that MainModule supplies.
 */
package com.obtato.live.mvp.dagger;

import com.obtato.live.mvp.act.workbench.ActLiveList;

import dagger.Component;

@Component(modules = MainModule.class)
public interface MainComponent {
    void inject(ActLiveList activity);
}
