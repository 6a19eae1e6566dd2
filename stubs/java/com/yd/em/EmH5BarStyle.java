// Stand-in for the YD feed SDK's H5 title-bar style (the SDK's core is not in the tree): the colours and height the H5 screen applies.
package com.yd.em;

import java.io.Serializable;

public class EmH5BarStyle implements Serializable {
    public String backgroundColor;
    public String iconColor;
    public int barHeight;
}
