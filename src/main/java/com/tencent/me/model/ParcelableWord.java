package com.tencent.me.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableWord implements Parcelable
{
	private String headword = "";
	private String phonetic = "";
	private String meaning = "";
	private String example = "";

	private String synonyms = "";
	private String antonyms = "";
	private String usage = "";
	private String origin = "";

	/**
	 * Android finds this static field by name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<ParcelableWord> CREATOR = new WordParcelCreator();

	public ParcelableWord()
	{
	}

	/**
	 * Reads the eight strings in the order writeToParcel writes them. Any added or moved field has
	 * to change in both places together.
	 */
	ParcelableWord(Parcel in)
	{
		headword = in.readString();
		phonetic = in.readString();
		meaning = in.readString();
		example = in.readString();
		synonyms = in.readString();
		antonyms = in.readString();
		usage = in.readString();
		origin = in.readString();
	}

	public void setHeadword(String headword)
	{
		this.headword = headword;
	}

	public void setPhonetic(String phonetic)
	{
		this.phonetic = phonetic;
	}

	public void setMeaning(String meaning)
	{
		this.meaning = meaning;
	}

	public void setExample(String example)
	{
		this.example = example;
	}

	public void setSynonyms(String synonyms)
	{
		this.synonyms = synonyms;
	}

	public void setUsage(String usage)
	{
		this.usage = usage;
	}

	public void setAntonyms(String antonyms)
	{
		this.antonyms = antonyms;
	}

	public void setOrigin(String origin)
	{
		this.origin = origin;
	}

	@Override
	public int describeContents()
	{
		// 0 means no special objects, such as file descriptors, are written.
		return 0;
	}

	public String getExample()
	{
		return example;
	}

	public String getSynonyms()
	{
		return synonyms;
	}

	public String getHeadword()
	{
		return headword;
	}

	public String getPhonetic()
	{
		return phonetic;
	}

	public String getMeaning()
	{
		return meaning;
	}

	public String getAntonyms()
	{
		return antonyms;
	}

	public String getOrigin()
	{
		return origin;
	}

	public String getUsage()
	{
		return usage;
	}

	/**
	 * The field order here is the parcel layout. It must match the reads in the Parcel constructor
	 * exactly.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeString(headword);
		out.writeString(phonetic);
		out.writeString(meaning);
		out.writeString(example);

		out.writeString(synonyms);
		out.writeString(antonyms);
		out.writeString(usage);
		out.writeString(origin);
	}
}
