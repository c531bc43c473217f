/*
 * Builds one bean per cursor row through the no-argument constructor and sets each column's
 * matching field by reflection.
 */
package com.zendefen.persistence;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询结果转实体列表，列名下划线转驼峰找字段
 */
public class CursorBeanMapping {

	public static <T> List<T> cursor2List(Cursor curs, Class<T> clazz) throws Exception {
		List<T> list = new ArrayList<T>();
		String[] names = curs.getColumnNames();
		while (curs.moveToNext()) {
			T bean = clazz.newInstance();
			for (int i = 0; i < names.length; i++) {
				StringBuilder sb = new StringBuilder();
				// Example: enqueue_time becomes enqueueTime, with the first part kept as is and
				// later parts capitalised. _id splits into an empty part and "id", so it maps to
				// the field id.
				for (String part : names[i].split("_")) {
					sb.append(sb.length() == 0 ? part
							: Character.toUpperCase(part.charAt(0)) + part.substring(1));
				}
				// Every column needs a field with the matching name declared on clazz itself, or
				// NoSuchFieldException stops the mapping.
				Field f = clazz.getDeclaredField(sb.toString());
				f.setAccessible(true);
				Class<?> t = f.getType();
				// A NULL column leaves a non-primitive field at its default. Primitive fields are
				// still set from whatever the cursor getter returns.
				if (curs.isNull(i) && !t.isPrimitive()) {
					continue;
				} else if (t == int.class) {
					f.setInt(bean, curs.getInt(i));
				} else if (t == long.class) {
					f.setLong(bean, curs.getLong(i));
				} else if (t == double.class) {
					f.setDouble(bean, curs.getDouble(i));
				} else {
					// Fields of any other type receive the column as a String.
					f.set(bean, curs.getString(i));
				}
			}
			list.add(bean);
		}
		return list;
	}
}
