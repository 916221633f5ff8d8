package com.elvomex.wehalal.model;

/**
 * A product type of the shopping main page.
 */
public class ProductType {

	private String typeId;	// PRODUCT_TYPE_ID
	private String name;	// PRODUCT_TYPE_NAME
	private String imagePath;	// FILE_PATH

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

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
