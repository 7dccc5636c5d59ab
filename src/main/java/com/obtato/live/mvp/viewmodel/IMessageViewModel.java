/*
 * Adds to IViewModel one method taking a list of Message.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.mvp.model.Message;

import java.util.List;

public interface IMessageViewModel extends IViewModel {
    void success(List<Message> data);
}
