package com.syviria.easylesson.util;

import org.json.JSONObject;

/**
 * Checks the answer of the class API: {"Header":{"ErrCode":0,"ErrMsg":""},"Body":"..."}.
 */
public class ResponseChecker {

	/**
	 * @return true when there is no answer or its Header carries a non-zero ErrCode
	 */
	public static boolean hasError(JSONObject response) {
		if (response == null) {
			return true;
		}
		JSONObject header = response.optJSONObject("Header");
		if (header != null && header.optInt("ErrCode") != 0) {
			MxrLog.error(header.optString("ErrMsg"));
			return true;
		}
		return false;
	}
}
