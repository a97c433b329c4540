/*
 * Plain data holder for one survey record tied to a DISE code. For each inspected item it keeps an
 * int value, a remark string and an image string: power, plug point, earthing, ceiling, door,
 * window, curtains, walls, floor, fans, lights and seats. Some items also have extra status or
 * count ints, and the record adds an id and a sync int. Each getter and setter stores and returns
 * its value unchanged, with no validation and no defaults beyond Java's 0 for ints and null for
 * Strings. Because it implements Serializable, a whole record can pass through Java serialization
 * as one object.
 */
package com.fentatix.nithishv.apeducationdept.models;

import java.io.Serializable;

/**
 * Field names here differ from SurveyRecordRequest's: powerAvailability versus power, plugPoint
 * versus plug, earthing versus earth, lights versus light and seats versus seat. The two classes
 * share no supertype, so any copy between them has to be written field by field.
 */
public class ModelSurveyRecord implements Serializable {
    /**
     * Stays 0 until setId is called. Nothing in this class assigns or checks it, so uniqueness
     * rests entirely with whoever sets it.
     */
    private int id;
    /**
     * Kept as a String, so leading zeros or non-digit characters survive exactly as given.
     */
    private String dise;
    /**
     * Each item's int is stored as passed in. No range is enforced, so any int, including a
     * negative one, is accepted.
     */
    private int powerAvailability;
    private String powerRemark;
    /**
     * Image fields are plain Strings that this class never reads or converts, and they remain null
     * until a setter assigns them.
     */
    private String powerImage;

    private int plugPoint;
    private String plugRemark;
    private String plugImage;

    private int earthing;
    private String earthingRemark;
    private String earthingImage;

    private int ceiling;
    private String ceilingRemark;
    private String ceilingImage;

    private int door;
    private String doorRemark;
    private String doorImage;

    /**
     * Only door, window and floor carry a second ...Status int beside their main int; the other
     * items have none.
     */
    private int doorStatus;
    private int window;
    private String windowRemark;
    private String windowImage;
    private int windowStatus;

    private int curtains;
    /**
     * The curtain remark uses the plural name curtainRemarks, as fans and lights do, while most
     * other items use ...Remark. Code that matches accessors by name must use these exact
     * spellings.
     */
    private String curtainRemarks;
    private String curtainImage;

    private int walls;
    private String wallsRemark;
    private String wallsImage;

    private int floor;
    private String floorRemark;
    private String floorImage;

    private int floorStatus;
    private int fans;
    /**
     * Fans and lights keep a count next to their main int, and the two are independent. Nothing
     * forces the count to 0 when the main value is 0, or the reverse.
     */
    private int fansCount;
    private String fansRemarks;
    private String fansImage;

    private int lights;
    private int lightsCount;
    private String lightsRemarks;
    private String lightsImage;

    private int seats;
    private String seatsRemark;
    private String seatsImage;

    /**
     * Defaults to 0 and changes only through setSync. This class gives its values no meaning and
     * checks none.
     */
    private int sync;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDise() {
        return dise;
    }

    public void setDise(String dise) {
        this.dise = dise;
    }

    public int getPowerAvailability() {
        return powerAvailability;
    }

    public void setPowerAvailability(int powerAvailability) {
        this.powerAvailability = powerAvailability;
    }

    public String getPowerRemark() {
        return powerRemark;
    }

    public void setPowerRemark(String powerRemark) {
        this.powerRemark = powerRemark;
    }

    public String getPowerImage() {
        return powerImage;
    }

    public void setPowerImage(String powerImage) {
        this.powerImage = powerImage;
    }

    public int getPlugPoint() {
        return plugPoint;
    }

    public void setPlugPoint(int plugPoint) {
        this.plugPoint = plugPoint;
    }

    public String getPlugRemark() {
        return plugRemark;
    }

    public void setPlugRemark(String plugRemark) {
        this.plugRemark = plugRemark;
    }

    public String getPlugImage() {
        return plugImage;
    }

    public void setPlugImage(String plugImage) {
        this.plugImage = plugImage;
    }

    public int getEarthing() {
        return earthing;
    }

    public void setEarthing(int earthing) {
        this.earthing = earthing;
    }

    public String getEarthingRemark() {
        return earthingRemark;
    }

    public void setEarthingRemark(String earthingRemark) {
        this.earthingRemark = earthingRemark;
    }

    public String getEarthingImage() {
        return earthingImage;
    }

    public void setEarthingImage(String earthingImage) {
        this.earthingImage = earthingImage;
    }

    public int getCeiling() {
        return ceiling;
    }

    public void setCeiling(int ceiling) {
        this.ceiling = ceiling;
    }

    public String getCeilingRemark() {
        return ceilingRemark;
    }

    public void setCeilingRemark(String ceilingRemark) {
        this.ceilingRemark = ceilingRemark;
    }

    public String getCeilingImage() {
        return ceilingImage;
    }

    public void setCeilingImage(String ceilingImage) {
        this.ceilingImage = ceilingImage;
    }

    public int getDoor() {
        return door;
    }

    public void setDoor(int door) {
        this.door = door;
    }

    public String getDoorRemark() {
        return doorRemark;
    }

    public void setDoorRemark(String doorRemark) {
        this.doorRemark = doorRemark;
    }

    public String getDoorImage() {
        return doorImage;
    }

    public void setDoorImage(String doorImage) {
        this.doorImage = doorImage;
    }

    public int getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(int doorStatus) {
        this.doorStatus = doorStatus;
    }

    public int getWindow() {
        return window;
    }

    public void setWindow(int window) {
        this.window = window;
    }

    public String getWindowRemark() {
        return windowRemark;
    }

    public void setWindowRemark(String windowRemark) {
        this.windowRemark = windowRemark;
    }

    public String getWindowImage() {
        return windowImage;
    }

    public void setWindowImage(String windowImage) {
        this.windowImage = windowImage;
    }

    public int getWindowStatus() {
        return windowStatus;
    }

    public void setWindowStatus(int windowStatus) {
        this.windowStatus = windowStatus;
    }

    public int getCurtains() {
        return curtains;
    }

    public void setCurtains(int curtains) {
        this.curtains = curtains;
    }

    public String getCurtainRemarks() {
        return curtainRemarks;
    }

    public void setCurtainRemarks(String curtainRemarks) {
        this.curtainRemarks = curtainRemarks;
    }

    public String getCurtainImage() {
        return curtainImage;
    }

    public void setCurtainImage(String curtainImage) {
        this.curtainImage = curtainImage;
    }

    public int getWalls() {
        return walls;
    }

    public void setWalls(int walls) {
        this.walls = walls;
    }

    public String getWallsRemark() {
        return wallsRemark;
    }

    public void setWallsRemark(String wallsRemark) {
        this.wallsRemark = wallsRemark;
    }

    public String getWallsImage() {
        return wallsImage;
    }

    public void setWallsImage(String wallsImage) {
        this.wallsImage = wallsImage;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getFloorRemark() {
        return floorRemark;
    }

    public void setFloorRemark(String floorRemark) {
        this.floorRemark = floorRemark;
    }

    public String getFloorImage() {
        return floorImage;
    }

    public void setFloorImage(String floorImage) {
        this.floorImage = floorImage;
    }

    public int getFloorStatus() {
        return floorStatus;
    }

    public void setFloorStatus(int floorStatus) {
        this.floorStatus = floorStatus;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    /**
     * Returns the stored count as is, so a record never given a count reports 0, the same as a
     * real zero.
     */
    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getFansRemarks() {
        return fansRemarks;
    }

    public void setFansRemarks(String fansRemarks) {
        this.fansRemarks = fansRemarks;
    }

    public String getFansImage() {
        return fansImage;
    }

    public void setFansImage(String fansImage) {
        this.fansImage = fansImage;
    }

    public int getLights() {
        return lights;
    }

    public void setLights(int lights) {
        this.lights = lights;
    }

    public int getLightsCount() {
        return lightsCount;
    }

    /**
     * Overwrites the count with no check, so a negative count is stored just like any other value.
     */
    public void setLightsCount(int lightsCount) {
        this.lightsCount = lightsCount;
    }

    public String getLightsRemarks() {
        return lightsRemarks;
    }

    public void setLightsRemarks(String lightsRemarks) {
        this.lightsRemarks = lightsRemarks;
    }

    public String getLightsImage() {
        return lightsImage;
    }

    public void setLightsImage(String lightsImage) {
        this.lightsImage = lightsImage;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public String getSeatsRemark() {
        return seatsRemark;
    }

    public void setSeatsRemark(String seatsRemark) {
        this.seatsRemark = seatsRemark;
    }

    public String getSeatsImage() {
        return seatsImage;
    }

    /**
     * Passing null clears the stored image string; no other field is touched.
     */
    public void setSeatsImage(String seatsImage) {
        this.seatsImage = seatsImage;
    }

    /**
     * Because 0 is both the default and a settable value, getSync alone can't show whether setSync
     * was ever called.
     */
    public int getSync() {
        return sync;
    }

    /**
     * Replaces the previous value outright. Calling it again with the same number leaves the
     * record unchanged.
     */
    public void setSync(int sync) {
        this.sync = sync;
    }
}
