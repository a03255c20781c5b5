// Stands in for the in-house JS-bridge SDK (com.bytedance.sdk.bridge): marks a module method that
// answers a page's call by this name. RUNTIME retention: the stand-in registry finds it by reflection.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value();
}
