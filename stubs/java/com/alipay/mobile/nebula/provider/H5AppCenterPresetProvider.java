// Stand-in for Nebula's preset-app provider interface (mPaaS is not served): no offline packages are preset here, so the container asks it nothing.
package com.alipay.mobile.nebula.provider;

public interface H5AppCenterPresetProvider {
}
