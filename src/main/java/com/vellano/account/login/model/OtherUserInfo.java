package com.vellano.account.login.model;

/**
 * Another user's public profile, as the account server sends it (GetUserInfo).
 */
public class OtherUserInfo {

	public long userId;
	public long user91Id;
	public String nickname;
	/** Head image URL. */
	public String faceIcon;
	public String smallFaceIcon;
	public String middleFaceIcon;
	public String originalFaceIcon;
	public String signature;
	public String province;
	public String city;
	public int sex;
	public String qq;
}
