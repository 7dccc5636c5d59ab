package com.obtato.live.mvp.model;

import java.util.List;

/**
 * A product type and its categories. The fields are read directly.
 */
public class ProductType {
    public String ProductTypeId;
    public String ProductTypeName;
    public List<ProductCategroyType> list;
}
