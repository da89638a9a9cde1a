package com.tencent.me.model;

/**
 * 每日一句：句子、注释、配图与朗读
 */
public class DailySentence
{
	private String content = "";
	private String note = "";
	private String pictureUrl = "";
	private String audioUrl = "";

	/**
	 * Every field starts as an empty string, so the getters never return null unless a setter was
	 * given null.
	 */
	public DailySentence()
	{
	}

	public String getContent()
	{
		return content;
	}

	public String getNote()
	{
		return note;
	}

	public String getPictureUrl()
	{
		return pictureUrl;
	}

	public String getAudioUrl()
	{
		return audioUrl;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public void setPictureUrl(String pictureUrl)
	{
		this.pictureUrl = pictureUrl;
	}

	public void setAudioUrl(String audioUrl)
	{
		this.audioUrl = audioUrl;
	}
}
