package com.vellano.account.login.model;

/**
 * The logged-in user's profile, as the account server sends it (GetCurrentUserInfo).
 */
public class UserInfo {

	/** Account id; negative for a visitor account. */
	public long userId;
	public long user91Id;
	/** True for a visitor account (VisitorLogin), which is not a logged-in user. */
	public boolean visitor;
	public String nickname;
	public String username;
	/** Head image URL. */
	public String faceIcon;
	public String smallFaceIcon;
	public String middleFaceIcon;
	public String originalFaceIcon;
	/** Local copy of the head image; cleared when a new one is uploaded. */
	public String cachedFaceIcon;
	public String signature;
	public String mail;
	public String birthday;
	public String province;
	public String city;
	public String phoneCountryCode;
	public String phoneNumber;
	public String qq;
	public int sex;
}
