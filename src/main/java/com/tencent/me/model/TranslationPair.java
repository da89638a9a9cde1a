package com.tencent.me.model;

/**
 * 原文与译文
 */
public class TranslationPair
{
	// 原文
	private String source = "";
	// 音标
	private String phonetic = "";
	// 释义
	private String meaning = "";
	// 译文
	private String target = "";

	/**
	 * Every field starts as an empty string, so the getters never return null unless a setter was
	 * given null.
	 */
	public TranslationPair()
	{
	}

	public String getSource()
	{
		return source;
	}

	public String getPhonetic()
	{
		return phonetic;
	}

	public String getMeaning()
	{
		return meaning;
	}

	public String getTarget()
	{
		return target;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public void setPhonetic(String phonetic)
	{
		this.phonetic = phonetic;
	}

	public void setMeaning(String meaning)
	{
		this.meaning = meaning;
	}

	public void setTarget(String target)
	{
		this.target = target;
	}
}
