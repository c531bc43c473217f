/*
 * Copies a bean's own declared fields into ContentValues by reflection. Inherited fields are not
 * read.
 */
package com.zendefen.persistence;

import android.content.ContentValues;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 实体字段写入ContentValues，字段名驼峰转下划线作列名（static、transient字段不写）
 */
public class ContentValues2BeanMapping {

	public static void bean2ContentValues(Object bean, ContentValues values) {
		for (Field f : bean.getClass().getDeclaredFields()) {
			int mod = f.getModifiers();
			if (Modifier.isStatic(mod) || Modifier.isTransient(mod)) {
				continue;
			}
			f.setAccessible(true);
			try {
				Object v = f.get(bean);
				// Example: enqueueTime becomes enqueue_time, because each capital letter gets an
				// underscore in front of it.
				String column = f.getName().replaceAll("([A-Z])", "_$1").toLowerCase();
				if (v == null) {
					values.putNull(column);
				} else if (v instanceof Number) {
					// A Double is stored as a real value. Every other Number, including Float, is
					// stored as a long, so a float loses its fraction.
					values.put(column, v instanceof Double ? (Double) v : ((Number) v).longValue());
				} else {
					values.put(column, v.toString());
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
