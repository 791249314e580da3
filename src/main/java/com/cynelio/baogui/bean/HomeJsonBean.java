/*
 * Groups several home-screen data sets into one object: a list of ADInfo items from the cycle view
 * pager library, lists of Home_Goods and Home_function entries, and one String. Each setter keeps
 * the caller's list reference, so later changes to that list also show through the getter.
 */
package com.cynelio.baogui.bean;

import cn.androiddevelop.cycleviewpager.lib.ADInfo;

import java.util.List;

public class HomeJsonBean {
	private java.util.List<ADInfo> adInfo;
	private List<Home_Goods> goods;
	private List<Home_function>gongneng;
	/**
	 * Kept as raw text rather than a parsed time, so any conversion is left to the code that reads
	 * it.
	 */
	private String miaosha_resultTime;

	public String getMiaosha_resultTime() {
		return miaosha_resultTime;
	}

	public void setMiaosha_resultTime(String miaosha_resultTime) {
		this.miaosha_resultTime = miaosha_resultTime;
	}

	public List<ADInfo> getAdInfo() {
		return adInfo;
	}

	public void setAdInfo(List<ADInfo> adInfo) {
		this.adInfo = adInfo;
	}

	public List<Home_Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Home_Goods> goods) {
		this.goods = goods;
	}

	public List<Home_function> getGongneng() {
		return gongneng;
	}

	public void setGongneng(List<Home_function> gongneng) {
		this.gongneng = gongneng;
	}
}
