/*
 * Plain data holder for one goods entry: an id, file name and URL fields, a name, a description
 * and two prices, all stored as Strings. Nothing is validated, so an unset field reads back as
 * null.
 */
package com.cynelio.baogui.bean;

public class Home_Goods {

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getFullfilename() {
		return fullfilename;
	}

	public void setFullfilename(String fullfilename) {
		this.fullfilename = fullfilename;
	}

	public String getFile_url() {
		return file_url;
	}

	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

	public String getF_goodsdesrcible() {
		return f_goodsdesrcible;
	}

	public void setF_goodsdesrcible(String f_goodsdesrcible) {
		this.f_goodsdesrcible = f_goodsdesrcible;
	}

	public String getF_goodsname() {
		return f_goodsname;
	}

	public void setF_goodsname(String f_goodsname) {
		this.f_goodsname = f_goodsname;
	}

	public String getF_oldprice() {
		return f_oldprice;
	}

	public void setF_oldprice(String f_oldprice) {
		this.f_oldprice = f_oldprice;
	}

	public String getF_nowprice() {
		return f_nowprice;
	}

	public void setF_nowprice(String f_nowprice) {
		this.f_nowprice = f_nowprice;
	}

	private String guid;
	private String fullfilename;
	private String file_url;
	private String f_goodsdesrcible;
	private String f_goodsname;
	/**
	 * Both prices are Strings, so comparing them or doing arithmetic needs parsing first, and that
	 * parsing fails on text that is not a number.
	 */
	private String f_oldprice;
	private String f_nowprice;

}
