// Stand-in for ShareInstall's install-parameters listener; info is the JSON of the link's parameters.
package com.sh.sdk.shareinstall.listener;

public interface AppGetInstallListener {
    void onGetInstallFinish(String info);
}
