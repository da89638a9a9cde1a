package com.tencent.me.model;

public class WordEntry
{
	private String title = "";
	private String source = "";
	private String author = "";
	private String category = "";
	private String summary = "";
	/**
	 * The default array holds three null elements, not empty strings, so callers must null-check
	 * each tag.
	 */
	private String[] tags = new String[3];
	private String url = "";

	public WordEntry()
	{
	}

	public String getUrl()
	{
		return url;
	}

	public String getSummary()
	{
		return summary;
	}

	/**
	 * Returns the stored array itself, so a caller's changes show up in this entry. setTags keeps
	 * the passed array the same way.
	 */
	public String[] getTags()
	{
		return tags;
	}

	public String getCategory()
	{
		return category;
	}

	public String getAuthor()
	{
		return author;
	}

	public String getSource()
	{
		return source;
	}

	public String getTitle()
	{
		return title;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setTags(String[] tags)
	{
		this.tags = tags;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}
}
