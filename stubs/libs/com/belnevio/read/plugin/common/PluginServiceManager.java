// Stand-in for the host app's plug-in API (com.belnevio.read.plugin.common): the other plug-ins the host loaded.
package com.belnevio.read.plugin.common;

public class PluginServiceManager {
    private static final PluginServiceManager INSTANCE = new PluginServiceManager();
    private final ILynxPlugin lynxPlugin = () -> null;

    public static PluginServiceManager ins() {
        return INSTANCE;
    }

    public ILynxPlugin getLynxPlugin() {
        return lynxPlugin;
    }

    public interface ILynxPlugin {
        /** Null while the Lynx plug-in is not loaded. */
        IBulletDepend getBulletDepend();
    }

    public interface IBulletDepend {
        boolean isLynxReady();
    }
}
