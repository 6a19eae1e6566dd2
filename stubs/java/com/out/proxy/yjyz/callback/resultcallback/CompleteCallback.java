// Stand-in for the YJYZ carrier one-click login SDK (a vendor SDK no registry serves; it verifies the number through the carrier's network).
package com.out.proxy.yjyz.callback.resultcallback;

public interface CompleteCallback<T> {
    void handle(T result);
}
