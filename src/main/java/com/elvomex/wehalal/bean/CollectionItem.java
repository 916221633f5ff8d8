/*
 * Holds one food or ingredient row as plain String fields filled through setters. Nothing is
 * validated, so an unset field is null and counts and levels remain text. Equality is identity, so
 * the same food loaded twice is two different objects.
 */
package com.elvomex.wehalal.bean;

/**
 * A food or ingredient, in the halal food search and in the member's collected foods.
 */
public class CollectionItem {

	/**
	 * id and thingId are set independently, so an item can carry one and not the other; code that
	 * looks a food up must read the field that its list fills.
	 */
	private String id;	// FOOD_FESTIVAL_ID
	private String thingId;	// THING_ID
	private String chineseName;	// FOOD_FESTIVAL_NAME or CHINSES_NAME
	private String englishName;	// ENGLISH_NAME
	private String initial;	// FOOD_FESTIVAL_INITIAL
	private String intro;	// INTRO
	/**
	 * The level stays text; a caller that parses it to a number must handle null and values
	 * outside "1" to "4", which nothing here rejects.
	 */
	private String bjdx;	// FOOD_FESTIVAL_BJDX, level "1" to "4"
	private String typeId;	// HALAL_FOOD_TYPE_ID
	private String typeName;	// TYPE_NAME, e.g. "清真"
	private String praiseCount;	// CLICK_PRAISE_COUNT
	private String collectCount;	// COLLECT_COUNT

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThingId() {
		return thingId;
	}

	public void setThingId(String thingId) {
		this.thingId = thingId;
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

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getBjdx() {
		return bjdx;
	}

	public void setBjdx(String bjdx) {
		this.bjdx = bjdx;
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
}
