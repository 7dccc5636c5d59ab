package com.obtato.live.bean;

import java.util.List;

/**
 * Product qualifications of the user; an entry has the same fields as a construction one.
 */
public class ProductBean extends HttpResult<List<ProductBean.InfoBean>> {

    public static class InfoBean extends ConstructionBean.InfoBean {
    }
}
