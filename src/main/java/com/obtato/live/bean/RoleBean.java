package com.obtato.live.bean;

/**
 * A role the user can switch to; Url is the drawable resource of its icon.
 */
public class RoleBean {
    private int Id;
    private String Name;
    private String Str;
    private int Url;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStr() {
        return Str;
    }

    public void setStr(String str) {
        Str = str;
    }

    public int getUrl() {
        return Url;
    }

    public void setUrl(int url) {
        Url = url;
    }
}
