// Stand-in for the YJYZ carrier one-click login SDK (a vendor SDK no registry serves; it verifies the number through the carrier's network).
package com.out.proxy.yjyz.exception;

public class YJYZException extends Exception {
    public YJYZException(String message) {
        super(message);
    }
}
