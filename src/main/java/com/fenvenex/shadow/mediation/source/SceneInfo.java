package com.fenvenex.shadow.mediation.source;

/**
 * Where a material is asked for: page type and slot size; the slot type is set by the load method.
 */
public class SceneInfo {
    public int advSlotType;
    public String pgtype;
    public int slotWidth;
    public int slotHeight;

    public void setAdvSlotType(int advSlotType) {
        this.advSlotType = advSlotType;
    }

    public int getAdvSlotType() {
        return advSlotType;
    }

    public void setPgtype(String pgtype) {
        this.pgtype = pgtype;
    }

    public String getPgtype() {
        return pgtype;
    }

    public void setSlotWidth(int slotWidth) {
        this.slotWidth = slotWidth;
    }

    public int getSlotWidth() {
        return slotWidth;
    }

    public void setSlotHeight(int slotHeight) {
        this.slotHeight = slotHeight;
    }

    public int getSlotHeight() {
        return slotHeight;
    }
}
