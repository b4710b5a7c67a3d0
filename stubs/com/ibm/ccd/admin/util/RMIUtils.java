// Stand-in for the product's admin-service registry: the services of this installation, which here
// is this one application server, named in the settings (app_server_name).
package com.ibm.ccd.admin.util;

import java.util.ArrayList;
import java.util.Collections;

import com.ibm.ccd.common.util.Configuration;

public class RMIUtils {
	public static ArrayList<String> findSvcFullNames() {
		return new ArrayList<>(Collections.singletonList(Configuration.getValue("app_server_name", "appsvr")));
	}
}
