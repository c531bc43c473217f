/*
 * Casts each Parcelable into a new list. A null array gives an empty list, and a wrong element
 * type only fails later, when the element is used.
 */
package com.zendefen.gkjy.common;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据类型转换
 */
public class DataTypeConversionUtil {

	@SuppressWarnings("unchecked")
	public static <T> List<T> parcelableArrayToList(Parcelable[] array) {
		List<T> list = new ArrayList<T>();
		if (array != null) {
			for (Parcelable p : array) {
				list.add((T) p);
			}
		}
		return list;
	}
}
