/*
 * Holds one post type as three plain strings: an id, a name and an intro, each set and read
 * through its own accessor with no checks.
 */
package com.elvomex.wehalal.model;

/**
 * A circle post type.
 */
public class Notice {

	private String id;	// POST_TYPE_ID
	private String name;	// POST_TYPE_NAME
	private String intro;	// INTRO

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
}
