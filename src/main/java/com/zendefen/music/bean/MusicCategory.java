/*
 * Plain holder for a music category, identified by its id alone. equals and hashCode compare only
 * id, and a category with a null id equals nothing.
 */
package com.zendefen.music.bean;

/**
 * 音乐分类
 */
public class MusicCategory {
	private String id;
	private String name;
	private String slogan;
	/**
	 * Drawable resource id shown by MusicCategoryAdapter.
	 */
	private int img;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MusicCategory && id != null && id.equals(((MusicCategory) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
