/*
 * Holds one article row as the server sends it, each field a String that a list or collection
 * screen copies in through the setters and reads back through the getters. Nothing is checked or
 * converted, so a field never set stays null and the counts stay text; a caller that needs a
 * number must parse it and handle null or non-numeric values. Equality is the inherited identity
 * test, so two items with the same articleId are still different entries in a set or different
 * keys in a map.
 */
package com.elvomex.wehalal.bean;

/**
 * An article, in the article lists and in the member's collected articles.
 */
public class ArticleItem {

	private String articleId;	// ARTICLE_ID
	private String title;	// ARTICLE_TITLE, or TITLE in the collection
	private String digest;	// ARTICLE_DIGEST
	private String comment;	// COMMENT
	private String smallLogo;	// SMALL_LOGO
	private String publisher;	// PUBLISHER, or NICK_NAME in the collection
	private String publishTime;	// PUBLISH_TIME
	private String articleState;	// ARTICLE_STATE
	/**
	 * Test the flag with "1".equals(...) rather than ==, since the value is a String built from
	 * the reply; with that form a null flag gives false instead of throwing.
	 */
	private String isHaveVideo;	// IS_HAVE_VIDEO, "1" shows the badge
	private String isHavePic;	// IS_HAVE_PIC
	private String praiseCount;	// CLICK_PRAISE_COUNT or PRAISE_COUNT
	private String discussCount;	// DISCUSS_COUNT
	private String collectCount;	// COLLECT_COUNT
	private String count;	// COUNT
	/**
	 * No reply key is noted for source, so it stays null unless a caller sets it.
	 */
	private String source;

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getSmallLogo() {
		return smallLogo;
	}

	public void setSmallLogo(String smallLogo) {
		this.smallLogo = smallLogo;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getArticleState() {
		return articleState;
	}

	public void setArticleState(String articleState) {
		this.articleState = articleState;
	}

	public String getIsHaveVideo() {
		return isHaveVideo;
	}

	public void setIsHaveVideo(String isHaveVideo) {
		this.isHaveVideo = isHaveVideo;
	}

	public String getIsHavePic() {
		return isHavePic;
	}

	public void setIsHavePic(String isHavePic) {
		this.isHavePic = isHavePic;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getDiscussCount() {
		return discussCount;
	}

	public void setDiscussCount(String discussCount) {
		this.discussCount = discussCount;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
