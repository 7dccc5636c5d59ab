package com.obtato.live.bean;

/**
 * Update notice carried by the secret reply (code 88): url of the package, type 0 = optional
 * (anything else forces the update) and desc shown in the dialog.
 */
public class Version {
    public String url;
    public int type;
    public String desc;
}
