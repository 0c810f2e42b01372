package com.ixtelin.models;

/**
 * A frame category of the catalogue: the name shown in the strip and the id sent to the server.
 */
public class ModelTypeFrame {

	private String name;
	private int id;

	public ModelTypeFrame(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}
}
