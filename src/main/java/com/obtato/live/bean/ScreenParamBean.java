package com.obtato.live.bean;

import java.util.List;

/**
 * A filter sent with the job search: the group id and the values picked in it.
 */
public class ScreenParamBean {
    private String Id;
    private List<String> Valuelist;

    public void setId(String id) {
        Id = id;
    }

    public void setValuelist(List<String> valuelist) {
        Valuelist = valuelist;
    }
}
