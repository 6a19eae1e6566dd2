// Stand-in for DCloud's uni-MP SDK (a mini-program host that cannot run here): what to open in a mini program.
package io.dcloud.feature.sdk;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public String path;
    public JSONObject extraData = new JSONObject();
    public Class<?> splashClass;
}
