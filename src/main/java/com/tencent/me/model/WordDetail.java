package com.tencent.me.model;

/**
 * Holds one word entry. All five fields default to empty strings, so a fresh instance never
 * returns null from its getters.
 */
public class WordDetail
{
	// 单词
	private String word = "";
	// 例句
	private String example = "";
	// 翻译
	private String translation = "";
	// 词性
	private String partOfSpeech = "";
	// 补充说明
	private String note = "";

	public WordDetail()
	{
	}

	public String getWord()
	{
		return word;
	}

	public String getExample()
	{
		return example;
	}

	public String getTranslation()
	{
		return translation;
	}

	public String getPartOfSpeech()
	{
		return partOfSpeech;
	}

	public String getNote()
	{
		return note;
	}

	public void setExample(String example)
	{
		this.example = example;
	}

	public void setPartOfSpeech(String partOfSpeech)
	{
		this.partOfSpeech = partOfSpeech;
	}

	public void setWord(String word)
	{
		this.word = word;
	}

	public void setTranslation(String translation)
	{
		this.translation = translation;
	}

	public void setNote(String note)
	{
		this.note = note;
	}
}
