// Stand-in for the YJYZ carrier one-click login SDK (a vendor SDK no registry serves; it verifies the number through the carrier's network).
package com.out.proxy.yjyz.entity;

/** The look of the SDK's auth page. */
public class UiConfig {
}
