/*
 * Overloads IViewModel's success(String) with a success method taking a ProductType list.
 */
package com.obtato.live.mvp.viewmodel.shopping;

import com.obtato.live.mvp.model.ProductType;
import com.obtato.live.mvp.viewmodel.IViewModel;

import java.util.List;

public interface IShoppingSortViewModel extends IViewModel {

    void success(List<ProductType> data);
}
