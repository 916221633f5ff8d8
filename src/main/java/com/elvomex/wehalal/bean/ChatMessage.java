/*
 * Carries one letter's fields as the server sends them, unchecked and unconverted, so unset fields
 * stay null and sendTime stays text that any ordering or date display must parse first. Equality
 * is identity, so the same letter fetched twice gives two distinct objects.
 */
package com.elvomex.wehalal.bean;

/**
 * One private letter in a chat.
 */
public class ChatMessage {

	private String sender;	// SENDER
	private String receiver;	// RECEIVER
	private String comment;	// COMMENT, the text
	private String headPic;	// HEAD_PIC
	private String sendTime;	// SEND_TIME

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
