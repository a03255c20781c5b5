package com.bytedance.bdlocation.intf;

/** What the location SDK asks the host app. */
public interface ILocationHostInfo {
    boolean isPrivacyConfirmed();
}
