/*
 * Plain data holder with public fields and no logic. Whoever parses the reply fills it, and
 * readers use the fields directly, so any field left unset keeps its Java default: null for
 * strings, 0 for numbers.
 */
package com.vellano.account.login.model;

/**
 * Another user's public profile, as the account server sends it (GetUserInfo), plus the values
 * the app keeps with it.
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
	public String birthday;
	public String province;
	public String city;
	/** 1 male, 2 female; -1 when the server sent none. */
	public int sex;
	public String qq;
	/** Region shown on the profile page; set by the app (the account server does not send it). */
	public String region;
	/** Number of followers; set by the app (the account server does not send it). */
	public int followerCount;
	/** Number of users followed; set by the app (the account server does not send it). */
	public int followingCount;
}
