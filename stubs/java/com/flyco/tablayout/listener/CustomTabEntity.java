// Replacement for FlycoTabLayout: the data of one CommonTabLayout tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
