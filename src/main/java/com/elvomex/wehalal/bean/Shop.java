/*
 * Holds one shop, or one shop type, as String fields copied in through setters and read back
 * through getters. Nothing is validated or converted, so counts, distance and coordinates stay
 * text and any unset field reads as null. Equality is the inherited identity test, so the same
 * shop loaded twice gives two distinct objects in a set or map.
 */
package com.elvomex.wehalal.bean;

/**
 * A shop, or a shop type (the type fields alone) in the type tabs and lists.
 * Fields that no reply fills (time, source) stay null.
 */
public class Shop {

	private String shopId;	// SHOP_ID
	private String shopName;	// SHOP_NAME
	private String site;	// SITE, the address
	private String phone;	// PHONE
	private String shopPic;	// SHOPPIC
	private String praiseCount;	// PRAISE_COUNT
	private String discussCount;	// DISCUSS_COUNT
	private String collectCount;	// COLLECT_COUNT
	/**
	 * The three location fields are independent: setting laData does not fill longitude or
	 * latitude, so code that reads LADATA must also set both coordinates, or getLongitude and
	 * getLatitude keep returning null.
	 */
	private String laData;	// LADATA as sent
	private String longitude;	// from LADATA
	private String latitude;	// from LADATA
	/**
	 * Metres as text; a caller that shows kilometres must parse it, e.g. "1500" becomes 1.5 km,
	 * and must handle null when the reply lacks it.
	 */
	private String distance;	// DISTANCE, in metres
	/**
	 * Compare the state with equals on the code's literal, since a null state matches none of the
	 * three codes and must not throw.
	 */
	private String status;	// STAUS, the review state "0", "1" or "-1"
	private String shopTypeId;	// SHOP_TYPE_ID
	private String typeName;	// TYPE_NAME
	private String typePicUrl;	// SHOP_TYPE_PIC_URL
	private String time;
	private String source;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getShopPic() {
		return shopPic;
	}

	public void setShopPic(String shopPic) {
		this.shopPic = shopPic;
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

	public String getLaData() {
		return laData;
	}

	public void setLaData(String laData) {
		this.laData = laData;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getShopTypeId() {
		return shopTypeId;
	}

	public void setShopTypeId(String shopTypeId) {
		this.shopTypeId = shopTypeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypePicUrl() {
		return typePicUrl;
	}

	public void setTypePicUrl(String typePicUrl) {
		this.typePicUrl = typePicUrl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
