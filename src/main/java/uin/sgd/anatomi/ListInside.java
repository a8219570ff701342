/*
 * A plain mutable holder for the three strings that CustomListView writes into a row's text views;
 * any field that is never set stays null.
 */
package uin.sgd.anatomi;

/**
 * One row of the encyclopedia and search lists: a name with its per-word (part) and whole-name
 * (all) scores, both shown as text.
 */
public class ListInside {

	private String name;
	private String part;
	private String all;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPart() {
		return part;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public String getAll() {
		return all;
	}

	public void setAll(String all) {
		this.all = all;
	}
}
