/*
 * A request body with no fields beyond those inherited from CommonRequestBody.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.net.bean.CommonRequestBody;

public class LicenseRequestBean extends CommonRequestBody {
}
