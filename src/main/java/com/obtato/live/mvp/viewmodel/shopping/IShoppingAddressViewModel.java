/*
 * Adds to IViewModel an overload of success that takes a list of shopping Address entries.
 */
package com.obtato.live.mvp.viewmodel.shopping;

import com.obtato.live.mvp.model.shopping.Address;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface IShoppingAddressViewModel extends IViewModel {

    void success(List<Address> list);
}
