/*
 * Declares success and complete, each taking a String message. Most interfaces in this package
 * tree extend it.
 */
package com.obtato.live.mvp.viewmodel;

public interface IViewModel {

    void success(String msg);

    void complete(String msg);
}
