/*
 * Holds one directory entry of four strings (title, description, number and type) and builds a
 * fixed list of them through a static factory. The list adapter shows title, description and
 * number for each row, while type holds "call" or "sms" in the built-in entries.
 */
package com.raldalix.data;

import java.util.ArrayList;

public class ImportantNumber {

	/**
	 * Kept as text, so the digits are shown exactly as written and are never parsed as a number.
	 */
	private String number;
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	private String title;
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private String description;
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Each built-in entry uses "call" or "sms", and the setter accepts any string.
	 */
	private String type;
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Leaves all four fields null until the setters are called.
	 */
	public ImportantNumber()
	{}

	/**
	 * The argument order is title, description, number, type, which differs from the field order.
	 * All four are Strings, so swapped arguments still compile.
	 */
	public ImportantNumber(String title, String description, String number, String type){
		this.setDescription(description);
		this.setNumber(number);
		this.setTitle(title);
		this.setType(type);
	}
	
	/**
	 * Builds a new list on every call, so callers may change it freely. The 19 entries keep the
	 * order they are added in, and an adapter over this list shows them in that order.
	 */
	public static ArrayList<ImportantNumber> GetData(){
		ArrayList<ImportantNumber> list = new ArrayList<ImportantNumber>();

		ImportantNumber i;
		
		//! emergency number
		i = new ImportantNumber("Emergency","Life Saving","112","call");
		list.add(i);
		i = new ImportantNumber("Mosta Health Centre","","21411065","call");
		list.add(i);
		i = new ImportantNumber("Paola Health Centre","","21691314","call");
		list.add(i);
		i = new ImportantNumber("Floriana Health Centre (1)","","21243314","call");
		list.add(i);
		i = new ImportantNumber("Floriana Health Centre (2)","","21231231","call");
		list.add(i);
		i = new ImportantNumber("MRTU","Inform us","79000000","sms");
		list.add(i);
		i = new ImportantNumber("Police","","21224001","call");
		list.add(i);
		i = new ImportantNumber("Civil protection","Road Hazard / Fire and Protection","23930000","call");
		list.add(i);
		i = new ImportantNumber("Wardens","Collisions","21320202","call");
		list.add(i);
		i = new ImportantNumber("Transport Malta","Potholes","80073399","call");
		list.add(i);
		i = new ImportantNumber("Emission Alert","SMS","50611899","sms");
		list.add(i);
		i = new ImportantNumber("MDH Hospital Malta","","25450000","call");
		list.add(i);
		i = new ImportantNumber("SG Hospital Gozo","","23446000","call");
		list.add(i);
		i = new ImportantNumber("St. James Hospital Malta","","23291000","call");
		list.add(i);
		i = new ImportantNumber("St. James Hospital Gozo","","23291000","call");
		list.add(i);
		i = new ImportantNumber("Passport Office Gozo","","22156254","call");
		list.add(i);
		i = new ImportantNumber("Passport Office Malta","","25904100","call");
		list.add(i);
		i = new ImportantNumber("Emergency Vet Services","","50043888","call");
		list.add(i);
		i = new ImportantNumber("Overseas Operator","","1152","call");
		list.add(i);

		return list;
	}
	
}
