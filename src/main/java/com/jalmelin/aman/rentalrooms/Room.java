/*
 * Carries one listing's nine text fields, with getters but no setters, so the snapshot mapping
 * writes the private fields directly.
 */
package com.jalmelin.aman.rentalrooms;

/**
 * One listing, as post writes it under Blog/<uid>. The database maps each child key onto the
 * field of that name, so the names must stay those that post writes.
 */
public class Room {
    private String owner, building, mobile, price, rooms, address, description, type, image;

    /**
     * Keep this no-argument constructor: the snapshot mapping creates each Room through it before
     * setting fields.
     */
    public Room() {

    }

    public String getOwner() { return owner; }
    public String getBuilding() { return building; }
    public String getMobile() { return mobile; }
    public String getPrice() { return price; }
    public String getRooms() { return rooms; }
    public String getAddress() { return address; }
    public String getDescription() { return description; }
    public String getType() { return type; }
    public String getImage() { return image; }
}
