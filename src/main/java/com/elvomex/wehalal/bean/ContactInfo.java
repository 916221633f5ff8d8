package com.elvomex.wehalal.bean;

/**
 * A name and phone number from the phone's contacts. Two entries with the same name and number are
 * equal, so a number listed twice under one contact is kept once.
 */
public class ContactInfo {

	private String name;
	private String phone;	// spaces removed

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ContactInfo)) {
			return false;
		}
		ContactInfo other = (ContactInfo) o;
		return (name == null ? other.name == null : name.equals(other.name))
				&& (phone == null ? other.phone == null : phone.equals(other.phone));
	}

	@Override
	public int hashCode() {
		return (name == null ? 0 : name.hashCode()) * 31 + (phone == null ? 0 : phone.hashCode());
	}
}
