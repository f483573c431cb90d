/*
 * Describes one upload section plan and converts it to and from a pipe-separated text form, with
 * entries separated by semicolons. createUploadFile fills fileId, total, defLength, queryInterval
 * and extraInfo from the server reply.
 */
package com.dalneno.videopaper.upload;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Desc: 分片任务描述 <br/>
 */
public class SectionBean {

    public String fileId;

    public String extra;

	/** 启动上传时使用 */
	public String extraInfo;

	/** 启动上传检测时间间隔 */
	public int queryInterval;

	public String checksum; // 片段checkSum
	public int num; // 片段下标序号

	public int length; // 片段长度
	public int total; // 总片段数
	public int defLength;// 缺省的片段长度
	public String entireMd5; // 从1-n片段entireMd5相同

	/**
	 * Lists only the section fields; fileId, extra, extraInfo and queryInterval are left out.
	 */
	@Override
	public String toString() {
		return "SectionBean{" +
				"checksum='" + checksum + '\'' +
				", num=" + num +
				", lenght=" + length +
				", total=" + total +
				", defLenght=" + defLength +
				", entireMd5='" + entireMd5 + '\'' +
				'}';
	}

	/**
	 * md5|total|defLength|num|extraInfo|extra
	 */
	public static String serialize(SectionBean section) {
		// Null string fields are written as the text "null", and parse reads that back as the same
		// text.
		if (section == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(section.entireMd5).append("|").append(section.total).append("|")
				.append(section.defLength).append("|").append(section.num)
				.append("|").append(section.extraInfo).append("|").append(section.extra);
		return sb.toString();
	}

	public static Map<String, SectionBean> parse(String data) {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		// Each entry must split into exactly six fields. split drops trailing empty strings, so an
		// entry with an empty extra gives five fields and is skipped, as is an entry whose numbers
		// fail to parse. Entries are keyed by entireMd5, so a later duplicate replaces an earlier
		// one. For example, "m|4|1024|2|x|y" gives total 4, defLength 1024 and num 2.
		String[] sections = data.split(";");
		Map<String, SectionBean> map = new HashMap<String, SectionBean>();
		for (String section : sections) {
			try {
				String[] secFields = section.split("\\|");
				if (secFields == null || secFields.length != 6) {
					continue;
				}

				String md5 = secFields[0];
				String sectionTotal = secFields[1];
				String defLenth = secFields[2];
				String length = secFields[3];
				String extraInfo  = secFields[4];
				String desc = secFields[5];

				SectionBean sBean = new SectionBean();
				sBean.entireMd5 = md5;
				sBean.total = Integer.valueOf(sectionTotal);
				sBean.defLength = Integer.valueOf(defLenth);
				sBean.num = Integer.valueOf(length);
				sBean.extraInfo = extraInfo;
				sBean.extra = desc;
				map.put(md5, sBean);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return map;
	}
}
