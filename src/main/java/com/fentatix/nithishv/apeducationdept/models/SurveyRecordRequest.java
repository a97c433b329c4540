/*
 * Request body that sends one survey record as JSON through Gson. Each field's @SerializedName
 * annotation fixes its JSON key, so the wire names come from the annotations rather than the Java
 * field names. The class mirrors the per-item layout of ModelSurveyRecord, with an int, a remark
 * and an image string per item plus extra status and count ints, and adds a localId key. Getters
 * and setters only store and return values. Under Gson's default settings, int fields are always
 * written (0 if never set), while null String fields are left out of the JSON.
 */
package com.fentatix.nithishv.apeducationdept.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Renaming a Java field here leaves the JSON unchanged, but editing an annotation string changes
 * the key the server receives.
 */
public class SurveyRecordRequest implements Serializable {

    /**
     * Sent under the same key and kept as a String, so its text goes out exactly as set.
     */
    @SerializedName("dise")
    private String dise;
    /**
     * ModelSurveyRecord calls the matching value powerAvailability; here both the field and its
     * key are power.
     */
    @SerializedName("power")
    private int power;
    @SerializedName("powerRemark")
    private String powerRemark;
    @SerializedName("powerImage")
    private String powerImage;
    @SerializedName("plug")
    private int plug;
    @SerializedName("plugRemark")
    private String plugRemark;
    @SerializedName("plugImage")
    private String plugImage;
    /**
     * The key is earth, which matches this field but not ModelSurveyRecord's earthing names.
     */
    @SerializedName("earth")
    private int earth;
    @SerializedName("earthRemark")
    private String earthRemark;
    @SerializedName("earthImage")
    private String earthImage;
    @SerializedName("ceiling")
    private int ceiling;
    @SerializedName("ceilingRemark")
    private String ceilingRemark;
    @SerializedName("ceilingImage")
    private String ceilingImage;
    @SerializedName("door")
    private int door;
    @SerializedName("doorRemark")
    private String doorRemark;
    @SerializedName("doorImage")
    private String doorImage;
    /**
     * The Java name doorCondition is sent as doorStatus. Its accessors keep the Java name
     * (getDoorCondition), so searching for the JSON key won't find them.
     */
    @SerializedName("doorStatus")
    private int doorCondition;
    /**
     * Window keys use the plural windows prefix. The Java field and most accessors say window,
     * except windowsImage and windowsCondition.
     */
    @SerializedName("windows")
    private int window;
    @SerializedName("windowsRemark")
    private String windowRemark;
    @SerializedName("windowsImage")
    private String windowsImage;
    /**
     * windowsCondition is sent as windowsStatus, following the same pattern as the door pair.
     */
    @SerializedName("windowsStatus")
    private int windowsCondition;
    @SerializedName("curtains")
    private int curtains;
    /**
     * The curtains keys match these Java names exactly, including the plural curtains.
     */
    @SerializedName("curtainsRemark")
    private String curtainsRemark;
    @SerializedName("curtainsImage")
    private String curtainsImage;
    @SerializedName("walls")
    private int walls;
    /**
     * Walls, floor and fans remarks go out under plural ...Remarks keys, while the Java fields are
     * singular. Power, plug, earth, ceiling, door, windows, curtains, light and seat all use
     * singular ...Remark keys.
     */
    @SerializedName("wallsRemarks")
    private String wallsRemark;
    @SerializedName("wallsImage")
    private String wallsImage;
    @SerializedName("floor")
    private int floor;
    @SerializedName("floorRemarks")
    private String floorRemark;
    @SerializedName("floorImage")
    private String floorImage;
    /**
     * floorCondition is sent as floorStatus, completing the door, windows and floor status trio.
     */
    @SerializedName("floorStatus")
    private int floorCondition;
    @SerializedName("fans")
    private int fans;
    /**
     * As an int, fansCount is always written, so a record without a count sends 0 rather than
     * omitting the key.
     */
    @SerializedName("fansCount")
    private int fansCount;
    @SerializedName("fansRemarks")
    private String fansRemark;
    @SerializedName("fansImage")
    private String fansImage;
    @SerializedName("light")
    private int light;
    /**
     * Light keys are singular (light, lightCount, lightRemark, lightImage), yet this count field
     * is named lightsCount.
     */
    @SerializedName("lightCount")
    private int lightsCount;
    @SerializedName("lightRemark")
    private String lightRemark;
    @SerializedName("lightImage")
    private String lightImage;
    /**
     * Seat keys are singular like these Java fields, unlike ModelSurveyRecord's seats names.
     */
    @SerializedName("seat")
    private int seat;
    @SerializedName("seatRemark")
    private String seatRemark;
    @SerializedName("seatImage")
    private String seatImage;

    /**
     * localID is sent as localId. As an int it always appears in the JSON, as 0 if it was never
     * set.
     */
    @SerializedName("localId")
    private int localID;

    public String getDise() {
        return dise;
    }

    public void setDise(String dise) {
        this.dise = dise;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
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

    public int getPlug() {
        return plug;
    }

    public void setPlug(int plug) {
        this.plug = plug;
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

    public int getEarth() {
        return earth;
    }

    public void setEarth(int earth) {
        this.earth = earth;
    }

    public String getEarthRemark() {
        return earthRemark;
    }

    public void setEarthRemark(String earthRemark) {
        this.earthRemark = earthRemark;
    }

    public String getEarthImage() {
        return earthImage;
    }

    public void setEarthImage(String earthImage) {
        this.earthImage = earthImage;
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

    /**
     * Returns the value serialized under the doorStatus key.
     */
    public int getDoorCondition() {
        return doorCondition;
    }

    public void setDoorCondition(int doorCondition) {
        this.doorCondition = doorCondition;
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

    public String getWindowsImage() {
        return windowsImage;
    }

    public void setWindowsImage(String windowsImage) {
        this.windowsImage = windowsImage;
    }

    /**
     * Returns the value sent as windowsStatus.
     */
    public int getWindowsCondition() {
        return windowsCondition;
    }

    public void setWindowsCondition(int windowsCondition) {
        this.windowsCondition = windowsCondition;
    }

    public int getCurtains() {
        return curtains;
    }

    public void setCurtains(int curtains) {
        this.curtains = curtains;
    }

    public String getCurtainsRemark() {
        return curtainsRemark;
    }

    public void setCurtainsRemark(String curtainsRemark) {
        this.curtainsRemark = curtainsRemark;
    }

    public String getCurtainsImage() {
        return curtainsImage;
    }

    public void setCurtainsImage(String curtainsImage) {
        this.curtainsImage = curtainsImage;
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

    public int getFloorCondition() {
        return floorCondition;
    }

    public void setFloorCondition(int floorCondition) {
        this.floorCondition = floorCondition;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getFansRemark() {
        return fansRemark;
    }

    public void setFansRemark(String fansRemark) {
        this.fansRemark = fansRemark;
    }

    public String getFansImage() {
        return fansImage;
    }

    public void setFansImage(String fansImage) {
        this.fansImage = fansImage;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    /**
     * Returns the value sent under lightCount.
     */
    public int getLightsCount() {
        return lightsCount;
    }

    public void setLightsCount(int lightsCount) {
        this.lightsCount = lightsCount;
    }

    public String getLightRemark() {
        return lightRemark;
    }

    public void setLightRemark(String lightRemark) {
        this.lightRemark = lightRemark;
    }

    public String getLightImage() {
        return lightImage;
    }

    public void setLightImage(String lightImage) {
        this.lightImage = lightImage;
    }

    public int getSeat() {
        return seat;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public String getSeatRemark() {
        return seatRemark;
    }

    public void setSeatRemark(String seatRemark) {
        this.seatRemark = seatRemark;
    }

    public String getSeatImage() {
        return seatImage;
    }

    public void setSeatImage(String seatImage) {
        this.seatImage = seatImage;
    }

    /**
     * Returns the value serialized under localId. When Gson reads a body without that key, the
     * value stays 0.
     */
    public int getLocalID() {
        return localID;
    }

    /**
     * Stores the value that the next serialization writes as localId. No check is made, so
     * negative or repeated values pass straight through.
     */
    public void setLocalID(int localID) {
        this.localID = localID;
    }
}
