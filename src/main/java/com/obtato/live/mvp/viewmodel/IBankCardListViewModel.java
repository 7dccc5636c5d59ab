/*
 * Adds to IViewModel one method taking a list of BankCard.
 */
package com.obtato.live.mvp.viewmodel;

import com.obtato.live.mvp.model.BankCard;

import java.util.List;

public interface IBankCardListViewModel extends IViewModel {
    void success(List<BankCard> data);
}
