// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry; native location service):
// only the members this app calls.
package com.baidu.location;

public class LocationClientOption {

    public LocationClientOption() {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setAddrType(String addrType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setOpenAutoNotifyMode() {
    }
}
