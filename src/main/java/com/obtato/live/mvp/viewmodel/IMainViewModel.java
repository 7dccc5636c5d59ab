/*
 * Declares one method taking a Version, and the whole interface is deprecated.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.mvp.model.Version;

@Deprecated
public interface IMainViewModel {
    void versionLog(Version data);
}
