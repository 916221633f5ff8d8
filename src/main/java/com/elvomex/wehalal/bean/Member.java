package com.elvomex.wehalal.bean;

import java.util.ArrayList;

/**
 * A member (user) or a post in the circle; the screens use one class for both. A post carries the
 * post fields and its author's nick name and head picture; a user row carries the user fields.
 * Fields that no reply fills (source, sign, distance, onlineStatus, city for posts) stay null.
 */
public class Member {

	private String postId;	// POST_ID
	private String title;	// TITLE
	private String comment;	// COMMENT, the post text
	private String postTypeName;	// POST_TYPE_NAME
	private String publishTime;	// PUBLISH_TIME
	private String praiseCount;	// PRAISE_COUNT
	private String discussCount;	// DISCUSS_COUNT
	private String collectCount;	// COLLECT_COUNT
	private String count;	// COUNT
	private String isHavePic;	// IS_HAVE_PIC, "0" or "1"
	private ArrayList postPics;	// picture URLs split from POST_PICS
	private String read;	// "1" once the post was opened from the message list
	private String source;
	private String memberNo;	// MEMBER_NO
	private String nickName;	// NICK_NAME or MEMBER_NAME
	private String headPic;	// HEAD_PIC
	private String sex;	// SEX, "男" or "女"
	private String age;	// AGE
	private String city;	// CITY
	private String address;	// ADDRESS
	private String mobile;	// MOBILE
	private String attention;	// ATT, "0" when not followed
	private String isFriend;	// IS_FRIEND, "1" when followed back
	private String status;	// SATUS
	private String sign;
	private String distance;
	private String onlineStatus;

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPostTypeName() {
		return postTypeName;
	}

	public void setPostTypeName(String postTypeName) {
		this.postTypeName = postTypeName;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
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

	public String getIsHavePic() {
		return isHavePic;
	}

	public void setIsHavePic(String isHavePic) {
		this.isHavePic = isHavePic;
	}

	public ArrayList getPostPics() {
		return postPics;
	}

	public void setPostPics(ArrayList postPics) {
		this.postPics = postPics;
	}

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public String getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(String onlineStatus) {
		this.onlineStatus = onlineStatus;
	}
}
