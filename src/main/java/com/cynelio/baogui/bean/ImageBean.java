/*
 * Holds one String field through a getter and a setter, and the getter returns null until the
 * setter is called.
 */
package com.cynelio.baogui.bean;

public class ImageBean {
	private String img_thumb;

	public String getImg_thumb() {
		return img_thumb;
	}

	public void setImg_thumb(String img_thumb) {
		this.img_thumb = img_thumb;
	}
}
