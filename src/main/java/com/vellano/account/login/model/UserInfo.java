/*
 * Mutable holder of the signed-in user's profile, with public fields and no logic. Whoever parses
 * the reply fills it, and the screens read and change it in place. Fields left unset keep their
 * Java defaults: null for strings and headBitmap, 0 for numbers and false for visitor.
 */
package com.vellano.account.login.model;

import android.graphics.Bitmap;

/**
 * The logged-in user's profile, as the account server sends it (GetCurrentUserInfo), plus the
 * values the app keeps with it.
 */
public class UserInfo {

	/** Account id; negative for a visitor account. */
	public long userId;
	public long user91Id;
	/** True for a visitor account (VisitorLogin), which is not a logged-in user. */
	public boolean visitor;
	public String nickname;
	/** The login name (the account server's "username"). */
	public String username;
	/** Head image URL. */
	public String faceIcon;
	public String smallFaceIcon;
	public String middleFaceIcon;
	public String originalFaceIcon;
	/** The head image, decoded and kept in memory; cleared when a new one is uploaded. */
	public Bitmap headBitmap;
	public String signature;
	public String mail;
	public String birthday;
	public String province;
	public String city;
	/**
	 * The phone is held as two separate strings, the country code apart from the number, and each
	 * stays null until something sets it.
	 */
	public String phoneCountryCode;
	public String phoneNumber;
	public String qq;
	/** 1 male, 2 female; -1 when the server sent none. */
	public int sex;
	/** Age in years; 0 when unknown (the account server does not send it). */
	public int age;
	/** Region shown on the profile page; set by the app (the account server does not send it). */
	public String region;
	/** Number of followers; set by the app (the account server does not send it). */
	public int followerCount;
	/** Number of users followed; set by the app (the account server does not send it). */
	public int followingCount;
}
