package com.elvomex.wehalal.bean;

/**
 * A comment on an article, a post or a shop; in the member's own comment list it also names
 * the thing commented on.
 */
public class Comment {

	private String commentText;	// COMMENT_TXT
	private String commentTime;	// COMMENT_TIME
	private String memberNo;	// MEMBER_NO or COMMENTOR_NO
	private String nickName;	// NICK_NAME or MEMBER_NAME
	private String headPic;	// HEAD_PIC
	private String collectCount;	// COLLECT_COUNT
	private String thingId;	// THING_ID
	private String title;	// TITLE
	private String typeName;	// TYPE_NAME

	public String getCommentText() {
		return commentText;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public String getThingId() {
		return thingId;
	}

	public void setThingId(String thingId) {
		this.thingId = thingId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
