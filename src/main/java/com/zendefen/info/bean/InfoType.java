/*
 * Holds one info type's id, name and image URL, which InfoTypeJsonFile fills in.
 */
package com.zendefen.info.bean;

/**
 * 资讯种类
 */
public class InfoType {
	String typeId;
	String typeName;
	String imgUrl;

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

}
