package com.norvalia.BeansLib;

/**
 * One choice of the DTH activation lists (box type, connection type or language), as
 * AsyncDTHActivationConnection reads it from the reply. Only the fields of its own list are set.
 */
public class ActivationDetails {

    private String boxTypeId;
    private String boxTypeName;
    private String connectionId;
    private String connectionName;
    private String languangeId;
    private String languangeName;

    public String getBoxTypeId() {
        return boxTypeId;
    }

    public void setBoxTypeId(String boxTypeId) {
        this.boxTypeId = boxTypeId;
    }

    public String getBoxTypeName() {
        return boxTypeName;
    }

    public void setBoxTypeName(String boxTypeName) {
        this.boxTypeName = boxTypeName;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getLanguangeId() {
        return languangeId;
    }

    public void setLanguangeId(String languangeId) {
        this.languangeId = languangeId;
    }

    public String getLanguangeName() {
        return languangeName;
    }

    public void setLanguangeName(String languangeName) {
        this.languangeName = languangeName;
    }
}
