/*
 * A plain carrier whose public fields are filled only as far as the producing call needs, so any
 * field may be null or 0 for a given record kind. Two helpers turn server values into display
 * form: isFlagSet compares a 0/1 flag with FLAG_SET, and formatTime renders milliseconds in the
 * device's default time zone and locale.
 */
package com.dalneno.videopaper.player;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One entry of the user's income: a reward-gold record, a withdrawal record, the income account
 * (loadServiceInfo: balance and withdrawal settings) or the outcome of a withdrawal
 * (applyWithdraw). Each call fills the
 * fields that concern it; see VideoPaperApi.
 */
public class IncomeInfo {
    /** Flag value meaning "yes" in the server's 0/1 flags. */
    public static final int FLAG_SET = 1;

    /** Record id. */
    public String id;
    /** Preview image of the video the record is about. */
    public String previewUrl;
    /** When the record was made, in milliseconds. */
    public long createTime;
    /** What the record was for, as the server words it. */
    public String listDetail;
    /** The amount of the reward, as the server words it. */
    public String rewardDetail;
    /** Amount of a withdrawal, in yuan. */
    public String money;
    /** QQ number a withdrawal was paid to. */
    public String qq;

    /** Account: text about the QQ number withdrawals are paid to. */
    public String qqText;
    /** Account: whether a withdrawal can be made now ({@link #FLAG_SET}) or not. */
    public int statusFlag;
    /** Account: the amount withdrawals are made in steps of. */
    public String baseAmount;
    /** Account: the amount that can be withdrawn now, in yuan. */
    public float canUseMoney;
    /** Account: the balance, the income still expected and the income settled, as worded. */
    public String balance;
    public String expectIncome;
    public String settleIncome;

    /** Withdrawal: the server's note on the accepted withdrawal; empty when it was refused. */
    public String resultTip;
    /** The server's message about the call, e.g. why a withdrawal was refused. */
    public String message;

    /** Whether a 0/1 flag from the server is set. */
    public boolean isFlagSet(int flag) {
        // Any value but 1, including 0 and unknown codes, counts as not set.
        return flag == FLAG_SET;
    }

    /** The time as "yyyy-MM-dd HH:mm", or "" when it is not known (0). */
    public String formatTime(long time) {
        // Negative times count as unknown too, so an unset createTime shows as an empty string.
        if (time <= 0) {
            return "";
        }
        // A new formatter is made for each call, so no SimpleDateFormat instance is shared between
        // calls or threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** {@link #createTime}, formatted by {@link #formatTime(long)}. */
    public String getFormattedTime() {
        return formatTime(createTime);
    }
}
