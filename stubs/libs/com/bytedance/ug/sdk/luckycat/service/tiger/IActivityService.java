// Stand-in for the growth web-container library's activity service (com.bytedance.ug.sdk.luckycat).
package com.bytedance.ug.sdk.luckycat.service.tiger;

public interface IActivityService {
    String getTigerActivityId();
}
