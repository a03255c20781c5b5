// Stand-in for the host app's plug-in API (com.belnevio.read.plugin.common): the host login result.
package com.belnevio.read.plugin.common.callback;

public interface ILoginCallback {
    void loginSuccess();

    void loginFailed(int errCode, String errMsg);
}
