// Stand-in for the host app's plug-in API (com.belnevio.read.plugin.common): the host's account.
package com.belnevio.read.plugin.common.host;

import android.app.Activity;

import com.belnevio.read.plugin.common.callback.ILoginCallback;

public interface IAccountService {
    boolean islogin();

    String getUserId();

    void openLoginActivity(Activity activity, String enterFrom, ILoginCallback callback);
}
