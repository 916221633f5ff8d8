/*
 * Holds one conversation partner's row for the message list as String fields set one by one, with
 * no checks, so anything unset is null. isRead and sendType keep the server's text codes as sent;
 * compare them with equals on the literal, which gives false for null instead of throwing.
 */
package com.elvomex.wehalal.bean;

/**
 * A member the current member has exchanged letters with, in the message list.
 */
public class ContactBean {

	private String memberNo;	// MEMBER_NO
	private String nickName;	// NICK_NAME
	private String headPic;	// HEAD_PIC
	private String lastMsg;	// LAST_MSG
	private String isRead;	// IS_READ
	private String sendType;	// SEND_TYPE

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

	public String getLastMsg() {
		return lastMsg;
	}

	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getSendType() {
		return sendType;
	}

	public void setSendType(String sendType) {
		this.sendType = sendType;
	}
}
