package com.elvomex.wehalal.bean;

/**
 * A Muslim name, in the name search and in the member's collected names.
 * Fields that no reply fills (age, time, address) stay null.
 */
public class Comment2 {

	private String nameId;	// NAME_ID, or THING_ID in the collection
	private String chineseName;	// CHINSES_NAME
	private String englishName;	// ENGLISH_NAME
	private String spellName;	// SPELL_NAME_JANE
	private String initials;	// INITIALS
	private String intro;	// INTRO
	private String typeId;	// NAME_TYPE_ID, "1" for a boy's name
	private String typeName;	// NAME_TYPE_NAME or TYPE_NAME, e.g. "男孩"
	private String praiseCount;	// CLICK_PRAISE_COUNT
	private String collectCount;	// COLLECT_COUNT
	private String age;
	private String time;
	private String address;

	public String getNameId() {
		return nameId;
	}

	public void setNameId(String nameId) {
		this.nameId = nameId;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getSpellName() {
		return spellName;
	}

	public void setSpellName(String spellName) {
		this.spellName = spellName;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
