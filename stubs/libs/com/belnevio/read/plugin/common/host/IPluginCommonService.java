// Stand-in for the host app's plug-in API (com.belnevio.read.plugin.common): flags shared by plug-ins.
package com.belnevio.read.plugin.common.host;

public interface IPluginCommonService {
    boolean isBoe();

    boolean isShowDebugTool();
}
