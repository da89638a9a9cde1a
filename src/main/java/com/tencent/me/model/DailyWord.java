package com.tencent.me.model;

public class DailyWord
{
	private String meaning = "";
	private String word = "";
	private String phoneticEn = "";
	private String phoneticAm = "";
	private String audioEnUrl = "";
	/**
	 * The default array holds three null elements, not empty strings, so callers must null-check
	 * each URL.
	 */
	private String[] imageUrls = new String[3];
	private String audioAmUrl = "";

	public DailyWord()
	{
	}

	public String getAudioAmUrl()
	{
		return audioAmUrl;
	}

	public String getAudioEnUrl()
	{
		return audioEnUrl;
	}

	/**
	 * Returns the stored array itself, so a caller's changes show up in this entry. setImageUrls
	 * keeps the passed array the same way.
	 */
	public String[] getImageUrls()
	{
		return imageUrls;
	}

	public String getPhoneticAm()
	{
		return phoneticAm;
	}

	public String getPhoneticEn()
	{
		return phoneticEn;
	}

	public String getWord()
	{
		return word;
	}

	public String getMeaning()
	{
		return meaning;
	}

	public void setPhoneticAm(String phoneticAm)
	{
		this.phoneticAm = phoneticAm;
	}

	public void setPhoneticEn(String phoneticEn)
	{
		this.phoneticEn = phoneticEn;
	}

	public void setWord(String word)
	{
		this.word = word;
	}

	public void setMeaning(String meaning)
	{
		this.meaning = meaning;
	}

	public void setImageUrls(String[] imageUrls)
	{
		this.imageUrls = imageUrls;
	}

	public void setAudioAmUrl(String audioAmUrl)
	{
		this.audioAmUrl = audioAmUrl;
	}

	public void setAudioEnUrl(String audioEnUrl)
	{
		this.audioEnUrl = audioEnUrl;
	}
}
