// Stand-in for the in-house XBridge library (com.bytedance.ies.xbridge): the type of a bridge
// method class registered with a web container.
package com.bytedance.ies.xbridge;

public interface XBridgeMethod {
}
