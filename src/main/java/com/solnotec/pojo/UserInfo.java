/*
 * Holds a user's profile, balances, points and order counters. fromJson fills them from a JSON
 * object, and getters and setters then read or change them.
 */
package com.solnotec.pojo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户基本信息
 */
public class UserInfo extends JsonBean implements Serializable {
	private static final long serialVersionUID = 2052226483354596971L;
	/**
	 * 注册时间
	 */
	private String registerTime;
	/**
	 * 注册手机号
	 */
	private String mobile;
	/**
	 * 银行卡余额
	 */
	private String cardBalance;
	/**
	 * 用户名
	 */
	private String userName;
	/**
	 * 昵称
	 */
	private String nickName;
	/**
	 * 消息数
	 */
	private int msgNumber;
	/**
	 * 性别
	 */
	private String sex;
	/**
	 * 待退货
	 */
	private int toRefound;
	/**
	 * 等级名称
	 */
	private String levelName;
	/**
	 * 可用余额
	 */
	private String availableBalance;
	/**
	 * 可用积分 比如：130
	 */
	private int integral;
	/**
	 * 头像
	 */
	private String photoUrl;
	/**
	 * 待确认
	 */
	private int toConfirm;
	/**
	 * 待评价
	 */
	private int toComment;
	/**
	 * 待付款
	 */
	private int toPay;
	/**
	 * 待发货
	 */
	private int toShip;

	/**
	 * Each key is caught on its own, so one bad value never stops the others. Most fallbacks are
	 * "" for text and 0 for counts, and each failure prints its stack trace.
	 */
	@Override
	public void fromJson(JSONObject jsonObject) {
		// reg_date fills registerTime, which stays null when the key is absent.
		if (jsonObject.has("reg_date")) {
			try {
				this.registerTime = jsonObject
						.getString("reg_date");
			} catch (JSONException e) {
				this.registerTime = "";
				e.printStackTrace();
			}
		}

		if (jsonObject.has("mobile")) {
			try {
				this.mobile = jsonObject.getString("mobile");
			} catch (JSONException e) {
				this.mobile = "";
				e.printStackTrace();
			}
		}

		if (jsonObject.has("card_balance")) {
			try {
				this.cardBalance = jsonObject.getString("card_balance");
			} catch (JSONException e) {
				this.cardBalance = "";
				e.printStackTrace();
			}
		}

		if (jsonObject.has("userName")) {
			try {
				this.userName = jsonObject.getString("userName");
			} catch (JSONException e) {
				this.userName = "";
				e.printStackTrace();
			}
		}

		if (jsonObject.has("nickname")) {
			try {
				this.nickName = jsonObject.getString("nickname");
			} catch (JSONException e) {
				this.nickName = "";
				e.printStackTrace();
			}
		}

		// message_count is read as a string and parsed with Integer.valueOf. So "3" gives 3, while
		// "3.5" or "" raises NumberFormatException and the count falls back to 0.
		if (jsonObject.has("message_count")) {
			try {
				this.msgNumber = Integer.valueOf(jsonObject
						.getString("message_count"));
			} catch (JSONException | NumberFormatException e) {
				this.msgNumber = 0;
				e.printStackTrace();
			}
		}

		// This catch takes any Exception and uses "-1" as the fallback, not "".
		if (jsonObject.has("sex")) {
			try {
				this.sex = jsonObject.getString("sex");
			} catch (Exception e) {
				this.sex = "-1";
				e.printStackTrace();
			}
		}
		// The JSON key is toRefund, but it fills the field named toRefound.
		if (jsonObject.has("toRefund")) {
			try {
				this.toRefound = Integer.valueOf(jsonObject
						.getString("toRefund"));
			} catch (JSONException | NumberFormatException e) {
				this.toRefound = 0;
				e.printStackTrace();
			}
		}
		if (jsonObject.has("level_name")) {
			try {
				this.levelName = jsonObject.getString("level_name");
			} catch (JSONException e) {
				this.levelName = "";
				e.printStackTrace();
			}
		}

		// The balance is kept as text, and a failed read falls back to "0.00" rather than "".
		if (jsonObject.has("balance")) {
			try {
				this.availableBalance = jsonObject
						.getString("balance");
			} catch (JSONException e) {
				this.availableBalance = "0.00";
				e.printStackTrace();
			}
		}
		// Points are read with getInt, unlike the other counters, so only a JSONException is
		// caught here.
		if (jsonObject.has("integral")) {
			try {
				this.integral = jsonObject.getInt("integral");
			} catch (JSONException e) {
				this.integral = 0;
				e.printStackTrace();
			}
		}
		// From here on keys are read without a has check. A missing key throws JSONException
		// inside the try and resets the field to "" or 0 with a printed trace, whereas above an
		// absent key leaves the field unchanged.
		try {
			this.photoUrl = jsonObject.getString("photo_url");
		} catch (JSONException e) {
			this.photoUrl = "";
			e.printStackTrace();
		}
		// The four order counters use the lowercase keys toconfirm, tocomment, topay and
		// toshipping, each parsed from a string. For example, "2" gives 2 and "x" gives 0.
		try {
			this.toConfirm = Integer.valueOf(jsonObject
					.getString("toconfirm"));
		} catch (JSONException | NumberFormatException e) {
			this.toConfirm = 0;
			e.printStackTrace();
		}
		try {
			this.toComment = Integer.valueOf(jsonObject
					.getString("tocomment"));
		} catch (JSONException | NumberFormatException e) {
			this.toComment = 0;
			e.printStackTrace();
		}
		try {
			this.toPay = Integer.valueOf(jsonObject
					.getString("topay"));
		} catch (JSONException | NumberFormatException e) {
			this.toPay = 0;
			e.printStackTrace();
		}
		try {
			this.toShip = Integer.valueOf(jsonObject
					.getString("toshipping"));
		} catch (JSONException | NumberFormatException e) {
			this.toShip = 0;
			e.printStackTrace();
		}
	}

	public String getAvailableBalance() {
		return availableBalance;
	}

	public String getCardBalance() {
		return cardBalance;
	}

	public int getIntegral() {
		return integral;
	}

	public String getLevelName() {
		return levelName;
	}

	public String getMobile() {
		return mobile;
	}

	public int getMsgNumber() {
		return msgNumber;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public String getSex() {
		return sex;
	}

	public int getToComment() {
		return toComment;
	}

	public int getToConfirm() {
		return toConfirm;
	}

	public int getToPay() {
		return toPay;
	}

	public int getToRefound() {
		return toRefound;
	}

	public int getToShip() {
		return toShip;
	}

	public String getUserName() {
		return userName;
	}

	public void setAvailableBalance(String availableBalance) {
		this.availableBalance = availableBalance;
	}

	public void setCardBalance(String cardBalance) {
		this.cardBalance = cardBalance;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMsgNumber(int msgNumber) {
		this.msgNumber = msgNumber;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setToComment(int toComment) {
		this.toComment = toComment;
	}

	public void setToConfirm(int toConfirm) {
		this.toConfirm = toConfirm;
	}

	public void setToPay(int toPay) {
		this.toPay = toPay;
	}

	public void setToRefound(int toRefound) {
		this.toRefound = toRefound;
	}

	public void setToShip(int toShip) {
		this.toShip = toShip;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
