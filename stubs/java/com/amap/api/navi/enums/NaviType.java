// Stand-in for the AMap navigation SDK: navigation kinds.
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
}
