/*
 * Holds one dictionary entry as eight strings: headword, two phonetics, two audio URLs, word
 * forms, meaning and example sentences. The entry can be passed between components inside a
 * Parcel. writeToParcel writes the eight fields in a fixed order. The package-private Parcel
 * constructor reads them back in that same order, and it is the constructor reached through
 * CREATOR. Fields start as empty strings, but the setters store whatever they are given, including
 * null.
 */
package com.tencent.me.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableWord implements Parcelable
{
	private String headword = "";
	private String phoneticEn = "";
	private String phoneticAm = "";
	private String audioEnUrl = "";

	private String audioAmUrl = "";
	private String wordForms = "";
	private String meaning = "";
	private String sentences = "";

	/**
	 * Android looks up a static field named exactly CREATOR to rebuild instances from a Parcel, so
	 * this field must keep its name.
	 */
	public static final Parcelable.Creator<ParcelableWord> CREATOR = new WordParcelCreator();

	public ParcelableWord()
	{
	}

	/**
	 * The reads must follow writeToParcel field by field. Adding, removing or reordering a field
	 * in only one of the two shifts every later value into the wrong field.
	 */
	ParcelableWord(Parcel in)
	{
		headword = in.readString();
		phoneticEn = in.readString();
		phoneticAm = in.readString();
		audioEnUrl = in.readString();
		audioAmUrl = in.readString();
		wordForms = in.readString();
		meaning = in.readString();
		sentences = in.readString();
	}

	public void setHeadword(String headword)
	{
		this.headword = headword;
	}

	public void setPhoneticEn(String phoneticEn)
	{
		this.phoneticEn = phoneticEn;
	}

	public void setPhoneticAm(String phoneticAm)
	{
		this.phoneticAm = phoneticAm;
	}

	public void setAudioEnUrl(String audioEnUrl)
	{
		this.audioEnUrl = audioEnUrl;
	}

	public void setAudioAmUrl(String audioAmUrl)
	{
		this.audioAmUrl = audioAmUrl;
	}

	public void setMeaning(String meaning)
	{
		this.meaning = meaning;
	}

	public void setWordForms(String wordForms)
	{
		this.wordForms = wordForms;
	}

	public void setSentences(String sentences)
	{
		this.sentences = sentences;
	}

	@Override
	public int describeContents()
	{
		// Returning 0 declares that the parcel holds no file descriptors.
		return 0;
	}

	public String getAudioEnUrl()
	{
		return audioEnUrl;
	}

	public String getAudioAmUrl()
	{
		return audioAmUrl;
	}

	public String getHeadword()
	{
		return headword;
	}

	public String getPhoneticEn()
	{
		return phoneticEn;
	}

	public String getPhoneticAm()
	{
		return phoneticAm;
	}

	public String getWordForms()
	{
		return wordForms;
	}

	public String getSentences()
	{
		return sentences;
	}

	public String getMeaning()
	{
		return meaning;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// The write order here is the read order the Parcel constructor depends on.
		out.writeString(headword);
		out.writeString(phoneticEn);
		out.writeString(phoneticAm);
		out.writeString(audioEnUrl);

		out.writeString(audioAmUrl);
		out.writeString(wordForms);
		out.writeString(meaning);
		out.writeString(sentences);
	}
}
