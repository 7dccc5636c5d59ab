/*
 * Overloads IViewModel's success(String) with a success method taking one ShoppingCartModel.
 */
package com.obtato.live.mvp.viewmodel.shopping;

import com.obtato.live.mvp.model.ShoppingCartModel;
import com.obtato.live.mvp.viewmodel.IViewModel;

public interface IShoppingCartViewModel extends IViewModel {

    void success(ShoppingCartModel shoppingCartModel);
}
