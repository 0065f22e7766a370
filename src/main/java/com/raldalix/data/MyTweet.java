package com.raldalix.data;

/**
 * The fields are package-private with no accessors, so only classes in com.raldalix.data can read
 * them.
 */
public class MyTweet {
	String author,content;	
}
