/*
 * Data holder for one function entry with three String fields: a detail URL, an image and a name.
 * Each getter returns what its setter last stored, or null if it was never set.
 */
package com.cynelio.baogui.bean;

public class Home_function {
	private String gongnengDetailURL;
	private String gongnengImage;
	private String gongnengName;


	public String getGongnengDetailURL() {
		return gongnengDetailURL;
	}
	public void setGongnengDetailURL(String gongnengDetailURL) {
		this.gongnengDetailURL = gongnengDetailURL;
	}
	public String getGongnengImage() {
		return gongnengImage;
	}
	public void setGongnengImage(String gongnengImage) {
		this.gongnengImage = gongnengImage;
	}
	public String getGongnengName() {
		return gongnengName;
	}
	public void setGongnengName(String gongnengName) {
		this.gongnengName = gongnengName;
	}
}
