/*
 * Holds one product as plain strings: its id, the id of its type, name, intro, price, an image
 * path and a link. Every field starts null and changes only through its setter. Nothing here
 * checks, converts or links values to other objects.
 */
package com.elvomex.wehalal.model;

/**
 * A product of the shopping pages.
 */
public class Product {

	private String id;	// PRODUCT_ID
	private String typeId;	// PRODUCT_TYPE_ID
	private String name;	// PRODUCT_NAME
	private String intro;	// PRODUCT_INTRO
	/**
	 * Price is kept as text, so any arithmetic or formatting has to convert it first.
	 */
	private String price;	// PRODUCT_PRICE
	private String imagePath;	// FILE_PATH
	private String link;	// LINK_ADDRESS

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
