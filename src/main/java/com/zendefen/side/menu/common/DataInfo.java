/*
 * Holds one static, process-wide list of BlessingExpertsFragmentData that starts out empty.
 */
package com.zendefen.side.menu.common;

import java.util.ArrayList;
import java.util.List;

public class DataInfo {
	public static List<BlessingExpertsFragmentData> listBlessingExpertsFragmentDatas = new ArrayList<BlessingExpertsFragmentData>();
}
