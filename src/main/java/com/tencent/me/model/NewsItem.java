package com.tencent.me.model;

/**
 * Holds one news item; difficulty is ten times its stars. All five fields default to empty
 * strings, so a fresh instance never returns null from its getters.
 */
public class NewsItem
{
	private String title = "";
	private String content = "";
	private String link = "";
	private String difficulty = "";
	private String keyWords = "";

	public NewsItem()
	{
	}

	public String getTitle()
	{
		return title;
	}

	public String getContent()
	{
		return content;
	}

	public String getLink()
	{
		return link;
	}

	public String getDifficulty()
	{
		return difficulty;
	}

	public String getKeyWords()
	{
		return keyWords;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setDifficulty(String difficulty)
	{
		this.difficulty = difficulty;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setLink(String link)
	{
		this.link = link;
	}

	public void setKeyWords(String keyWords)
	{
		this.keyWords = keyWords;
	}
}
