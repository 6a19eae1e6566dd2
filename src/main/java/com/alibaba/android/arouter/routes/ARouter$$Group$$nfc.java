/*
 * Registers the single "nfc" group route, "/nfc/nfcMain", mapping it to NFCFunctionActivity with
 * no parameter types, priority -1, Integer.MIN_VALUE as extra and lowercase stored path
 * "/nfc/nfcmain".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fenvolin.nfc.ui.NFCFunctionActivity;

import java.util.Map;

public class ARouter$$Group$$nfc implements IRouteGroup
{
    @Override
    public void loadInto(Map<String, RouteMeta> atlas)
    {
        atlas.put("/nfc/nfcMain" ,RouteMeta.build(RouteType.ACTIVITY ,NFCFunctionActivity.class ,"/nfc/nfcmain" ,"nfc" ,null ,-1 ,Integer.MIN_VALUE));
    }
}
