/*
 * Plain data holder for one message record, with six String fields: an id, a name, a register id,
 * the content, a phone number and a time. Each getter returns what its setter last stored, or null
 * if it was never set.
 */
package com.cynelio.baogui.bean;

public class Message {

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getF_name() {
		return f_name;
	}

	public void setF_name(String f_name) {
		this.f_name = f_name;
	}

	public String getF_registerID() {
		return f_registerID;
	}

	public void setF_registerID(String f_registerID) {
		this.f_registerID = f_registerID;
	}

	public String getF_context() {
		return f_context;
	}

	public void setF_context(String f_context) {
		this.f_context = f_context;
	}

	public String getF_phone() {
		return f_phone;
	}

	public void setF_phone(String f_phone) {
		this.f_phone = f_phone;
	}

	public String getF_time() {
		return f_time;
	}

	public void setF_time(String f_time) {
		this.f_time = f_time;
	}

	private String guid;
	private String f_name;
	private String f_registerID;
	private String f_context;
	private String f_phone;
	/**
	 * The time is plain text, so ordering or comparing messages by it needs parsing first.
	 */
	private String f_time;


}
